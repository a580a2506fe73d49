/*
 * Holds one SET assignment as a single expression and forwards parsing and visiting to it. A null
 * expression makes both calls do nothing beyond the visitor's own pre and post visits.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One assignment of SET, kept as the expression name = value (or a lone value).
 */
public class TSetAssignment extends TParseTreeNode {
    private TExpression parameterValue;

    public void init(Object parameterValue) {
        this.parameterValue = (TExpression) parameterValue;
    }

    public TExpression getParameterValue() {
        return parameterValue;
    }

    /**
     * The caller's psql and clause location are passed to the expression unchanged.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (parameterValue != null) parameterValue.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (parameterValue != null) parameterValue.acceptChildren(v);
        v.postVisit(this);
    }
}
