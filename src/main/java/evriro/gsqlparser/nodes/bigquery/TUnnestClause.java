/*
 * Wraps the array expression of an UNNEST item in a FROM clause as a parse tree node. init stores
 * the expression and must run before doParse, which passes the statement and clause location
 * straight to that expression to resolve it.
 */
package evriro.gsqlparser.nodes.bigquery;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Represents the UNNEST clause in a FROM statement.
 */
public class TUnnestClause extends TParseTreeNode {

    /**
     * Set only by init, and null until init runs.
     */
    private TExpression arrayExpr;

    public TExpression getArrayExpr() {
        return arrayExpr;
    }

    @Override
    public void init(Object expression) {
        this.arrayExpr = (TExpression) expression;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        arrayExpr.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // The visitor gets preVisit and postVisit with this node only; the array expression is not
        // handed to the visitor.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
