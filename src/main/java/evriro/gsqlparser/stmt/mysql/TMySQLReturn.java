/*
 * Holds a MySQL RETURN statement and keeps the returned expression from its parse node.
 * doParseStatement copies that expression when it is present. acceptChildren visits the expression
 * between the pre-visit and post-visit calls, while accept visits only this statement.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TReturnSqlNode;

public class TMySQLReturn extends TCustomMySQLStmt {
    public TMySQLReturn(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlreturn;
    }

    void buildsql() {
    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;
        TReturnSqlNode returnSqlNode = (TReturnSqlNode)rootNode;
        super.doParseStatement(psql);
        // A RETURN without an expression leaves returnExpr as it was, which is null for a fresh
        // statement. The expression is stored but not parsed here.
        if (returnSqlNode.getExpr() != null) returnExpr = returnSqlNode.getExpr();
        return 0;
    }

    public TExpression getReturnExpr() {
        return returnExpr;
    }

    private TExpression returnExpr = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (returnExpr != null) returnExpr.accept(v);
        v.postVisit(this);
    }

    public void setReturnExpr(TExpression returnExpr) {
        this.returnExpr = returnExpr;
    }
}
