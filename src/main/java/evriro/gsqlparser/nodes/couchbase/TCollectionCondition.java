/*
 * Collection predicate that adds a collection type to the inherited bindings and SATISFIES
 * condition. init records the type and then passes the rest to the base class; parsing is
 * inherited unchanged.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCollectionCondition extends TCollPredBase {
    
    private ECollectionType collectionType;
    
    public ECollectionType getCollectionType() {
        return collectionType;
    }

    public void init(Object collectionTypeIn, Object bindingsIn, Object satisfiesIn) {
        this.collectionType = (ECollectionType) collectionTypeIn;
        super.init(bindingsIn, satisfiesIn);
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
