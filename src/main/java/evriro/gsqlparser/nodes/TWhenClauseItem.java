/*
 * Holds one WHEN branch: its comparison and a result stored in one of two fields according to its
 * runtime type. Parsing and visiting go through the comparison, the result expression and the
 * statement list in that order, skipping any null part.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN comparison THEN result of a CASE; the result is an expression, or statements in a
 * procedural CASE statement.
 */
public class TWhenClauseItem extends TParseTreeNode {
    private TExpression comparisonExpr;
    private TExpression returnExpr;
    private TStatementListSqlNode statements;

    /** result is a TExpression or a TStatementListSqlNode. */
    public void init(Object comparisonExpr, Object result) {
        this.comparisonExpr = (TExpression) comparisonExpr;
        // Only one result field is set; anything that is not a statement list, null included, goes
        // to returnExpr.
        if (result instanceof TStatementListSqlNode) {
            statements = (TStatementListSqlNode) result;
        } else {
            returnExpr = (TExpression) result;
        }
    }

    public TExpression getComparisonExpr() {
        return comparisonExpr;
    }

    public TExpression getReturnExpr() {
        return returnExpr;
    }

    public TStatementListSqlNode getStatements() {
        return statements;
    }

    /**
     * All three parts get the same psql and clause location, so the statements of a procedural
     * CASE are parsed in the caller's context.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (comparisonExpr != null) comparisonExpr.doParse(psql, plocation);
        if (returnExpr != null) returnExpr.doParse(psql, plocation);
        if (statements != null) statements.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (comparisonExpr != null) comparisonExpr.acceptChildren(v);
        if (returnExpr != null) returnExpr.acceptChildren(v);
        if (statements != null) statements.acceptChildren(v);
        v.postVisit(this);
    }
}
