/*
 * Holds the elements of a bracketed array literal such as [5,45,'x'] as one expression list, which
 * init fills. Visiting reports this node alone, not its elements.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * arrayConstruct ::= '[' expr (',' expr )* ']' 
 * 
 * example: select [5,45,'x'];
 * 
 */
public class TArrayConstruct extends TParseTreeNode {
    
    /**
     * One entry per comma-separated element; null until init runs.
     */
    private TExpressionList operands;
    
    public TExpressionList getOperands() {
        return operands;
    }
    
    public void init(Object operandList) {
        this.operands = (TExpressionList) operandList;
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
