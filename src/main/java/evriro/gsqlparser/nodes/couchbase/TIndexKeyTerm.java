/*
 * One key of an index definition: an expression plus an optional sort type, which init copies from
 * a TDummy holder.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * indexKeyTerm ::=  expr sortType
 * 
 */
public class TIndexKeyTerm extends TParseTreeNode {
    
    private TExpression expr;
    private ESortType sortType;
    
    public TExpression getExpr() {
        return expr;
    }
    
    public ESortType getSortType() {
        return sortType;
    }
    
    public void init(Object exprIn, Object dummy) {
        expr = (TExpression) exprIn;
        // Without a holder, sortType stays null rather than getting a default order.
        if (dummy != null) {
            sortType = ((TDummy) dummy).sortType;
        }
    }

}
