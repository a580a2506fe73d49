/*
 * Holds the table, and optionally a column, named by DESCRIBE. The one-argument init leaves
 * columnName null, and the two-argument form calls it so that both forms set tableName the same
 * way.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The table named by DESCRIBE: [db_name.]table_name, optionally followed by a column path.
 */
public class THiveDescTabType extends TParseTreeNode {
    private TObjectName tableName;
    private TObjectName columnName;

    @Override
    public void init(Object tableName) {
        this.tableName = (TObjectName) tableName;
    }

    @Override
    public void init(Object tableName, Object columnName) {
        init(tableName);
        this.columnName = (TObjectName) columnName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectName getColumnName() {
        return columnName;
    }
}
