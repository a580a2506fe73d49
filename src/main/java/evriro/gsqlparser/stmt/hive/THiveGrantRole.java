/*
 * Represents a Hive grant-role statement by taking the role name list and the principals from the
 * THiveGrantRoleSqlNode in rootNode. No table is analyzed. acceptChildren passes the visitor to
 * both lists' children, while accept visits only this statement.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveGrantRoleSqlNode;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;

public class THiveGrantRole extends TCustomSqlStatement {
	
	private TObjectNameList roleList;
	private TPTNodeList<THivePrincipalName> principals;
	
	public THiveGrantRole(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveGrantRole;
	}
	
	public TObjectNameList getRoleList() {
		return roleList;
	}

	public TPTNodeList<THivePrincipalName> getPrincipals() {
		return principals;
	}

	/**
	 * Returns -1 without touching the fields when rootNode is null. Otherwise it returns 0 after
	 * the superclass parse and overwrites both fields from the node.
	 */
	public int doParseStatement(TCustomSqlStatement psql){
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		THiveGrantRoleSqlNode node = (THiveGrantRoleSqlNode)rootNode;
		roleList = node.getRoleList();
		principals = node.getPrincipals();
		return 0;
	}
	
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		v.postVisit(this);
	}
	
	public void acceptChildren(TParseTreeVisitor v) {
	    v.preVisit(this);
	    // Lists that are still null, as before doParseStatement runs, are skipped.
	    if (roleList != null) { roleList.acceptChildren(v);}; 
	    if (principals != null) { principals.acceptChildren(v);};
	    v.postVisit(this);
	}

	public void setRoleList(TObjectNameList roleList) {
		this.roleList = roleList;
	}

	public void setPrincipals(TPTNodeList<THivePrincipalName> principals) {
		this.principals = principals;
	}

	
	 
}
