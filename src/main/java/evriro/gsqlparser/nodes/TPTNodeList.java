/*
 * Gives a list typed access to its elements through one generic getter.
 */
package evriro.gsqlparser.nodes;

/**
 * A list of nodes of one type.
 */
public class TPTNodeList<T extends TParseTreeNode> extends TParseTreeNodeList {

    @SuppressWarnings("unchecked")
    public T getElement(int index) {
        // The cast is unchecked under erasure, so an element of another class fails only where the
        // caller uses it.
        return (T) elementAt(index);
    }
}
