/*
 * Holds a SQL Server OUTPUT clause. doParse links its select items in the output clause, then
 * turns the INTO target into a statement table marked as an insert target. Each INTO column is
 * then bound to that table. The visitor walks the select items, the target name and the column
 * list in that order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * SQL Server OUTPUT select_list [INTO table [(columns)]].
 */
public class TOutputClause extends TParseTreeNode {
    private TResultColumnList selectItemList;
    private TObjectName intoTable;
    private TObjectNameList intoColumnList;
    /**
     * Null until doParse runs with an INTO target.
     */
    private TTable intoTableRef;

    public void init(Object selectItemList, Object intoTable, Object intoColumnList) {
        this.selectItemList = (TResultColumnList) selectItemList;
        this.intoTable = (TObjectName) intoTable;
        this.intoColumnList = (TObjectNameList) intoColumnList;
    }

    public TResultColumnList getSelectItemList() {
        return selectItemList;
    }

    public TObjectName getIntoTable() {
        return intoTable;
    }

    public TObjectNameList getIntoColumnList() {
        return intoColumnList;
    }

    /** The statement table made for the INTO target by doParse. */
    public TTable getIntoTableRef() {
        return intoTableRef;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (selectItemList != null) selectItemList.doParse(psql, ESqlClause.output);
        // Without INTO there is nothing to register, and intoTableRef stays null.
        if (intoTable == null) return;
        intoTableRef = psql.analyzeTablename(intoTable);
        // The table made for the INTO target is marked with the insert effect type, since OUTPUT
        // INTO writes rows into it.
        intoTableRef.setEffectType(ETableEffectType.tetInsert);
        // Columns can only be bound after the table exists, so this comes after analyzeTablename.
        if (intoColumnList == null) return;
        for (int i = 0; i < intoColumnList.size(); i++) {
            TObjectName col = intoColumnList.getObjectName(i);
            // Each listed column is tagged as an insert column. It is added to the table's name
            // references and linked columns, and points back to the table through setSourceTable.
            col.setLocation(ESqlClause.insertColumn);
            intoTableRef.getObjectNameReferences().addObjectName(col);
            intoTableRef.getLinkedColumns().addObjectName(col);
            col.setSourceTable(intoTableRef);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (selectItemList != null) selectItemList.acceptChildren(v);
        if (intoTable != null) intoTable.acceptChildren(v);
        if (intoColumnList != null) intoColumnList.acceptChildren(v);
        v.postVisit(this);
    }
}
