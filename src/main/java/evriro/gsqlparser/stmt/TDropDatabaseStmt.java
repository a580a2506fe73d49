/*
 * Represents a DROP DATABASE statement, accepting either of two root node shapes. When the node
 * offers only a list of names, the first entry of that list also serves as the single database
 * name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropDatabaseSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropDatabaseStmt extends TCustomSqlStatement {
	private TObjectName databaseName;
	private TObjectNameList databaseNameList;
	
	public TObjectNameList getDatabaseNameList() {
		return databaseNameList;
	}

	public TObjectName getDatabaseName() {
		return databaseName;
	}

	public TDropDatabaseStmt(EDbVendor dbvendor) {
		super(dbvendor);

		sqlstatementtype = ESqlStatementType.sstdropdatabase;
	}

	public int doParseStatement(TCustomSqlStatement psql) {
		int iRet = 0;
		if (rootNode != null) {
			super.doParseStatement(psql);
			// A TDummy root prefers node1, and its name list is used only when node1 is null. If
			// both are null, neither field is set. Any other root must be a TDropDatabaseSqlNode.
			if (rootNode instanceof TDummy) {
				TDummy dummy = (TDummy) rootNode;
				if (dummy.node1 != null) {
					databaseName = (TObjectName) dummy.node1;
				} else if (dummy.objectNameList != null) {
					databaseNameList = dummy.objectNameList;
					databaseName = databaseNameList.getObjectName(0);
				}
			} else {
				TDropDatabaseSqlNode node = (TDropDatabaseSqlNode) rootNode;
				
				databaseNameList = node.getDatabaseNameList();
				databaseName = node.getDatabaseName();
				
				// With a list of two names and no single name, databaseName becomes the first of
				// the two, so both getters then describe the same first database.
				if (databaseName == null && databaseNameList != null)
					databaseName = databaseNameList.getObjectName(0);
			}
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

	public void setDatabaseName(TObjectName databaseName) {
		this.databaseName = databaseName;
	}

}
