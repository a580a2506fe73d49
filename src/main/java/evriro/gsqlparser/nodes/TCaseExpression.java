/*
 * Holds a CASE in either of its forms. init routes the ELSE part to an expression or to a
 * statement list by its runtime type, so at most one of the two is set. doParse and acceptChildren
 * both walk the input, the WHEN items, the ELSE expression and the ELSE statements in that order,
 * skipping null parts.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * CASE [input] WHEN ... THEN ... [ELSE ...] END, as an expression or as a procedural statement
 * (then the ELSE part is a statement list).
 */
public class TCaseExpression extends TParseTreeNode {
    private TExpression inputExpr;
    private TPTNodeList<TWhenClauseItem> whenClauseItemList;
    private TExpression elseExpr;
    private TStatementListSqlNode elseStatements;

    /** inputExpr is null for a searched CASE; elsePart is a TExpression, a TStatementListSqlNode or null. */
    @SuppressWarnings("unchecked")
    public void init(Object inputExpr, Object whenClauseItemList, Object elsePart) {
        this.inputExpr = (TExpression) inputExpr;
        this.whenClauseItemList = (TPTNodeList<TWhenClauseItem>) whenClauseItemList;
        // A null elsePart falls to the else branch and leaves elseExpr null, so a CASE without
        // ELSE has both ELSE fields null.
        if (elsePart instanceof TStatementListSqlNode) {
            elseStatements = (TStatementListSqlNode) elsePart;
        } else {
            elseExpr = (TExpression) elsePart;
        }
    }

    public TExpression getInputExpr() {
        return inputExpr;
    }

    public TPTNodeList<TWhenClauseItem> getWhenClauseItemList() {
        return whenClauseItemList;
    }

    public TExpression getElseExpr() {
        return elseExpr;
    }

    public TStatementListSqlNode getElseStatements() {
        return elseStatements;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Every part is resolved at the same clause location the CASE itself sits in.
        if (inputExpr != null) inputExpr.doParse(psql, plocation);
        if (whenClauseItemList != null) {
            // Items are resolved in list order; an empty list does nothing.
            for (int i = 0; i < whenClauseItemList.size(); i++) {
                whenClauseItemList.getElement(i).doParse(psql, plocation);
            }
        }
        if (elseExpr != null) elseExpr.doParse(psql, plocation);
        if (elseStatements != null) elseStatements.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (inputExpr != null) inputExpr.acceptChildren(v);
        // The list is visited as a whole through its own acceptChildren, unlike doParse, which
        // goes item by item.
        if (whenClauseItemList != null) whenClauseItemList.acceptChildren(v);
        if (elseExpr != null) elseExpr.acceptChildren(v);
        if (elseStatements != null) elseStatements.acceptChildren(v);
        v.postVisit(this);
    }
}
