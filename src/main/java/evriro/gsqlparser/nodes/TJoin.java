/*
 * Pairs a leading table with the join items that follow it. doParse and acceptChildren both
 * delegate to the item list, which is created with the object and so is never null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One item of a FROM list as the statement sees it: a table and the tables joined to it.
 */
public class TJoin extends TParseTreeNode {
    private TTable table;
    private final TJoinItemList joinItems = new TJoinItemList();

    public TTable getTable() {
        return table;
    }

    /** A join made of one table alone reads as that table's text. */
    public void setTable(TTable table) {
        this.table = table;
        // Tokens are copied only while the start token is unset. A join that already has its own
        // span keeps it, and a later setTable call does not move it.
        if (getStartToken() == null && table != null) {
            setStartToken(table.getStartToken());
            setEndToken(table.getEndToken());
        }
    }

    public TJoinItemList getJoinItems() {
        return joinItems;
    }

    /** Links the names of each ON condition and USING list to the statement's tables. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The leading table is not parsed here, only the join items, and they ignore plocation in
        // favour of joinCondition.
        joinItems.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        joinItems.acceptChildren(v);
        v.postVisit(this);
    }
}
