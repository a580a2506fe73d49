/*
 * Holds one order-by expression and its sort direction, used in sample and topn order-by lists.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TDaxOrderByExpr extends TParseTreeNode {
    private TExpression orderByExpr;

    public TExpression getOrderByExpr() {
        return orderByExpr;
    }

    public ESortType getSortType() {
        return sortType;
    }

    private ESortType sortType;

    public void init(Object expr, Object order) {
        init(expr);
        // Only the token text "asc", in any case, gives ascending; any other token, e.g. "DESC",
        // gives descending. The one-argument init leaves sortType null.
        if (((TSourceToken) order).toString().equalsIgnoreCase("asc")) {
            sortType = ESortType.asc;
        } else {
            sortType = ESortType.desc;
        }
    }

    public void init(Object expr) {
        orderByExpr = (TExpression) expr;
    }
}
