/*
 * Base expression for the FIRST, ARRAY, OBJECT and plain FOR ... END collection forms. It stores
 * up to two mapping expressions, the bindings and an optional WHEN filter. Subclasses fill it
 * through the four-argument init. doParse hands everything to TBinding.doParse so that the
 * mappings and the filter are resolved with the bound variables in scope.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * collMapBase     :    FOR (nestedBinding)+ (WHEN expr)? END 
 * collectionFirst :    FIRST expr FOR binding (WHEN expr)? END 
 * collectionArray :    ARRAY expr FOR binding (WHEN expr)? END 
 * collectionObject:    OBJECT expr ':' expr FOR binding (WHEN expr)? END
 * 
 */
public class TCollMapBase extends TExpression {
    
    /**
     * Key expression of the OBJECT form; TCollectionArray and TCollectionFirst pass null here.
     */
    private TExpression nameMapping;
    private TExpression valueMapping;
    private TExpression when;
    private TPTNodeList<TBinding> bindings;
    
    public TExpression getNameMapping() {
        return nameMapping;
    }
    
    public TExpression getValueMapping() {
        return valueMapping;
    }
    
    public TExpression getWhen() {
        return when;
    }
    
    public TPTNodeList<TBinding> getBindings() {
        return bindings;
    }
    
    public void init(Object nameMappingIn, Object valueMappingIn, Object bindingsIn, Object whenIn) {
        this.nameMapping = (TExpression) nameMappingIn;
        this.valueMapping = (TExpression) valueMappingIn;
        this.bindings = (TPTNodeList<TBinding>) bindingsIn;
        this.when = (TExpression) whenIn;
    }
    
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // TBinding.doParse skips null mappings and a null filter, so for FIRST v FOR v IN arr END
        // it parses arr, then v, and leaves out nameMapping and when.
        TBinding.doParse(bindings, psql, plocation, nameMapping, valueMapping, when);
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
