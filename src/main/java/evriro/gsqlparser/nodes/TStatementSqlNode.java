/*
 * Wraps one already built statement so it can sit in a parse-tree list. It takes the statement's
 * token span and, when parsed, hands the work to the statement itself.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Wraps a statement nested in another one (a block body, EXPLAIN, FORALL, ...).
 */
public class TStatementSqlNode extends TParseTreeNode {
    private TCustomSqlStatement stmt;

    public void init(Object stmt) {
        this.stmt = (TCustomSqlStatement) stmt;
        // stmt must not be null here, because its start and end tokens are read at once; this node
        // then spans exactly the wrapped statement's text.
        setStartToken(this.stmt.getStartToken());
        setEndToken(this.stmt.getEndToken());
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    /** The statement becomes a child of psql and fills its fields from its own root node. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        stmt.setParentStmt(psql);
        stmt.doParseStatement(psql);
    }
}
