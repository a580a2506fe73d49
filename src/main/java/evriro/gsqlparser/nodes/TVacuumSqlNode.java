/*
 * Stores the optional table and column list of a vacuum; init casts both without checks, and the
 * class defines no parsing or visiting of them.
 */
package evriro.gsqlparser.nodes;

/**
 * VACUUM [table [(columns)]].
 */
public class TVacuumSqlNode extends TParseTreeNode {
    private TObjectName tableName;
    private TObjectNameList columnList;

    /** Both may be null. */
    public void init(Object tableName, Object columnList) {
        this.tableName = (TObjectName) tableName;
        this.columnList = (TObjectNameList) columnList;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }
}
