/*
 * Represents a Hive LOAD statement. doParseStatement copies the local and overwrite flags and the
 * path from the THiveLoadSqlNode in rootNode, then analyzes the target table into a TTable.
 * Neither accept nor acceptChildren visits the path or the table.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveLoadSqlNode;

public class THiveLoad extends TCustomSqlStatement {
	
	/**
	 * Both flags are false until doParseStatement or a setter changes them.
	 */
	private boolean islocal = false;
	private boolean isoverwrite = false;
	private TObjectName path;
	private TTable table; 
	
	public THiveLoad(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveLoad;
	}
	
	public boolean isIslocal() {
		return islocal;
	}

	public boolean isIsoverwrite() {
		return isoverwrite;
	}

	public TObjectName getPath() {
		return path;
	}
	
	public TTable getTable() {
		return table;
	}

	public int doParseStatement(TCustomSqlStatement psql){
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		THiveLoadSqlNode node = (THiveLoadSqlNode)rootNode;
		this.islocal = node.isIslocal();
		this.isoverwrite = node.isIsoverwrite();
		this.path = node.getPath();
		// The table is passed to the inherited analyzeFromTable on every call. THiveImportTable,
		// by contrast, does this only when a table is present.
		this.table = analyzeFromTable(node.getFromTable(),true); 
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

	public void setIslocal(boolean islocal) {
		this.islocal = islocal;
	}

	public void setIsoverwrite(boolean isoverwrite) {
		this.isoverwrite = isoverwrite;
	}

	public void setPath(TObjectName path) {
		this.path = path;
	}

	public void setTable(TTable table) {
		this.table = table;
	}
	
	 
}
