/*
 * Holds a truncate target as either a single name or a table list, plus an optional partition
 * clause and column list set afterwards. Readers check which target field is non-null.
 */
package evriro.gsqlparser.nodes;

/**
 * TRUNCATE [TABLE] name [PARTITION ...] [(columns)], or a list of tables (TRUNCATE t1, t2).
 */
public class TTruncateTableSqlNode extends TParseTreeNode {
    private TObjectName tableName;
    private TFromTableList fromTableList;
    private TPartitionExtensionClause partitionExtensionClause;
    private TObjectNameList columns;

    /** target is the table's TObjectName or a TFromTableList of several tables. */
    public void init(Object target) {
        // At most one target field is set; anything that is not a TFromTableList is cast to
        // TObjectName, so a null target leaves both fields null.
        if (target instanceof TFromTableList) {
            fromTableList = (TFromTableList) target;
        } else {
            tableName = (TObjectName) target;
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public TPartitionExtensionClause getPartitionExtensionClause() {
        return partitionExtensionClause;
    }

    public void setPartitionExtensionClause(TPartitionExtensionClause partitionExtensionClause) {
        this.partitionExtensionClause = partitionExtensionClause;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }
}
