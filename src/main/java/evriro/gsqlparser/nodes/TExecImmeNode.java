/*
 * Holds a dynamic-string expression together with optional INTO variables, bind arguments and
 * return names, filled by the init methods or by the setters.
 */
package evriro.gsqlparser.nodes;

public class TExecImmeNode extends TParseTreeNode {
    private TExpression dynamicStringExpr = null;
    private TBindArgumentList bindArguments = null;
    private TExpressionList intoVariables = null;
    private TObjectNameList returnNames = null;

    public TBindArgumentList getBindArguments() {
        return bindArguments;
    }

    public TExpression getDynamicStringExpr() {
        return dynamicStringExpr;
    }

    public TExpressionList getIntoVariables() {
        return intoVariables;
    }

    public TObjectNameList getReturnNames() {
        return returnNames;
    }

    public void init(Object expr) {
        dynamicStringExpr = (TExpression) expr;
    }

    /**
     * Each optional part arrives wrapped in a TDummy and is taken from its list1. A null part
     * leaves its field unchanged, and a list of another type fails at the cast.
     */
    public void init(Object expr,Object into,Object bind,Object returns ){
        init(expr);
        if (into != null) intoVariables = (TExpressionList)((TDummy)into).list1;
        if (bind != null) bindArguments = (TBindArgumentList)((TDummy)bind).list1;
        if (returns != null) returnNames = (TObjectNameList)((TDummy)returns).list1;
    }

    public void setDynamicStringExpr(TExpression dynamicStringExpr) {
        this.dynamicStringExpr = dynamicStringExpr;
    }

    public void setBindArguments(TBindArgumentList bindArguments) {
        this.bindArguments = bindArguments;
    }

    public void setIntoVariables(TExpressionList intoVariables) {
        this.intoVariables = intoVariables;
    }

    public void setReturnNames(TObjectNameList returnNames) {
        this.returnNames = returnNames;
    }
}
