/*
 * Wraps the expression list of a cluster by clause, set either by the parser through init or later
 * through setExpressionList.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveClusterBy extends TParseTreeNode {
    private TExpressionList expressionList;

    public THiveClusterBy() {
    }

    public TExpressionList getExpressionList() {
        return expressionList;
    }

    @Override
    public void init(Object expressionList) {
        this.expressionList = (TExpressionList) expressionList;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setExpressionList(TExpressionList expressionList){
        this.expressionList = expressionList;
    }
}
