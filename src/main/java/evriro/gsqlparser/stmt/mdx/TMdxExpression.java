/*
 * Wraps one MDX expression as a statement. doParseStatement reads the expression from its
 * TMdxExpNode root and spans the statement over that node's tokens; the expression itself gets no
 * doParse call here.
 */
package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mdx.TMdxExpNode;

/**
 * An MDX expression used as a statement (inside a SCOPE, for example THIS = expr).
 */
public class TMdxExpression extends TCustomSqlStatement {
    private TExpression expr;

    public TMdxExpression(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxexpr;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TMdxExpNode node = (TMdxExpNode) rootNode;
        expr = node.getExpr();
        // Start and end both come from the node, so the statement's token range is exactly the
        // expression's.
        setStartToken(node);
        setEndToken(node);
        return 0;
    }

    public TExpression getExpr() {
        return expr;
    }

    /**
     * accept reports only this statement; acceptChildren also walks the expression when there is
     * one.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        v.postVisit(this);
    }
}
