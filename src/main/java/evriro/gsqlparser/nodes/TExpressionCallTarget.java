/*
 * Wraps one expression used as a call target and forwards parsing and child traversal to it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TExpressionCallTarget extends TParseTreeNode {
    private TExpression expr;

    public void setExpr(TExpression expr) {
        this.expr = expr;
    }

    public TExpression getExpr() {
        return expr;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation)
	{
	    expr.doParse(psql, plocation);
	}

    /**
     * accept does not descend into expr; only acceptChildren does.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    /**
     * expr is not null-checked, so init or setExpr must have run before this is called.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        expr.acceptChildren(v);
        v.postVisit(this);
    }

    public void init(Object expression) {
		expr =  (TExpression)expression;
	}

}
