/*
 * Represents a DROP MATERIALIZED VIEW LOG statement holding only the table name, which
 * doParseStatement takes from node1 of a TDummy root node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropMaterializedViewLogStmt extends TCustomSqlStatement {

	private TObjectName tableName;

	public TObjectName getTableName() {
		return tableName;
	}

	public TDropMaterializedViewLogStmt(EDbVendor dbvendor) {
		super(dbvendor);

		sqlstatementtype = ESqlStatementType.sstoracledropmaterializedviewlog;
	}

	/**
	 * Returns -1 when there is no root node. Otherwise the root must be a TDummy, and a successful
	 * parse overwrites any name stored through setTableName.
	 */
	public int doParseStatement(TCustomSqlStatement psql) {
		int iRet = 0;
		if (rootNode != null) {
			super.doParseStatement(psql);
			tableName = (TObjectName) ((TDummy) rootNode).node1;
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

	public void setTableName(TObjectName tableName) {
		this.tableName = tableName;
	}
}
