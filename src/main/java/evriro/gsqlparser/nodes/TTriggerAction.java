/*
 * Holds the optional condition and the body of a trigger action, storing the body in one of two
 * fields according to its runtime type.
 */
package evriro.gsqlparser.nodes;

/**
 * DB2 trigger action: [WHEN (condition)] followed by one statement or a BEGIN ATOMIC block.
 */
public class TTriggerAction extends TParseTreeNode {
    private TExpression whenExpr;
    private TStatementSqlNode stmtNode;
    private TCompoundSqlNode compoundSqlNode;

    /** whenExpr may be null; body is a TStatementSqlNode or a TCompoundSqlNode. */
    public void init(Object whenExpr, Object body) {
        this.whenExpr = (TExpression) whenExpr;
        // Exactly one body field is set and the other stays null; any body that is not a compound
        // node, null included, goes to stmtNode.
        if (body instanceof TCompoundSqlNode) {
            compoundSqlNode = (TCompoundSqlNode) body;
        } else {
            stmtNode = (TStatementSqlNode) body;
        }
    }

    public TExpression getWhenExpr() {
        return whenExpr;
    }

    public TStatementSqlNode getStmtNode() {
        return stmtNode;
    }

    public TCompoundSqlNode getCompoundSqlNode() {
        return compoundSqlNode;
    }
}
