/*
 * Holds a metastore check statement: a repair flag, an optional table name and an optional list of
 * partition specs. The three init overloads build on each other, the longer one calling the
 * shorter first, so one call sets the flag and every field it covers.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;

public class THiveMetastoreCheckSqlNode extends TParseTreeNode {
    private boolean repair;

    private TObjectName tableName;

    private TPTNodeList<TPartitionExtensionClause> partitionSpecList;

    public THiveMetastoreCheckSqlNode() {
    }

    @Override
    public void init(Object repairToken) {
        // Only presence counts: a non-null repair token gives true and null gives false.
        this.repair = repairToken != null ;
    }

    @Override
    public void init(Object repairToken, Object tableName) {
        this.init(repairToken);
        this.tableName = (TObjectName) tableName;
    }

    public TPTNodeList<TPartitionExtensionClause> getPartitionSpecList() {
        return partitionSpecList;
    }

    public boolean isRepair() {
        return repair;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    @Override
    public void init(Object repairToken, Object tableName, Object partitionSpecList) {
        this.init(repairToken, tableName);
        // For example, init(tok, t, list) runs init(tok, t), which runs init(tok), so repair,
        // tableName and partitionSpecList are all set in that order.
        this.partitionSpecList = (TPTNodeList<TPartitionExtensionClause>) partitionSpecList;
    }
}
