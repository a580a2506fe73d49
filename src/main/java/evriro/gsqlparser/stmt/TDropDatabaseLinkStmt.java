/*
 * Represents a DROP DATABASE LINK statement holding only the link name, which doParseStatement
 * takes from node1 of a TDummy root node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropDatabaseLinkStmt extends TCustomSqlStatement {

	private TObjectName databaseLinkName;

	public TObjectName getDatabaseLinkName() {
		return databaseLinkName;
	}

	public TDropDatabaseLinkStmt(EDbVendor dbvendor) {
		super(dbvendor);

		sqlstatementtype = ESqlStatementType.sstoracledropdatabaselink;
	}

	/**
	 * Returns -1 when there is no root node. A name set through setDatabaseLinkName is overwritten
	 * by the next successful parse, and a null node1 leaves it null.
	 */
	public int doParseStatement(TCustomSqlStatement psql) {
		int iRet = 0;
		if (rootNode != null) {
			super.doParseStatement(psql);
			databaseLinkName = (TObjectName) ((TDummy) rootNode).node1;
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

	public void setDatabaseLinkName(TObjectName databaseLinkName) {
		this.databaseLinkName = databaseLinkName;
	}

}
