/*
 * OBJECT collection expression; with no init of its own it uses the inherited four-argument init,
 * which fills both the name and value mappings.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCollectionObject extends TCollMapBase {

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
