/*
 * Names an index in a USE clause, with an optional index type. init stores the name and copies the
 * type out of a TDummy holder when one is given; visitors see only this node.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TIndexRef extends TParseTreeNode {
    
    private TObjectName indexName;
    private EIndexType indexType;
    
    public void init(Object indexNameIn, Object dummy) {
        indexName = (TObjectName) indexNameIn;
        // A null holder leaves indexType null, so getIndexType returns null when no holder was
        // passed.
        if (dummy != null) {
            indexType = ((TDummy) dummy).indexType;
        }
    }
    
    public TObjectName getIndexName() {
        return indexName;
    }
    
    public EIndexType getIndexType() {
        return indexType;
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
