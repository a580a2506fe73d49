/*
 * Holds one parenthesized row of a VALUES list as a list of result columns, parsed in the caller's
 * clause and walked by the visitor when present.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One parenthesized row of a VALUES list: (value, value, ...).
 */
public class TMultiTarget extends TParseTreeNode {
    private TResultColumnList columnList;

    public void init(Object columnList) {
        this.columnList = (TResultColumnList) columnList;
    }

    public TResultColumnList getColumnList() {
        return columnList;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The row has no clause of its own, so each value is linked in whatever clause the caller
        // passes.
        if (columnList != null) columnList.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnList != null) columnList.acceptChildren(v);
        v.postVisit(this);
    }
}
