/*
 * Wraps one PL/SQL expression that stands as a statement, typed sstplsql_procbasicstmt. The
 * expression arrives through init or setExpr. doParseStatement parses it with this statement as
 * its owner, after the inherited parse has run. acceptChildren then walks the expression between
 * its pre and post visits of this node, and the package-private hooks do nothing.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TBasicStmt extends TCustomSqlStatement{

    /**
     * The no-argument form defaults the vendor to Oracle.
     */
    public TBasicStmt() {
		this( EDbVendor.dbvoracle);
	}
	
    void buildsql() {
    }

    void clear() {

    }
    
    public TBasicStmt(EDbVendor dbvendor) {
    	super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_procbasicstmt;
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    private TExpression expr = null ;

    public TExpression getExpr() {
        return expr;
    }

    /**
     * Anything but a TExpression makes the cast throw ClassCastException.
     */
    public void init(Object expression){
        expr = (TExpression)expression;
    }



    /**
     * expr must already be set through init or setExpr, because it is dereferenced without a
     * check. It is parsed under ESqlClause.unknown.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        super.doParseStatement(psql);

        expr.doParse(this, ESqlClause.unknown);
        
        // a bare name used as a statement is a procedure call
        if (expr.getExpressionType() == EExpressionType.simple_object_name_t)
        	expr.getObjectOperand().setDbObjectType(EDbObjectType.procedure);

        return 0;
    }

    public  void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * acceptChildren is the only visitor entry point here that reaches the expression; accept
     * stops at this node.
     */
    public  void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        expr.acceptChildren(v);
        v.postVisit(this);
    }


    public void setExpr(TExpression expr) {
        this.expr = expr;
    }
}
