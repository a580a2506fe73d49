/*
 * Holds a procedural block's three parts from init (declarations, body statements and exception
 * handlers) plus start and end labels that the parser sets afterwards.
 */
package evriro.gsqlparser.nodes;

/**
 * [label] [DECLARE declarations] BEGIN statements [EXCEPTION handlers] END [label].
 */
public class TBlockSqlNode extends TParseTreeNode {
    private TObjectName labelName;
    /**
     * Both labels are kept as given; nothing here compares the end label with the start label.
     */
    private TObjectName endlabelName;
    private TStatementListSqlNode declareStmts;
    private TStatementListSqlNode stmts;
    private TExceptionClause exceptionClause;

    /** declareStmts and exceptionClause may be null. */
    public void init(Object declareStmts, Object stmts, Object exceptionClause) {
        this.declareStmts = (TStatementListSqlNode) declareStmts;
        // The body is cast like the other parts, so a missing body leaves stmts null, not an empty
        // list.
        this.stmts = (TStatementListSqlNode) stmts;
        this.exceptionClause = (TExceptionClause) exceptionClause;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }
}
