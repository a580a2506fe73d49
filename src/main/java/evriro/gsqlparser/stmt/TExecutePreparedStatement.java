/*
 * Holds an EXECUTE of a prepared statement. Once the parser has set rootNode to a TExecuteSqlNode,
 * doParseStatement copies the statement name, the parameter expression list and an optional
 * prepared value from it. Of these, only the prepared value is parsed in this statement's context.
 * The getters return what that call copied, or null before it runs or when rootNode was null, and
 * visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TExecutePreparedStatement extends TCustomSqlStatement {

	private TObjectName statementName;
	private TExpressionList parameters;
	private TExpression preparedValue;

	public TExecutePreparedStatement(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.sstExecutePreparedStmt;
	}

	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		// With no root node nothing is copied and -1 is returned; 0 means the fields were filled
		// from the node.
		if (rootNode != null) {
			super.doParseStatement(psql);

			TExecuteSqlNode sqlNode = (TExecuteSqlNode) rootNode;
			this.statementName = sqlNode.getModuleName();
			// Parameters come from the node's string-values list and are stored as they are, with
			// no doParse call here.
			this.parameters = sqlNode.getStringValues();

			this.preparedValue = sqlNode.getPreparedValue();
			// The prepared value is optional, so it is parsed only when the node supplies one.
			if (this.preparedValue != null) {
				this.preparedValue.doParse(this, ESqlClause.unknown);
			}
			
			return 0;
		}

		return -1;
	}

	public TObjectName getStatementName() {
		return statementName;
	}

	public TExpressionList getParameters() {
		return parameters;
	}

	public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
	
	public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

	public void setStatementName(TObjectName statementName) {
		this.statementName = statementName;
	}

	public void setParameters(TExpressionList parameters) {
		this.parameters = parameters;
	}

	public TExpression getPreparedValue(){
		return preparedValue;
	}
}
