/*
 * Pairs a scalar expression with an optional alias clause for a DML select item; init stores both,
 * and a null alias leaves any alias already set in place.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TDmlSelectItem extends TNodeWithAliasClause {

    private TExpression scalarExpr = null;


    public void init(Object expr,Object alias) {
        scalarExpr = (TExpression) expr;
        if (alias != null) {
            setAliasClause((TAliasClause) alias);
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    }

    public void setScalarExpr(TExpression scalarExpr) {
        this.scalarExpr = scalarExpr;
    }
}
