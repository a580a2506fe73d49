/*
 * Represents a DROP INDEX statement. doParseStatement copies the index name, table name, item
 * list, keyspace reference and index type from a TDropIndexSqlNode root node into fields that also
 * have setters. The visitor methods visit only the statement itself, not these parts.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDropIndexItemList;
import evriro.gsqlparser.nodes.TDropIndexSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;

public class TDropIndexSqlStatement extends TCustomSqlStatement {

	private TObjectName tableName;

	public TDropIndexSqlStatement(EDbVendor dbvendor) {
		super(dbvendor);

		sqlstatementtype = ESqlStatementType.sstdropindex;
	}

	void buildsql() {

	}

	void clear() {

	}

	String getasprettytext() {
		return "";
	}

	void iterate(TVisitorAbs pvisitor) {

	}

	public TObjectName getIndexName() {
		return indexName;
	}

	public TObjectName getTableName() {
		return tableName;
	}

    private TDropIndexItemList dropIndexItemList = null;
    public TDropIndexItemList getDropIndexItemList() {
        return dropIndexItemList;
    }

    /**
     * Returns -1 without a root node. The cast runs before the base-class parse, so a root of any
     * other type throws before anything is stored.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        int iRet = 0;
        if (rootNode != null) {
            TDropIndexSqlNode dropIndexNode = (TDropIndexSqlNode) rootNode;

            super.doParseStatement(psql);
            indexName = dropIndexNode.getIndexName();
            tableName = dropIndexNode.getTableName();
            // The item list is replaced only when the node has one, so a list set earlier through
            // setDropIndexItemList survives a parse whose node has none. The other four fields are
            // overwritten even with null.
            if (dropIndexNode.getDropIndexItemList() != null) {
                dropIndexItemList = dropIndexNode.getDropIndexItemList();
            }
            keyspaceRef = dropIndexNode.getKeyspaceRef();
            indexType = dropIndexNode.getIndexType();
        } else {
            iRet = -1;
        }
        return iRet;
    }

	private TObjectName indexName = null;
	private TKeyspaceRef keyspaceRef;
	private EIndexType indexType;

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);


		v.postVisit(this);
	}

	public void setTableName(TObjectName tableName) {
		this.tableName = tableName;
	}

	public void setDropIndexItemList(TDropIndexItemList dropIndexItemList) {
		this.dropIndexItemList = dropIndexItemList;
	}

	public void setIndexName(TObjectName indexName) {
		this.indexName = indexName;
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
