/*
 * Models one ELSIF branch of a procedural IF: a condition expression plus the statements that run
 * when it holds. init stores the raw condition and statement-list node, and doParseStatement
 * parses both in this statement's context. It then copies each parsed statement into a lazily
 * created TStatementList, which acceptChildren walks after the condition. init must run before
 * doParseStatement, because the condition and the node are used there without null checks.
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

public class TElsifStmt extends TCustomSqlStatement {
    public TElsifStmt(){
        // Defaults the vendor to Oracle when none is given.
        this(EDbVendor.dbvoracle);
    }
	public TElsifStmt(EDbVendor dbvendor){
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sst_elsifstmt;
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
	
	private TExpression condition = null;
	   private TStatementList thenStatements = null;

	   /**
	    * Creates the list on first access so callers never receive null; doParseStatement fills it
	    * through this getter.
	    */
	   public TStatementList getThenStatements(){
		   if (thenStatements == null ){
			   thenStatements = new TStatementList();
		   }
		   return thenStatements;
	   }
	   
	   
	public TExpression getCondition(){
	      return condition;
	   }

	   
    private TStatementListSqlNode thenStmts = null;
 
    /**
     * Both arguments arrive as Object and are cast, so a node of another type raises
     * ClassCastException here.
     */
    public void init(Object conditionExpr, Object thenStmtsNode){
 	   condition = (TExpression) conditionExpr;
 	   thenStmts = (TStatementListSqlNode) thenStmtsNode;
    }

    public int doParseStatement(TCustomSqlStatement psql){
 	   super.doParseStatement(psql);
       condition.doParse(this, ESqlClause.unknown);
       thenStmts.doParse(this, ESqlClause.unknown);
       // Statements are appended in source order, so index 0 is the first statement of the branch.
       for(int i=0;i<thenStmts.size();i++){
         getThenStatements().add(thenStmts.getStatementSqlNode(i).getStmt());
       }
       return 0;
    }

    /**
     * Visits only this node; acceptChildren is the method that descends into the condition and the
     * branch statements.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        condition.acceptChildren(v);
        thenStatements.acceptChildren(v);
        v.postVisit(this);
    }

	public void setCondition(TExpression condition) {
		this.condition = condition;
	}

	public void setThenStatements(TStatementList thenStatements) {
		this.thenStatements = thenStatements;
	}
}
