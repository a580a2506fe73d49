/*
 * Stores the TPerformSqlNode of a PERFORM statement and parses the node's expression with this
 * statement as its owner. getExpr reads that expression back from the node.
 */
package evriro.gsqlparser.stmt.postgresql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.postgresql.TPerformSqlNode;

/**
 * A PL/pgSQL PERFORM statement: holds its TPerformSqlNode.
 */
public class TPerformStmt extends TCustomSqlStatement {
    private TPerformSqlNode performNode;

    public TPerformStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlPerform;
    }

    public TPerformSqlNode getPerformNode() {
        return performNode;
    }

    public TExpression getExpr() {
        // Returns null until doParseStatement has set performNode.
        return performNode == null ? null : performNode.getExpr();
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        performNode = (TPerformSqlNode) rootNode;
        // A PERFORM whose node has no expression is still accepted; only the doParse call is
        // skipped.
        if (performNode.getExpr() != null) performNode.getExpr().doParse(this, ESqlClause.unknown);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * acceptChildren does not descend into the expression, so visitors see only this statement.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
