/*
 * Holds the filter expression of a WHERE clause and passes parsing and visiting on to it; with a
 * null condition both calls do nothing beyond the visitor hooks.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHERE condition (also CURRENT OF cursor, as a name condition).
 */
public class TWhereClause extends TParseTreeNode {
    private TExpression condition;

    public void init(Object condition) {
        this.condition = (TExpression) condition;
    }

    public TExpression getCondition() {
        return condition;
    }

    /**
     * The condition is always parsed in the where clause context, whatever plocation the caller
     * passes in.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (condition != null) condition.doParse(psql, ESqlClause.where);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        v.postVisit(this);
    }
}
