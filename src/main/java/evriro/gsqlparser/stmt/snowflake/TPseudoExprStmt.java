/*
 * Wraps a bare expression that was parsed as a statement. doParseStatement treats the entire parse
 * tree as a TExpression and exposes it through getExpr, which stays null until a parse with a tree
 * completes.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPseudoExprStmt extends TCustomSqlStatement {
    private TExpression expr;

    public TExpression getExpr() {
        return expr;
    }

    public TPseudoExprStmt(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstSnowflakePseudoExprStmt;
    }

    /**
     * Returns -1 with expr unchanged when rootNode is missing.
     */
    public int doParseStatement( TCustomSqlStatement psql){
        if (rootNode == null){
            return -1;
        }

        super.doParseStatement( psql );
        // The root is itself the expression rather than a wrapper node, so a root of another type
        // fails this cast.
        expr = (TExpression) rootNode;
        return 0;
    }

    /**
     * Visits only this statement, so the expression is not passed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
