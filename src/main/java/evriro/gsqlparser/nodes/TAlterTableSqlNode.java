/*
 * Holds the altered table name and its action list from init, plus a separate list of MySQL table
 * options added through a setter.
 */
package evriro.gsqlparser.nodes;

public class TAlterTableSqlNode extends TParseTreeNode {
    private TObjectName tableName;
    private TAlterTableOptionList alterTableOptionList;
    /**
     * Null until setMySQLTableOptionList is called.
     */
    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;

    /** alterTableOptionList may be null (MySQL table options only). */
    public void init(Object tableName, Object alterTableOptionList) {
        this.tableName = (TObjectName) tableName;
        // Cast from the parser's untyped value; any value that is not a list throws
        // ClassCastException.
        this.alterTableOptionList = (TAlterTableOptionList) alterTableOptionList;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TAlterTableOptionList getAlterTableOptionList() {
        return alterTableOptionList;
    }

    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public void setMySQLTableOptionList(TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList) {
        this.mySQLTableOptionList = mySQLTableOptionList;
    }
}
