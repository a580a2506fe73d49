/*
 * Holds one table element's column definition and forwards parsing and visiting to it. A null
 * definition skips both, leaving only the visitor's pre and post calls on this node.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One element of a table definition: a column definition.
 */
public class TTableElement extends TParseTreeNode {
    private TColumnDefinition columnDefinition;

    public void init(Object columnDefinition) {
        this.columnDefinition = (TColumnDefinition) columnDefinition;
    }

    public TColumnDefinition getColumnDefinition() {
        return columnDefinition;
    }

    /**
     * The caller's psql and clause location are passed through unchanged.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnDefinition != null) columnDefinition.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnDefinition != null) columnDefinition.acceptChildren(v);
        v.postVisit(this);
    }
}
