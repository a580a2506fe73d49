/*
 * Holds one hint: its name and an optional argument list, set together by init or one at a time by
 * the setters.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveHintItem extends TParseTreeNode {

    private TObjectName hintName;

    private TObjectNameList hintArgs;

    public THiveHintItem() {
    }

    public TObjectNameList getHintArgs() {
        return hintArgs;
    }

    public TObjectName getHintName() {
        return hintName;
    }

    @Override
    public void init(Object hintName, Object hintArgs) {
        this.hintName = (TObjectName) hintName;
        // A null argument list is skipped rather than assigned, so a later init without arguments
        // keeps the list from an earlier init or setHintArgs call.
        if (hintArgs != null) {
            this.hintArgs = (TObjectNameList) hintArgs;
        }
    }

    public void setHintName(TObjectName hintName){
        this.hintName = hintName;
    }

    public void setHintArgs(TObjectNameList hintArgs){
        this.hintArgs = hintArgs;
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
