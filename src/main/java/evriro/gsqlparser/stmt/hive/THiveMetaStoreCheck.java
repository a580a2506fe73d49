/*
 * Represents a Hive metastore check statement. doParseStatement takes the repair flag, table name
 * and partition spec list from the THiveMetastoreCheckSqlNode in rootNode. The table is kept as a
 * plain TObjectName and is not analyzed into a TTable. acceptChildren visits the partition spec
 * list when it is present.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.hive.THiveMetastoreCheckSqlNode;

public class THiveMetaStoreCheck extends TCustomSqlStatement {
	private boolean repair;
	private TObjectName tableName;
	/**
	 * Null until doParseStatement sets it, and it stays null if the node returns none.
	 * acceptChildren checks for that.
	 */
	private TPTNodeList<TPartitionExtensionClause> partitionSpecList;
	
	public THiveMetaStoreCheck(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveMetaStoreCheck;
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

	/**
	 * Returns -1 when rootNode is null, else 0. All three fields are replaced from the node, so
	 * calling it after a setter discards the value that setter stored.
	 */
	public int doParseStatement(TCustomSqlStatement psql){
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		THiveMetastoreCheckSqlNode node = (THiveMetastoreCheckSqlNode)rootNode;
		this.repair = node.isRepair();
		this.tableName = node.getTableName();
		this.partitionSpecList = node.getPartitionSpecList();
		return 0;
	}
	
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		v.postVisit(this);
	}
	
	public void acceptChildren(TParseTreeVisitor v) {
	    v.preVisit(this);
	    if (partitionSpecList != null) { partitionSpecList.accept(v); }
	    v.postVisit(this);
	}

	public void setRepair(boolean repair) {
		this.repair = repair;
	}

	public void setTableName(TObjectName tableName) {
		this.tableName = tableName;
	}

	public void setPartitionSpecList(
			TPTNodeList<TPartitionExtensionClause> partitionSpecList) {
		this.partitionSpecList = partitionSpecList;
	}
	
	 
}
