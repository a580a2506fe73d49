/*
 * Holds a trigger's event clause. When parsing, it registers the DML table with the statement
 * before tying the UPDATE OF columns to that table; other kinds of event clause are ignored.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * What fires a trigger: its event clause, which for DML events names the table of the trigger.
 */
public class TTriggeringClause extends TParseTreeNode {
    private TTriggerEventClause eventClause;

    public void init(Object eventClause) {
        this.eventClause = (TTriggerEventClause) eventClause;
    }

    public TTriggerEventClause getEventClause() {
        return eventClause;
    }

    /** Adds the ON table to psql's tables (first, so it is the trigger's table), then ties UPDATE OF columns to it. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Non-DML event clauses, and a null one, add no table and link no columns.
        if (!(eventClause instanceof TDmlEventClause)) return;
        TDmlEventClause dmlEventClause = (TDmlEventClause) eventClause;
        if (dmlEventClause.getTableName() == null) return;
        psql.analyzeTablename(dmlEventClause.getTableName());
        TPTNodeList<TTriggerEventItem> items = dmlEventClause.getEventItems();
        // With no event items, the table is still added but no column is linked.
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            // For an UPDATE OF a, b event on t, table t is added first, then a and b are linked
            // with the caller's location; items of other kinds and items without a column list are
            // skipped.
            if (!(items.getElement(i) instanceof TDmlEventItem)) continue;
            TObjectNameList columns = ((TDmlEventItem) items.getElement(i)).getColumnList();
            if (columns == null) continue;
            for (int j = 0; j < columns.size(); j++) {
                psql.linkColumnToTable(columns.getObjectName(j), plocation);
            }
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (eventClause != null) eventClause.acceptChildren(v);
        v.postVisit(this);
    }
}
