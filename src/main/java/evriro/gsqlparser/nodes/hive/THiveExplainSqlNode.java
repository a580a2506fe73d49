/*
 * Wraps the statement being explained: init builds a fresh TStatementSqlNode and hands the raw
 * statement to it, so each init call replaces the previous wrapper.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

public class THiveExplainSqlNode extends TParseTreeNode {
    private TStatementSqlNode stmtSqlNode;

    public THiveExplainSqlNode() {
    }

    public TStatementSqlNode getStmtSqlNode() {
        return stmtSqlNode;
    }

    @Override
    public void init(Object stmt) {
        stmtSqlNode = new TStatementSqlNode();
        stmtSqlNode.init(stmt);
    }
}
