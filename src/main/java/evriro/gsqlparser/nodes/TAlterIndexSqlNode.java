/*
 * Holds one ALTER INDEX. init sets the index, its optional table and the option, and setters add
 * the properties or partition that the option uses. Parts that are never set stay null, so readers
 * check the option before reading them.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EAlterIndexOption;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

/**
 * ALTER INDEX name [ON table] with one option: rename, rebuild, properties, partition.
 */
public class TAlterIndexSqlNode extends TParseTreeNode {
    private TObjectName indexName;
    private TObjectName onIndexName;
    private EAlterIndexOption alterIndexOption;
    /**
     * Key-value properties; null until setIndexProperties is called.
     */
    private TPTNodeList<THiveKeyValueProperty> indexProperties;
    /**
     * Partition target; null until setPartitionSpec is called.
     */
    private TPartitionExtensionClause partitionSpec;

    /** onIndexName (the table of ON) and the option may be null. */
    public void init(Object indexName, Object onIndexName, Object alterIndexOption) {
        this.indexName = (TObjectName) indexName;
        this.onIndexName = (TObjectName) onIndexName;
        this.alterIndexOption = (EAlterIndexOption) alterIndexOption;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getOnIndexName() {
        return onIndexName;
    }

    public EAlterIndexOption getAlterIndexOption() {
        return alterIndexOption;
    }

    /**
     * Replaces the option given to init; passing null leaves the node with no option.
     */
    public void setAlterIndexOption(EAlterIndexOption alterIndexOption) {
        this.alterIndexOption = alterIndexOption;
    }

    public TPTNodeList<THiveKeyValueProperty> getIndexProperties() {
        return indexProperties;
    }

    public void setIndexProperties(TPTNodeList<THiveKeyValueProperty> indexProperties) {
        this.indexProperties = indexProperties;
    }

    public TPartitionExtensionClause getPartitionSpec() {
        return partitionSpec;
    }

    public void setPartitionSpec(TPartitionExtensionClause partitionSpec) {
        this.partitionSpec = partitionSpec;
    }
}
