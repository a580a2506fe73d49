/*
 * Links and walks the expressions of a window's PARTITION BY list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * PARTITION BY expr, expr, ... of a window.
 */
public class TPartitionClause extends TParseTreeNode {
    private TExpressionList expressionList;

    public void init(Object expressionList) {
        this.expressionList = (TExpressionList) expressionList;
    }

    public TExpressionList getExpressionList() {
        return expressionList;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // A missing list is skipped. Otherwise each expression is linked in the caller's clause.
        if (expressionList == null) return;
        for (int i = 0; i < expressionList.size(); i++) {
            expressionList.getExpression(i).doParse(psql, plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expressionList != null) expressionList.acceptChildren(v);
        v.postVisit(this);
    }
}
