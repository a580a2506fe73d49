/*
 * Holds a BUILD INDEX statement's target keyspace, its list of index names and an optional index
 * type. init fills all three, and copies the type out of a TDummy holder when one is given.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * buildIndexes ::= <code>BUILD INDEX ON keyspaceRef (index | index , indexList )</code>
 * 
 * example: build index on mybucket(myindex1);
 *          build index on mybucket(myindex1,myindex2);
 *          
 */
public class TBuildIndexesSqlNode extends TParseTreeNode {
    
    private TKeyspaceRef keyspaceRef;
    private TObjectNameList indexNames;
    private EIndexType indexType;
    
    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }
    
    public TObjectNameList getIndexNames() {
        return indexNames;
    }
    
    public EIndexType getIndexType() {
        return indexType;
    }
    
    public void init(Object keyspaceRefIn, Object indexNamesIn, Object dummy) {
        keyspaceRef = (TKeyspaceRef) keyspaceRefIn;
        indexNames = (TObjectNameList) indexNamesIn;
        // A null holder leaves indexType null, so getIndexType returns null when no holder was
        // passed.
        if (dummy != null) {
            indexType = ((TDummy) dummy).indexType;
        }
    }
    
}
