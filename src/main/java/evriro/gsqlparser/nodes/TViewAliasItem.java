/*
 * Holds one alias name; visiting forwards to it between this node's pre and post visits and skips
 * it when it is null.
 */
package evriro.gsqlparser.nodes;

/**
 * One column name of a view's alias list.
 */
public class TViewAliasItem extends TParseTreeNode {
    private TObjectName alias;

    public void init(Object alias) {
        this.alias = (TObjectName) alias;
    }

    public TObjectName getAlias() {
        return alias;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (alias != null) alias.acceptChildren(v);
        v.postVisit(this);
    }
}
