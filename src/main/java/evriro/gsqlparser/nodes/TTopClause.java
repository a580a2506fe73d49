/*
 * Keeps the row-limit expression and its two flags, which stay false until their setters run.
 * Parsing and visiting forward only to the expression.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * TOP n [PERCENT] [WITH TIES].
 */
public class TTopClause extends TParseTreeNode {
    private TExpression expr;
    private boolean percent;
    private boolean withTies;

    public void init(Object expr) {
        this.expr = (TExpression) expr;
    }

    public TExpression getExpr() {
        return expr;
    }

    public boolean isPercent() {
        return percent;
    }

    public void setPercent(boolean percent) {
        this.percent = percent;
    }

    public boolean isWithTies() {
        return withTies;
    }

    public void setWithTies(boolean withTies) {
        this.withTies = withTies;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // plocation is ignored: the expression is always parsed as part of the top clause,
        // whatever clause the caller passes.
        if (expr != null) expr.doParse(psql, ESqlClause.top);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        v.postVisit(this);
    }
}
