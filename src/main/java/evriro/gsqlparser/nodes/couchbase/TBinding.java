/*
 * Models one variable binding of a collection expression: a variable, an optional name variable,
 * the collection expression it ranges over and a descend flag. The static doParse resolves a list
 * of bindings and then the expressions that use them. It puts the bound variables into a new scope
 * frame on the statement's frame stack only while those expressions are parsed.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TScope;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * binding 	::= 	IDENTIFIER 'AS' IDENTIFIER IN expr 
 *           | 		IDENTIFIER 'AS' IDENTIFIER ( '=' | IN ) expr
 *           | 		expr 'AS' IDENTIFIER
 *           |		expr 'AS' IDENTIFIER WITHIN expr
 *           |      expr WITHIN expr
 *           |      expr
 *           |
 *
 */
public class TBinding extends TParseTreeNode {

    /**
     * Second bound name, set only by the four-argument init and null otherwise.
     */
    TObjectName nameVariable;
    TObjectName variable;
    TExpression expr;
    /**
     * Boxed, so it stays null when the two-argument init is used or when null is passed.
     */
    Boolean descend;

    public void init(Object variableIn, Object exprIn) {
        this.variable = (TObjectName) variableIn;
        this.expr = (TExpression) exprIn;
    }

    public TObjectName getNameVariable() {
        return nameVariable;
    }

    public TObjectName getVariable() {
        return variable;
    }

    public TExpression getExpr() {
        return expr;
    }

    public Boolean getDescend() {
        return descend;
    }

    /**
     * Delegates to the two-argument init first, then sets the optional name variable and the flag.
     */
    public void init(Object nameVariableIn, Object variableIn, Object exprIn, Object descendIn) {
        init(variableIn, exprIn);
        nameVariable = (TObjectName) nameVariableIn;
        descend = (Boolean) descendIn;
    }

    /**
     * Links the columns of each binding's collection, then those of exprs (null ones skipped), in
     * which the bound variables are variables, not columns.
     */
    public static void doParse(TPTNodeList<TBinding> bindings, TCustomSqlStatement psql, ESqlClause plocation, TExpression... exprs) {
        // Scope tied to the statement, filled with one symbol per variable and per non-null name
        // variable.
        TScope scope = new TScope(psql);
        for (int i = 0; i < bindings.size(); i++) {
            TBinding binding = bindings.getElement(i);
            // Parsed before the frame is pushed, so no collection here is resolved against the
            // variables of this binding list; in FOR v IN arr WHEN v > 1 END, arr is linked as a
            // column and v is not.
            binding.expr.doParse(psql, plocation);
            scope.addSymbol(new TSymbolVariable(binding.variable, binding, null));
            if (binding.nameVariable != null) scope.addSymbol(new TSymbolVariable(binding.nameVariable, binding, null));
        }
        TStackFrame frame = new TStackFrame(scope);
        // From here until popStack, lookups in the exprs can find the bound variables, so in the
        // example above the v in v > 1 resolves to the binding rather than to a column.
        frame.pushStack(psql.getFrameStack());
        for (TExpression expr : exprs) {
            if (expr != null) expr.doParse(psql, plocation);
        }
        // Popping keeps the variables out of later parsing of the statement.
        frame.popStack(psql.getFrameStack());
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
