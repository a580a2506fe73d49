/*
 * Holds the two statement lists of a compound block, set once by init and read back through
 * getters.
 */
package evriro.gsqlparser.nodes;

/**
 * DB2 BEGIN ATOMIC declarations statements END, the body of a trigger action.
 */
public class TCompoundSqlNode extends TParseTreeNode {
    private TStatementListSqlNode declareStmts;
    private TStatementListSqlNode stmts;

    /** declareStmts may be null. */
    public void init(Object declareStmts, Object stmts) {
        // Both casts throw ClassCastException on an argument of another type; null passes through.
        this.declareStmts = (TStatementListSqlNode) declareStmts;
        this.stmts = (TStatementListSqlNode) stmts;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
