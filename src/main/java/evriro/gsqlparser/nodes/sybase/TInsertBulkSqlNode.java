/*
 * Stores the table name of a bulk insert node, set through init and read back by getTableName.
 */
package evriro.gsqlparser.nodes.sybase;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TInsertBulkSqlNode extends TParseTreeNode {
    private TObjectName tableName;

    public TObjectName getTableName() {
        return tableName;
    }

    public void init(Object table){
        this.tableName = (TObjectName) table;
    }
}
