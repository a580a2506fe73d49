/*
 * Holds the parts of an ALTER INDEX statement read from a TAlterIndexSqlNode: the index name, the
 * name after ON, the partition spec, the properties and the option kind. The ON name is stored
 * twice, as onIndexName and as tableName, and the table copy is passed to analyzeTablename during
 * parsing. Setters change single fields afterwards. Visitors treat the statement as a leaf.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EAlterIndexOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterIndexSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

public class TAlterIndexStmt extends TCustomSqlStatement {
    private TObjectName onIndexName;
    private EAlterIndexOption alterIndexOption;
    private TPTNodeList<THiveKeyValueProperty> indexProperties;
    private TPartitionExtensionClause partitionSpec;

    public TObjectName getTableName()
    {
        return tableName;
    }

    public TObjectName getIndexName()
    {
        return indexName;
    }

    private TObjectName indexName;

    /**
     * Set only by doParseStatement and it has no setter, so it reflects the ON name as it was at
     * parse time.
     */
    private TObjectName tableName;

    public TAlterIndexStmt(EDbVendor dbvendor) {
        super(dbvendor);
        this.sqlstatementtype = ESqlStatementType.sstalterindex;
    }

    public TObjectName getOnIndexName() {
        return onIndexName;
    }

    public EAlterIndexOption getAlterIndexOption() {
        return this.alterIndexOption;
    }

    public TPTNodeList<THiveKeyValueProperty> getIndexProperties() {
        return this.indexProperties;
    }

    public TPartitionExtensionClause getPartitionSpec() {
        return this.partitionSpec;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root returns -1 before any field is assigned, so fields set earlier by setters
        // survive.
        if (this.rootNode == null) {
            return -1;
        } else {
            super.doParseStatement(psql);
            TAlterIndexSqlNode node = (TAlterIndexSqlNode)this.rootNode;
            this.indexName = node.getIndexName();
            this.onIndexName = node.getOnIndexName();
            // tableName refers to the same object as onIndexName, so both getters return the ON
            // name read from the node.
            this.tableName = node.getOnIndexName();
            // analyzeTablename runs only when an ON name exists; statements without one skip it.
            if (this.tableName != null)
            {
              analyzeTablename(this.tableName);
            }

            this.partitionSpec = node.getPartitionSpec();
            this.indexProperties = node.getIndexProperties();
            this.alterIndexOption = node.getAlterIndexOption();
            return 0;
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only onIndexName changes; getTableName keeps returning the name captured during parsing.
     */
    public void setOnIndexName(TObjectName onIndexName) {
        this.onIndexName = onIndexName;
    }

    public void setAlterIndexOption(EAlterIndexOption alterIndexOption) {
        this.alterIndexOption = alterIndexOption;
    }

    public void setIndexProperties(TPTNodeList<THiveKeyValueProperty> indexProperties) {
        this.indexProperties = indexProperties;
    }

    public void setPartitionSpec(TPartitionExtensionClause partitionSpec) {
        this.partitionSpec = partitionSpec;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
