/*
 * Wraps the single expression of a perform node, set by init and read back by getExpr.
 */
package evriro.gsqlparser.nodes.postgresql;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TPerformSqlNode extends TParseTreeNode {
    private TExpression expr;

    public TExpression getExpr() {
        return expr;
    }

    /**
     * Casts without a check, so a non-expression argument throws ClassCastException, while null is
     * stored as is.
     */
    public void init(Object expr){
        this.expr = (TExpression)expr;
    }
}
