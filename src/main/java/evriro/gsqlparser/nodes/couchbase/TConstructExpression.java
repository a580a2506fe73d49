/*
 * Wraps an object or array construct as a list-typed expression so it can stand where an
 * expression is expected, reusing the construct's items as the expression list.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/** An N1QL object or array construct standing as an expression; its items are its list. */
public class TConstructExpression extends TExpression {
    private final TParseTreeNode construct;

    public TConstructExpression(TParseTreeNode construct, TExpressionList items) {
        super(EExpressionType.list_t);
        this.construct = construct;
        setExprList(items);
        // Copying the construct's tokens makes the expression span the same source text as the
        // construct; a null construct fails here.
        setStartToken(construct.getStartToken());
        setEndToken(construct.getEndToken());
    }

    /** The TObjectConstruct or TArrayConstruct. */
    public TParseTreeNode getConstruct() {
        return construct;
    }
}
