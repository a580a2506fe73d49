/*
 * Models a GET DIAGNOSTICS statement whose only kept part is a name taken from the root node
 * during doParseStatement; visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TGetDiagnosticsStmt extends TCustomSqlStatement {
	private TObjectName macroName;

	public TObjectName getMacroName() {
		return this.macroName;
	}

	public TGetDiagnosticsStmt(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.sstgetdiagnostics;
	}

	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		// Returns -1 when there is no root node; otherwise the root is cast to TDummy, and its
		// node1, cast to TObjectName, becomes what getMacroName returns.
		if (rootNode != null) {
			super.doParseStatement(psql);
			TDummy node = (TDummy) rootNode;
			macroName = (TObjectName) node.node1;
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
