/*
 * Models a FETCH from a named cursor into a list of target variable expressions. The cursor name
 * and targets come from init or the setters. doParseStatement only runs the inherited parse and
 * leaves those parts unparsed. Both getters return null until init or a setter has run, and the
 * visitor methods visit just this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TFetchStmt extends TCustomSqlStatement {
        
  	 public TFetchStmt(){
  	        // Defaults the vendor to Oracle when none is given.
  	        this(EDbVendor.dbvoracle);
  	    }
  		public TFetchStmt(EDbVendor dbvendor){
  			super(dbvendor);
  			sqlstatementtype = ESqlStatementType.sst_fetchstmt;
  		}

  		void buildsql(){

  		}

  		void clear(){

  		}

  		String getasprettytext(){
  			return "";
  		}

  		void iterate(TVisitorAbs pvisitor){

  		}

  	    public int doParseStatement(TCustomSqlStatement psql){
  	       super.doParseStatement(psql);
  	       return 0;
  	    }
  	    
  	    
  	    private TObjectName cursorName = null;

  	    public TObjectName getCursorName(){
  		      return cursorName;
  		   }
  	    
  	  private TExpressionList variableNames = null;
  	   
  	    public TExpressionList getVariableNames(){
  		      return variableNames;
  		   }
  	    

   	   
      /**
       * Both arguments are cast without checks, so a node of the wrong type raises
       * ClassCastException, while null values are stored as given.
       */
      public void init(Object cursorNameNode, Object variableNamesNode){
    	  this.cursorName = (TObjectName) cursorNameNode;
    	  this.variableNames = (TExpressionList) variableNamesNode; 	 
      }

  	public void accept(TParseTreeVisitor v) {
          v.preVisit(this);
          v.postVisit(this);
      }

      public void acceptChildren(TParseTreeVisitor v) {
          v.preVisit(this);
          v.postVisit(this);
      }

		public void setCursorName(TObjectName cursorName) {
			this.cursorName = cursorName;
		}

		public void setVariableNames(TExpressionList variableNames) {
			this.variableNames = variableNames;
		}

  }
