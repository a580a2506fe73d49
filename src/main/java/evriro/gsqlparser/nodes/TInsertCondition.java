/*
 * Holds one WHEN branch and its INTO targets. doParse resolves the condition against the insert's
 * source query, then parses each INTO target in list order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN condition THEN INTO ... [INTO ...] of an Oracle conditional multi-table INSERT.
 */
public class TInsertCondition extends TParseTreeNode {
    private TExpression condition;
    private TPTNodeList<TInsertIntoValue> insertIntoValues;

    @SuppressWarnings("unchecked")
    public void init(Object condition, Object insertIntoValues) {
        this.condition = (TExpression) condition;
        this.insertIntoValues = (TPTNodeList<TInsertIntoValue>) insertIntoValues;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() {
        return insertIntoValues;
    }

    /**
     * The condition goes through TInsertIntoValue.source, so its column names resolve in the
     * subquery. The INTO targets get psql itself because each one builds a table of the statement.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (condition != null) condition.doParse(TInsertIntoValue.source(psql), plocation);
        if (insertIntoValues != null) {
            for (int i = 0; i < insertIntoValues.size(); i++) {
                insertIntoValues.getElement(i).doParse(psql, plocation);
            }
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        if (insertIntoValues != null) insertIntoValues.acceptChildren(v);
        v.postVisit(this);
    }
}
