/*
 * Role name with an optional bucket that limits it.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * roleSpec ::= role ('WHERE' bucket)?
 * 
 */
public class TRoleSpec extends TParseTreeNode {
    
    private TObjectName role;
    private TObjectName bucket;
    
    public void init(Object roleIn) {
        this.role = (TObjectName) roleIn;
    }
    
    public TObjectName getRole() {
        return role;
    }
    
    public TObjectName getBucket() {
        return bucket;
    }
    
    /**
     * Takes the role first, then the bucket; the one-argument init leaves bucket null.
     */
    public void init(Object roleIn, Object bucketIn) {
        init(roleIn);
        bucket = (TObjectName) bucketIn;
    }

}
