/*
 * Holds one sort key with its optional direction. Only the key is parsed and walked, in the clause
 * the caller passes.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One ORDER BY (or index column) item: sort key and ASC/DESC; sortType is null when not written.
 */
public class TOrderByItem extends TParseTreeNode {
    private TExpression sortKey;
    private ESortType sortType;

    /**
     * sortType is cast, not defaulted, so an item with no ASC or DESC keeps null.
     */
    public void init(Object sortKey, Object sortType) {
        this.sortKey = (TExpression) sortKey;
        this.sortType = (ESortType) sortType;
    }

    public TExpression getSortKey() {
        return sortKey;
    }

    public ESortType getSortType() {
        return sortType;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The list above it passes the clause it was given, and TOrderBy passes the order-by
        // clause.
        if (sortKey != null) sortKey.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (sortKey != null) sortKey.acceptChildren(v);
        v.postVisit(this);
    }
}
