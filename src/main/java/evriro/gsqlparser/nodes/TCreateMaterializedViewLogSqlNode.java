package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TCreateMaterializedViewLogSqlNode extends TParseTreeNode {
    private TObjectName tableName = null; //create materialized view log on tableName

    private TObjectNameList columnList;

    public TCreateMaterializedViewLogSqlNode() {
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    /**
     * init(table) runs first so the table name is tagged. columns may be null, meaning no column
     * list was given.
     */
    public void init(Object table, Object columns) {
        init(table);
        columnList = (TObjectNameList) columns;
    }

    /**
     * table must be a non-null TObjectName. It gets both a numeric object type and
     * EDbObjectType.table.
     */
    public void init(Object table) {
        tableName = (TObjectName) table;
        tableName.setObjectType(16);
        tableName.setDbObjectType(EDbObjectType.table);
    }
}
