/*
 * Models an end-transaction statement with no parts: parsing does nothing, the syntax check only
 * marks the statement parsed, and both visitor methods visit just this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TEndTran extends TCustomSqlStatement{
	   public TEndTran(EDbVendor dbvendor){
		   super(dbvendor);
		   sqlstatementtype = ESqlStatementType.sstteradataendtransaction;
	   }

	    public int doParseStatement(TCustomSqlStatement psql){   	   
	       return 0;
	    }

	    /**
	     * Overrides the inherited check so the statement counts as parsed, returning 0 with no
	     * further checking.
	     */
	    protected int dochecksyntax(TCustomSqlStatement psql){  
		  isparsed = true;
		  return 0;
	    }

	    public void accept(TParseTreeVisitor v) {
	        v.preVisit(this);
	        v.postVisit(this);
	    }

	    public void acceptChildren(TParseTreeVisitor v) {
	        v.preVisit(this);  
	        v.postVisit(this);
	    }


	}
