/*
 * Holds an object literal such as {fname :'john'} as a list of key/value pairs, which init fills.
 * Each TPair keeps one key expression and one value expression; visiting reports this node without
 * its pairs.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * OBJECT:ObjectConstruct | SELECT:String Literal
 *  'SELECT'::'Literal' |  '(SELECT RAW)::(Literal STRING)' 
 * | OBJECT_NAME_OPT ':' ALL_EXPR_OPT  | <STRING> ':' EXPR_NOT_COL 
 * 
 * example: select {fname :'john'};
 * 
 */
public class TObjectConstruct extends TParseTreeNode {
    
    /**
     * Assigned by an unchecked cast in init, and null until init runs.
     */
    private TPTNodeList<TPair> pairs;
    
    public TPTNodeList<TPair> getPairs() {
        return pairs;
    }

    public void init(Object pairsIn) {
        this.pairs = (TPTNodeList<TPair>) pairsIn;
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
