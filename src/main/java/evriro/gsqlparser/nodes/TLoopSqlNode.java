/*
 * Wraps the statement list of a LOOP body, and init is the only way to set it.
 */
package evriro.gsqlparser.nodes;

/**
 * MySQL [label:] LOOP statements END LOOP [label].
 */
public class TLoopSqlNode extends TParseTreeNode {
    private TStatementListSqlNode stmts;

    public void init(Object stmts) {
        this.stmts = (TStatementListSqlNode) stmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
