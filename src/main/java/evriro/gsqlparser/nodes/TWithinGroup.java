/*
 * Wraps the order-by clause of a within-group construct. init and setOrderBy both assign the
 * clause, and TWindowDef.doParse calls this node's doParse only when its within-group field is
 * set.
 */
package evriro.gsqlparser.nodes;

public class TWithinGroup  extends TParseTreeNode{
    private TOrderBy orderBy;


    public void init( Object order ){
        this.orderBy = (TOrderBy) order;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
