package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;

/**
 * parsetree node for drop index statement.
 * SQL syntax is:
 * <p/>
 * DROP INDEX index_name ON { table_name | view_name }
 * <p/>
 * [ITEMS] = [table_name.]index_name [,…n]
 */
public class TDropIndexSqlNode extends TParseTreeNode {
    private TObjectName tableName;

    /**
     * Get the index object in drop index statement
     */
    public TObjectName getIndexName() {
        return indexName;
    }

    private TObjectName indexName = null;
    private TDropIndexItemList dropIndexItemList = null;
    /**
     * Keyspace and index type are filled only through their setters.
     */
    private TKeyspaceRef keyspaceRef;
    private EIndexType indexType;

    public TDropIndexSqlNode() {
    }

    public TDropIndexItemList getDropIndexItemList() {
        return dropIndexItemList;
    }

    /**
     * A single name is tagged with the index object type, but names inside a TDropIndexItemList
     * are stored untagged. Other value types change nothing.
     */
    public void init(Object value) {
        if (value instanceof TObjectName) {
            indexName = (TObjectName) value;
            // object type code for an index
            indexName.setObjectType(15);
        } else if (value instanceof TDropIndexItemList) {
            dropIndexItemList = (TDropIndexItemList) value;
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /**
     * The table name is assigned after init(value) and always, so a null table clears any table
     * name set before.
     */
    public void init(Object value, Object table) {
        init(value);
        tableName = (TObjectName) table;
    }


    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }


    public void setIndexType(EIndexType indexType) {
        this.indexType = indexType;
    }

    public EIndexType getIndexType() {
        return indexType;
    }
}
