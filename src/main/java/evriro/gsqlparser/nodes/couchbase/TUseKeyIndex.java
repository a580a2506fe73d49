/*
 * USE clause of a keyspace reference, holding a keys expression, a list of index references, or
 * both. init stores each part only when it is non-null. A part that is not passed stays null, and
 * its getter returns null.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * useKeyIndex ::= USE CONSTANT
 *               | USE index (',' index)* 
 *               | USE KEYS CONST 
 *               | USE KEYS IDENTIFIER
 * 
 */
public class TUseKeyIndex extends TParseTreeNode {
    
    private TExpression keys;
    private TPTNodeList<TIndexRef> indexes;
    
    public TExpression getKeys() {
        return keys;
    }
    
    public TPTNodeList<TIndexRef> getIndexes() {
        return indexes;
    }
    
    public void init(Object keysIn, Object indexesIn) {
        if (keysIn != null) {
            keys = (TExpression) keysIn;
        }
        if (indexesIn != null) {
            indexes = (TPTNodeList<TIndexRef>) indexesIn;
        }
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
