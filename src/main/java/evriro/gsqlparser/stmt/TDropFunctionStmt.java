/*
 * Represents a DROP FUNCTION statement whose only data is the function name, which
 * doParseStatement takes from node1 of a TDummy root node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropFunctionStmt extends TCustomSqlStatement {

	public TDropFunctionStmt(EDbVendor db) {
		super(db);
		sqlstatementtype = ESqlStatementType.sstdropfunction;
	}

	private TObjectName functionName = null;
	public TObjectName getFunctionName() {
		return functionName;
	}

	/**
	 * Returns -1 without a root node. Otherwise the root must be a TDummy with a TObjectName or
	 * null in node1, or the casts throw.
	 */
	public int doParseStatement(TCustomSqlStatement psql) {
		int iRet = 0;

		if (rootNode != null) {
			super.doParseStatement(psql);
			TDummy node = (TDummy) rootNode;
			functionName = (TObjectName) node.node1;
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
