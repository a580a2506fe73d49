/*
 * Holds a Hive GRANT statement. doParseStatement analyzes the from-table of the THiveGrantSqlNode
 * in rootNode into a TTable, then takes the principals, privilege list, with-option flag and table
 * token from the same node. acceptChildren visits the principal and privilege lists but not the
 * table, and accept visits only this statement. The setters let callers replace most of these
 * values after parsing.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveGrantSqlNode;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;
import evriro.gsqlparser.nodes.hive.THivePrivilegeDef;

public class THiveGrant extends TCustomSqlStatement {
	
	private TPTNodeList<THivePrincipalName> principals;
	private TPTNodeList<THivePrivilegeDef> privilegeList;
	private boolean withOption;
	private TTable table;
	
	/**
	 * Has no setter, so only doParseStatement assigns it.
	 */
	private TSourceToken tableToken;
	
	public THiveGrant(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveGrant;
	}
	
	public TPTNodeList<THivePrincipalName> getPrincipals() {
		return principals;
	}

	public TPTNodeList<THivePrivilegeDef> getPrivilegeList() {
		return privilegeList;
	}

	public boolean isWithOption() {
		return withOption;
	}

	public TTable getTable() {
		return table;
	}
	
	public TSourceToken getTableToken() {
		return tableToken;
	}

	public int doParseStatement(TCustomSqlStatement psql){
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		THiveGrantSqlNode node = (THiveGrantSqlNode)rootNode;
		// The table comes from the inherited analyzeFromTable. The remaining fields hold the
		// node's own objects, shared rather than copied, so changes through either side are seen
		// by both.
		table = analyzeFromTable(node.getFromTable(),true);
		principals = node.getPrincipals();
		privilegeList = node.getPrivilegeList();
		withOption = node.isWithOption();
		tableToken = node.getTableToken(); 
		return 0;
	}
	
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		 
		
		v.postVisit(this);
	}
	
	/**
	 * The table and table token are not visited here.
	 */
	public void acceptChildren(TParseTreeVisitor v) {
	    v.preVisit(this);
	    if (principals != null) { principals.accept(v);}; 
	    if (privilegeList != null) { privilegeList.accept(v);};
	    v.postVisit(this);
	}

	public void setPrincipals(TPTNodeList<THivePrincipalName> principals) {
		this.principals = principals;
	}

	public void setPrivilegeList(TPTNodeList<THivePrivilegeDef> privilegeList) {
		this.privilegeList = privilegeList;
	}

	public void setWithOption(boolean withOption) {
		this.withOption = withOption;
	}

	public void setTable(TTable table) {
		this.table = table;
	}
}
