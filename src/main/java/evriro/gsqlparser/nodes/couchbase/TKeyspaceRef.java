/*
 * Keyspace reference made of a keyspace name and an optional namespace qualifier.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * keyspaceRef ::= (namespace '.')? keyspace
 * 
 */
public class TKeyspaceRef extends TParseTreeNode {
    
    private TObjectName namespace;
    private TObjectName keyspace;
    
    public void init(Object keyspaceIn) {
        this.keyspace = (TObjectName) keyspaceIn;
    }
    
    public TObjectName getNamespace() {
        return namespace;
    }
    
    public TObjectName getKeyspace() {
        return keyspace;
    }
    
    /**
     * Arguments come keyspace first, then namespace, the reverse of their order in the source
     * text; the one-argument form leaves namespace null.
     */
    public void init(Object keyspaceIn, Object namespaceIn) {
        init(keyspaceIn);
        namespace = (TObjectName) namespaceIn;
    }

}
