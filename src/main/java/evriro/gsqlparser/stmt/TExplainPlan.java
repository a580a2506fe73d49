/*
 * Wraps an EXPLAIN around the statement being explained. doParseStatement builds a
 * TStatementSqlNode from the root node, parses it in this statement's context and keeps the
 * resulting statement. acceptChildren hands the visitor to that inner statement through its
 * accept.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementSqlNode;

public class TExplainPlan extends TCustomSqlStatement {

	private TCustomSqlStatement statement;

	public TCustomSqlStatement getStatement() {
		return this.statement;
	}

	public TExplainPlan(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.sstExplain;
	}

	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode != null) {
			super.doParseStatement(psql);
			TStatementSqlNode sqlNode = new TStatementSqlNode();
			// Hana
			if ( dbvendor == EDbVendor.dbvhana ) {
				if ( ((TDummy)rootNode).node1 != null ) {
					sqlNode.init(((TDummy)rootNode).node1 );
					sqlNode.doParse(this, ESqlClause.unknown);
					this.statement = sqlNode.getStmt();
				}
			}else{
				// Other vendors use the root node itself as the explained statement.
				sqlNode.init(rootNode);
				sqlNode.doParse(this, ESqlClause.unknown);
				this.statement = sqlNode.getStmt();
			}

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
        // The inner statement can be null, as in the HANA case above, so it is visited only when
        // present.
        if (statement != null) statement.accept(v);
        v.postVisit(this);
    }	

	public void setStatement(TCustomSqlStatement statement) {
		this.statement = statement;
	}
}
