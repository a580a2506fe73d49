/*
 * Models a procedural IF with a condition, a THEN branch, optional ELSIF branches and an optional
 * ELSE branch. init stores the condition and the THEN and ELSE statement-list nodes, and
 * setElsifStmts supplies the ELSIF node. doParseStatement parses each present node and copies its
 * statements into a matching lazily created TStatementList. acceptChildren then walks the
 * condition and the THEN, ELSIF and ELSE lists in that order. The condition and the THEN node must
 * be set before parsing, because they are used without null checks.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

public class TIfStmt extends TCustomSqlStatement {
    public TIfStmt(){
        // Defaults the vendor to Oracle when none is given.
        this(EDbVendor.dbvoracle);
    }
	public TIfStmt(EDbVendor dbvendor){
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sst_ifstmt;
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
	   
   public TExpression getCondition() {
	      return condition;
	   }

	private TExpression condition = null;

	private TStatementListSqlNode thenStmts = null;
 	private TStatementListSqlNode elseStmts = null;
	private TStatementListSqlNode elsifStmts = null;
	/**
	 * init does not set this node, so ELSIF branches are parsed only when this method is called
	 * before doParseStatement.
	 */
	public void setElsifStmts(TStatementListSqlNode elsifStmts) {
		this.elsifStmts = elsifStmts;
	}

	/**
	 * Created on first access; doParseStatement adds each statement from the ELSIF node here in
	 * order.
	 */
	public TStatementList getElseifStatements() {
		if (elseifStatements == null ){
			elseifStatements = new TStatementList();
		}
		return elseifStatements;
	}

	private TStatementList elseifStatements = null;
	private TStatementList thenStatements = null;
	   
	   public TStatementList getThenStatements(){
		   if (thenStatements == null ){
			   thenStatements = new TStatementList();
		   }
		   return thenStatements;
	   }

	   public TStatementList getElseStatements(){
		   if (elseStatements == null ){
			   elseStatements = new TStatementList();
		   }
		   return elseStatements;
	   }
	private TStatementList elseStatements = null;

	 /**
	  * elseStmtsNode may be null, meaning there is no ELSE branch; all three arguments are cast,
	  * so wrong node types raise ClassCastException.
	  */
	 public void init(Object conditionExpr, Object thenStmtsNode, Object elseStmtsNode){
	 	   condition = (TExpression) conditionExpr;
	 	   thenStmts = (TStatementListSqlNode) thenStmtsNode;
		   elseStmts = (TStatementListSqlNode) elseStmtsNode;
	    }

    public int doParseStatement(TCustomSqlStatement psql){
       super.doParseStatement(psql);   	   
       condition.doParse(this, ESqlClause.unknown);
       thenStmts.doParse(this, ESqlClause.unknown);
       // For example, a THEN branch with two statements gives a then list of size 2, with index 0
       // the first in the source.
       for(int i=0;i<thenStmts.size();i++){
         getThenStatements().add(thenStmts.getStatementSqlNode(i).getStmt());
       }
	     // With no ELSIF node, getElseifStatements is never called here, so the field stays null
	     // and acceptChildren skips it.
	     if (elsifStmts != null){
		     elsifStmts.doParse(this, ESqlClause.unknown);
		     for(int i=0;i<elsifStmts.size();i++){
			     getElseifStatements().add(elsifStmts.getStatementSqlNode(i).getStmt());
		     }
	     }

       if (elseStmts != null){
		   elseStmts.doParse(this, ESqlClause.unknown);
		   for(int i=0;i<elseStmts.size();i++){
			   getElseStatements().add(elseStmts.getStatementSqlNode(i).getStmt());
		   }
	   }
       return 0;
    }

      public void accept(TParseTreeVisitor v) {
          v.preVisit(this);
          v.postVisit(this);
      }

      public void acceptChildren(TParseTreeVisitor v) {
          v.preVisit(this);
          condition.acceptChildren(v);
          // The getter means an IF whose THEN list was never created still yields an empty list
          // instead of null; the ELSIF and ELSE fields are read directly and skipped when null.
          getThenStatements().acceptChildren(v);
		  if (elseifStatements != null ) {
			  elseifStatements.acceptChildren(v);
		  }
          if (elseStatements != null ) {
			  elseStatements.acceptChildren(v);
		  }
          v.postVisit(this);
      }

	public void setCondition(TExpression condition) {
		this.condition = condition;
	}

	public void setElseifStatements(TStatementList elseifStatements) {
		this.elseifStatements = elseifStatements;
	}

	public void setThenStatements(TStatementList thenStatements) {
		this.thenStatements = thenStatements;
	}

	public void setElseStatements(TStatementList elseStatements) {
		this.elseStatements = elseStatements;
	}
}
