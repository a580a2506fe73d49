/*
 * Holds one ALTER TABLE action. init sorts the untyped part it is given into either added table
 * elements or a column name list, wrapping a single column in a one-item list. doParse then
 * resolves these against the altered statement, and acceptChildren visits elements, columns and
 * new name in that order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One ALTER TABLE action: the table elements it adds, the columns it drops or changes, and the
 * new name of a rename (of the table, or of the single column given).
 */
public class TAlterTableOption extends TParseTreeNode {
    private TTableElementList tableElementList;
    private TObjectNameList columnNameList;
    private TObjectName newName;

    /** part is a TTableElementList, a TObjectNameList or a single column TObjectName; newName may be null. */
    public void init(Object part, Object newName) {
        if (part instanceof TTableElementList) {
            tableElementList = (TTableElementList) part;
        } else if (part instanceof TObjectNameList) {
            columnNameList = (TObjectNameList) part;
        } else if (part instanceof TObjectName) {
            columnNameList = new TObjectNameList();
            columnNameList.addObjectName((TObjectName) part);
        }
        // newName is set whatever part was given; a part of any other type, null included, leaves
        // both lists null.
        this.newName = (TObjectName) newName;
    }

    public TTableElementList getTableElementList() {
        return tableElementList;
    }

    public TObjectNameList getColumnNameList() {
        return columnNameList;
    }

    public TObjectName getNewName() {
        return newName;
    }

    /** Named columns belong to the altered table. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Table elements resolve themselves at the same clause location.
        if (tableElementList != null) {
            tableElementList.doParse(psql, plocation);
        }
        if (columnNameList != null) {
            for (int i = 0; i < columnNameList.size(); i++) {
                // Each named column is linked to a table of psql at plocation; newName is never
                // linked.
                psql.linkColumnToTable(columnNameList.getObjectName(i), plocation);
            }
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tableElementList != null) tableElementList.acceptChildren(v);
        if (columnNameList != null) columnNameList.acceptChildren(v);
        if (newName != null) newName.acceptChildren(v);
        v.postVisit(this);
    }
}
