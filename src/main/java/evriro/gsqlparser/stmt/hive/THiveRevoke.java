/*
 * Represents a Hive REVOKE statement in the same shape as THiveGrant but without a with-option
 * flag. doParseStatement analyzes the from-table of the node in rootNode into a TTable and takes
 * the principals, privilege list and table token from it. acceptChildren visits the principal and
 * privilege lists, and accept visits only this statement.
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

public class THiveRevoke extends TCustomSqlStatement {
	
	private TPTNodeList<THivePrincipalName> principals;
	private TPTNodeList<THivePrivilegeDef> privilegeList;	
	private TTable table;
	/**
	 * Has no setter, so only doParseStatement assigns it.
	 */
	private TSourceToken tableToken;
	
	public THiveRevoke(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveRevoke;
	}
	
	public TPTNodeList<THivePrincipalName> getPrincipals() {
		return principals;
	}

	public TPTNodeList<THivePrivilegeDef> getPrivilegeList() {
		return privilegeList;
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
		// rootNode is cast to THiveGrantSqlNode, the node class THiveGrant also uses. It must hold
		// that type here too, or the cast throws ClassCastException.
		THiveGrantSqlNode node = (THiveGrantSqlNode)rootNode;
		table = analyzeFromTable(node.getFromTable(),true);
		principals = node.getPrincipals();
		privilegeList = node.getPrivilegeList();
		tableToken = node.getTableToken(); 
		return 0;
	}
	
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		
		v.postVisit(this);
	}
	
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

	public void setTable(TTable table) {
		this.table = table;
	}
	
	 
}
