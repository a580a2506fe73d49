/*
 * Models a GRANT of roles to users. doParseStatement reads the user list and the
 * role-specification list from the TGrantSqlNode root, and the getters return them. No doParse
 * call is made on either list here, and visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TGrantSqlNode;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.couchbase.TRoleSpec;

public class TGrantStmt extends TCustomSqlStatement {

	private TPTNodeList<TRoleSpec> roleList;
	private TObjectNameList userList;

	public TPTNodeList<TRoleSpec> getRoleList() {
		return this.roleList;
	}

	public TObjectNameList getUserList() {
		return this.userList;
	}

	public TGrantStmt(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.sstGrant;
	}

	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		// -1 means there was no root node and leaves both lists null; otherwise the root must be a
		// TGrantSqlNode, or the cast fails.
		if (rootNode != null) {
			super.doParseStatement(psql);

			TGrantSqlNode node = (TGrantSqlNode) rootNode;

			userList = node.getUserList();
			roleList = node.getRoleList();
			return 0;
		}

		return -1;
	}
	
	public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
	
	public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
