/*
 * Holds the body and exit condition of a REPEAT loop. It inherits the base walk, so the visitor
 * sees this node but not its statements or condition.
 */
package evriro.gsqlparser.nodes;

/**
 * REPEAT statements UNTIL condition END REPEAT.
 */
public class TRepeatSqlNode extends TParseTreeNode {
    private TStatementListSqlNode stmts;
    private TExpression condition;

    public void init(Object stmts, Object condition) {
        this.stmts = (TStatementListSqlNode) stmts;
        this.condition = (TExpression) condition;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TExpression getCondition() {
        return condition;
    }
}
