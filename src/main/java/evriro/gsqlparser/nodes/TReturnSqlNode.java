/*
 * Holds the value of a RETURN statement and inherits the base parse and walk.
 */
package evriro.gsqlparser.nodes;

public class TReturnSqlNode extends TParseTreeNode {
    private TExpression expr;

    /** expr may be null (a bare RETURN). */
    public void init(Object expr) {
        this.expr = (TExpression) expr;
    }

    public TExpression getExpr() {
        return expr;
    }
}
