/*
 * Represents a DISCONNECT statement whose only data is a database name, which doParseStatement
 * reads from the first child of a TDummy root node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDisconnectStmt extends TCustomSqlStatement {

	public TDisconnectStmt(EDbVendor db) {
		super(db);
		sqlstatementtype = ESqlStatementType.sstDisconnect;
	}

	private TObjectName databaseName = null;
	public TObjectName getDatabaseName() {
		return databaseName;
	}

	/**
	 * Returns -1 without a root node. Otherwise the root must be a TDummy whose node1 is a
	 * TObjectName or null, or the casts throw.
	 */
	public int doParseStatement(TCustomSqlStatement psql) {
		int iRet = 0;

		if (rootNode != null) {
			super.doParseStatement(psql);
			TDummy node = (TDummy) rootNode;
			databaseName = (TObjectName) node.node1;

		} else {
			iRet = -1;
		}
		return iRet;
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
