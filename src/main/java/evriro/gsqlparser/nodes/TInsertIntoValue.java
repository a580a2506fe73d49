/*
 * Holds one INTO target with its column and value lists. doParse turns the target into a statement
 * table marked as an insert target. It then links the listed columns to that table and resolves
 * the values against the insert's subquery.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * One INTO table [(columns)] [VALUES (...)] of an Oracle multi-table INSERT.
 */
public class TInsertIntoValue extends TParseTreeNode {
    private TFromTable fromTable;
    private TObjectNameList columnList;
    private TMultiTargetList values;
    /**
     * Null until doParse runs with a non-null fromTable. acceptChildren visits this resolved table
     * rather than fromTable, so before doParse the target is not visited.
     */
    private TTable table;

    public void init(Object fromTable, Object columnList, Object values) {
        this.fromTable = (TFromTable) fromTable;
        this.columnList = (TObjectNameList) columnList;
        this.values = (TMultiTargetList) values;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TMultiTargetList getValues() {
        return values;
    }

    /** The statement table made from the INTO target by doParse. */
    public TTable getTable() {
        return table;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (fromTable != null) {
            table = psql.analyzeFromTable(fromTable, true);
            // Marks the table as written by the insert, not merely read.
            table.setEffectType(ETableEffectType.tetInsert);
            if (columnList != null) {
                // Each listed column gets the insertColumn location and is recorded both as a
                // reference and as a linked column of the target, with the target as its source
                // table. For INTO t (a, b), both a and b point at t. With no fromTable the columns
                // stay unlinked.
                for (int i = 0; i < columnList.size(); i++) {
                    TObjectName col = columnList.getObjectName(i);
                    col.setLocation(ESqlClause.insertColumn);
                    table.getObjectNameReferences().addObjectName(col);
                    table.getLinkedColumns().addObjectName(col);
                    col.setSourceTable(table);
                }
            }
        }
        if (values != null) values.doParse(source(psql), ESqlClause.insertValues);
    }

    /** The values and conditions of a multi-table INSERT name the columns of its subquery. */
    static TCustomSqlStatement source(TCustomSqlStatement psql) {
        // For a statement that is not a TInsertSqlStatement, or one without a subquery, psql
        // itself is returned.
        TSelectSqlStatement query = psql instanceof TInsertSqlStatement ? ((TInsertSqlStatement) psql).getSubQuery() : null;
        return query != null ? query : psql;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (values != null) values.acceptChildren(v);
        v.postVisit(this);
    }
}
