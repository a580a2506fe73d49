/*
 * Wraps the list of hint items of a hint clause, set either by init or by setHintList.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveHintClause extends TParseTreeNode {
    private TPTNodeList<THiveHintItem> hintList;

    public THiveHintClause() {
    }

    public TPTNodeList<THiveHintItem> getHintList() {
        return hintList;
    }

    @Override
    public void init(Object hintList) {
        this.hintList = (TPTNodeList<THiveHintItem>) hintList;
    }

    public void setHintList(TPTNodeList<THiveHintItem> hintList){
        this.hintList = hintList;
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
}
