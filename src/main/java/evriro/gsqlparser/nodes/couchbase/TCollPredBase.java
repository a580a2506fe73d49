/*
 * Base expression for collection predicates that end in SATISFIES, holding the bindings and the
 * condition. doParse uses TBinding.doParse to resolve each binding's collection first and then the
 * SATISFIES condition, with the bound variables visible.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * collPredBase ::= nestedBinding+ SATISFIES expr END | binding+ SATISFIES expr END
 *
 */
public class TCollPredBase extends TExpression {

    private TPTNodeList<TBinding> bindings;
    private TExpression satisfies;

    public TPTNodeList<TBinding> getBindings() {
        return bindings;
    }

    public TExpression getSatisfies() {
        return satisfies;
    }

    public void init(Object bindingsIn, Object satisfiesIn) {
        bindings = (TPTNodeList<TBinding>) bindingsIn;
        satisfies = (TExpression) satisfiesIn;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // For v IN arr SATISFIES v = 1 END, arr is linked as a column and the v in the condition
        // resolves to the binding; a null condition is skipped.
        TBinding.doParse(bindings, psql, plocation, satisfies);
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
