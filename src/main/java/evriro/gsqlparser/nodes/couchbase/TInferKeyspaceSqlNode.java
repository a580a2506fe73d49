/*
 * Holds an INFER statement's target, as a FROM-table node, and the optional WITH options
 * expression. init sets only the target; the options are attached afterwards through setInferWith.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * inferKeyspaceNode ::= <code>INFER keyspaceRef ('WITH' <json>)? </code>
 * 
 * example: INFER travel-sample WITH {"sample_size":10, "num_sample_values":3};
 *          
 */
public class TInferKeyspaceSqlNode extends TParseTreeNode {
    
    private TFromTable keyspaceRef;
    /**
     * Stays null until setInferWith is called.
     */
    private TExpression inferWith;
    
    public void setInferWith(TExpression inferWith) {
        this.inferWith = inferWith;
    }
    
    public TExpression getInferWith() {
        return inferWith;
    }
    
    public TFromTable getKeyspaceRef() {
        return keyspaceRef;
    }
    
    public void init(Object keyspaceRefIn) {
        keyspaceRef = (TFromTable) keyspaceRefIn;
    }

}
