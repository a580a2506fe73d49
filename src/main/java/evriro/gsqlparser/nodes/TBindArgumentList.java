/*
 * Typed list built on TParseTreeNodeList that stores and returns each bind argument as a
 * TExpression.
 */
package evriro.gsqlparser.nodes;

/**
 * The USING bind arguments of EXECUTE IMMEDIATE, one expression each.
 */
public class TBindArgumentList extends TParseTreeNodeList {

    public void addBindArgument(TExpression arg) {
        addElement(arg);
    }

    /** An index at or past size() yields null. */
    public TExpression getBindArgument(int index) {
        if (index < size()) {
            return (TExpression) elementAt(index);
        }
        return null;
    }

    /**
     * Casts the untyped node; anything that is not a TExpression throws ClassCastException.
     */
    void addParseTreeNode(Object node) {
        addBindArgument((TExpression) node);
    }
}
