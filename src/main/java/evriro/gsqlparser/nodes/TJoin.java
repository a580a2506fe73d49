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

    public void setTable(TTable table) {
        this.table = table;
    }

    public TJoinItemList getJoinItems() {
        return joinItems;
    }

    /** Links the names of each ON condition and USING list to the statement's tables. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        joinItems.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        joinItems.acceptChildren(v);
        v.postVisit(this);
    }
}
