/*
 * Expression node for a named query parameter, holding only the parameter's name, which init sets.
 * Visiting reports this node alone.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TNamedParameter extends TExpression {
    
    private TObjectName paramName;
    
    public TObjectName getParamName() {
        return paramName;
    }
    
    public void init(Object paramNameIn) {
        paramName = (TObjectName) paramNameIn;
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
