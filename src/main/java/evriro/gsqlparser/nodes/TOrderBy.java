/*
 * Wraps an ORDER BY item list, parsing its items in the order-by clause and walking them for
 * visitors.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * ORDER BY item, item, ...
 */
public class TOrderBy extends TParseTreeNode {
    private TOrderByItemList items;

    public void init(Object items) {
        this.items = (TOrderByItemList) items;
    }

    public TOrderByItemList getItems() {
        return items;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The caller's clause is ignored, so every sort key is linked in the order-by clause.
        if (items != null) items.doParse(psql, ESqlClause.orderby);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (items != null) items.acceptChildren(v);
        v.postVisit(this);
    }
}
