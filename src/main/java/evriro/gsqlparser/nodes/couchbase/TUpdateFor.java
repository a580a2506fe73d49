/*
 * FOR ... END part of an UPDATE, holding the bindings and an optional WHEN filter. doParse uses
 * TBinding.doParse to link each binding's collection, then parses the filter with the bound
 * variables in scope. So in FOR f IN docs WHEN f.ok END, the f in the filter resolves to the
 * binding and docs is linked as a column.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * updateFor ::= FOR bindings (WHEN expr)? END
 * 
 * example: UPDATE food FOR foods in NESTED(REVERSE(docs), food) END SET food.names 
 * =(ARRAY_PUT(foods.names, TO_STR(foods.prod) || ' food: ' || foods.food_desc)) 
 * WHERE food.userid = $userid RETURNING FlatCfPrdTest
 * 
 * 
 */
public class TUpdateFor extends TParseTreeNode {
    
    private TPTNodeList<TBinding> bindings;
    private TExpression when;
    
    public TPTNodeList<TBinding> getBindings() {
        return bindings;
    }
    
    public TExpression getWhen() {
        return when;
    }
    
    public void init(Object bindingsIn, Object whenIn) {
        bindings = (TPTNodeList<TBinding>) bindingsIn;
        // A null filter leaves when null, and TBinding.doParse then skips it.
        if (whenIn != null) {
            when = (TExpression) whenIn;
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        TBinding.doParse(bindings, psql, plocation, when);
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
