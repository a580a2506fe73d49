/*
 * Holds the one expression of a fetch-first clause, set by init from an untyped parse value or by
 * the setter.
 */
package evriro.gsqlparser.nodes;

public class TFetchFirstClause extends TParseTreeNode {
    private TExpression fetchValue;

    public TExpression getFetchValue() {
        return fetchValue;
    }

    public void init(Object expr) {
		this.fetchValue =	(TExpression)expr;
	}

    public void setFetchValue(TExpression fetchValue) {
        this.fetchValue = fetchValue;
    }
}
