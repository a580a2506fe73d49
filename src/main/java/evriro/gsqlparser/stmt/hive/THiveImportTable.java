/*
 * Represents a Hive IMPORT statement. doParseStatement copies the external flag, source path and
 * table location from the THiveImportSqlNode in rootNode. It analyzes a target table into a TTable
 * only when the node names one. acceptChildren visits no children, so visitors see just this
 * statement.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveImportSqlNode;

public class THiveImportTable extends TCustomSqlStatement {
	
	/**
	 * Stays false unless doParseStatement or setExternal changes it.
	 */
	private boolean external = false;
	private TTable table;
	private TObjectName path;
	private TObjectName tableLocation;	
	
	public THiveImportTable(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveImportTable;
	}

	public boolean isExternal() {
		return external;
	}

	public TObjectName getPath() {
		return path;
	}
	
	public TTable getTable() {
		return table;
	}
	
	public TObjectName getTableLocation() {
		return tableLocation;
	}

	public int doParseStatement(TCustomSqlStatement psql){
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		THiveImportSqlNode node = (THiveImportSqlNode)rootNode;
		this.external = node.isExternal();
		this.path = node.getPath();
		this.tableLocation = node.getTableLocation();
		// The target table is optional. When the node has none, table keeps its previous value,
		// which is null on a fresh statement, so readers of getTable must allow for null.
		if (node.getFromTable() != null) {
			table = analyzeFromTable(node.getFromTable(),true);
		}
		
		return 0;
	}
	
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		v.postVisit(this);
	}
	
	public void acceptChildren(TParseTreeVisitor v) {
	    v.preVisit(this);
	    v.postVisit(this);
	}

	public void setExternal(boolean external) {
		this.external = external;
	}

	public void setTable(TTable table) {
		this.table = table;
	}

	public void setPath(TObjectName path) {
		this.path = path;
	}

	public void setTableLocation(TObjectName tableLocation) {
		this.tableLocation = tableLocation;
	}
	
	 
}
