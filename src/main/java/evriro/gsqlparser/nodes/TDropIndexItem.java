package evriro.gsqlparser.nodes;

/**
 * parsetree node for drop index statement.
 * SQL syntax is:
 * <p/>
 * DROP INDEX index_name ON { table_name | view_name }
 */
public class TDropIndexItem extends TParseTreeNode {
    private TObjectName indexName = null;
    private TObjectName objectName = null;

    public TDropIndexItem() {
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    /**
     * index is cast and stored as given, even null. A null object keeps any object name set
     * earlier, for example through setObjectName.
     */
    public void init(Object index, Object object) {
        indexName = (TObjectName) index;
        if (object != null) {
            objectName = (TObjectName) object;
        }
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }
}
