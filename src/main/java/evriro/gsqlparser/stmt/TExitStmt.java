/*
 * Models an EXIT statement with an optional label and an optional WHEN condition. The condition
 * comes from init or setWhenCondition, and the label from setExitlabelName. doParseStatement runs
 * the inherited parse and then parses the condition only when one is present. The visitor methods
 * visit only this node, so neither the label nor the condition is reached through acceptChildren.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TExitStmt extends TCustomSqlStatement {
	
	private  TObjectName exitlabelName;
    
    public TExitStmt(){
        // Defaults the vendor to Oracle when none is given.
        this(EDbVendor.dbvoracle);
    }
	public TExitStmt(EDbVendor dbvendor){
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sst_exitstmt;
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
	
    public void setExitlabelName(TObjectName exitlabelName) {
        this.exitlabelName = exitlabelName;
    }
    public TObjectName getExitlabelName() {
        return exitlabelName;
    }
     	   
    private TExpression whenCondition = null;
 	   
	public TExpression getWhenCondition(){
		      return whenCondition;
		   }

 /**
  * The single argument is cast to TExpression; null is accepted and means the EXIT has no WHEN
  * clause.
  */
 public void init(Object whenConditionExpr){
	 whenCondition = (TExpression) whenConditionExpr;
      }

    public int doParseStatement(TCustomSqlStatement psql){ 	   
       super.doParseStatement(psql);
       // A plain EXIT has no condition, and this check keeps parsing from dereferencing null in
       // that case.
       if (whenCondition != null){
          whenCondition.doParse(this, ESqlClause.unknown);
       }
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

	public void setWhenCondition(TExpression whenCondition) {
		this.whenCondition = whenCondition;
	}
}
