/*
 * Parse tree node pairing a Teradata LOCKING modifier with the request it modifies. init stores
 * both parts and the getters return them unchanged.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * LOCKING lock_clause [statement]: the request modifier and the statement it applies to.
 */
public class TTeradataLockSqlNode extends TParseTreeNode {
    private TTeradataLockClause lockClause;
    private TStatementSqlNode stmtSqlNode;

    /** stmtSqlNode is null when LOCKING is not followed by a request. */
    @Override
    public void init(Object lockClause, Object stmtSqlNode) {
        this.lockClause = (TTeradataLockClause) lockClause;
        // A null cast stays null, so a lone LOCKING modifier yields a node with no statement.
        this.stmtSqlNode = (TStatementSqlNode) stmtSqlNode;
    }

    public TTeradataLockClause getLockClause() {
        return lockClause;
    }

    public TStatementSqlNode getStmtSqlNode() {
        return stmtSqlNode;
    }
}
