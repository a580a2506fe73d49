/*
 * FIRST collection expression; its three-argument init passes null as the name mapping, so only
 * the value mapping, bindings and WHEN filter are stored and parsed.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCollectionFirst extends TCollMapBase {
    
    public void init(Object valueMappingIn, Object bindingsIn, Object whenIn) {
        super.init(null, valueMappingIn, bindingsIn, whenIn);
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
