/*
 * Wraps one MDX expression and, for a SELECT axis, the axis name after ON. The node's source span
 * follows the expression and grows to the axis name when one is given. Visiting goes down only
 * into the expression.
 */
package evriro.gsqlparser.nodes.mdx;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * An MDX expression: a scope item, a statement of a SCOPE, or an axis of a SELECT
 * (expr ON COLUMNS), in which case axisName holds the axis.
 */
public class TMdxExpNode extends TParseTreeNode {
    private TExpression expr;
    private TObjectName axisName;

    @Override
    public void init(Object expr) {
        this.expr = (TExpression) expr;
        setStartToken(this.expr);
        setEndToken(this.expr);
    }

    /** An axis: expr ON axisName. */
    @Override
    public void init(Object expr, Object axisName) {
        init(expr);
        this.axisName = (TObjectName) axisName;
        // A null axis name leaves the end token at the expression, so the span of the single
        // expression is kept.
        if (this.axisName != null) setEndToken(this.axisName);
    }

    public TExpression getExpr() {
        return expr;
    }

    public TObjectName getAxisName() {
        return axisName;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        v.postVisit(this);
    }
}
