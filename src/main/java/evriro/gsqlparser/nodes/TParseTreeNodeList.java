/*
 * Keeps its nodes in an ArrayList, in the order the grammar adds them. Typed subclasses add
 * getters and adders over that list. doParse and the visitor walk go through the elements in that
 * order. The start and end tokens fall back to those of the first and last element.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of nodes; the subclasses add typed getters and adders over it.
 */
public class TParseTreeNodeList extends TParseTreeNode {
    private final List<TParseTreeNode> elements = new ArrayList<TParseTreeNode>();

    public int size() {
        return elements.size();
    }

    public void addElement(TParseTreeNode node) {
        elements.add(node);
    }

    /** A list the grammar did not mark starts at its first element and ends at its last. */
    public TSourceToken getStartToken() {
        // An explicit start token wins. An empty list returns whatever was set, possibly null.
        // Otherwise the first element decides: for a list (a, b) with nothing set, this is a's
        // start token.
        return super.getStartToken() != null || size() == 0 ? super.getStartToken() : elementAt(0).getStartToken();
    }

    public TSourceToken getEndToken() {
        // Mirrors getStartToken, using the last element's end token.
        return super.getEndToken() != null || size() == 0 ? super.getEndToken() : elementAt(size() - 1).getEndToken();
    }

    public TParseTreeNode elementAt(int index) {
        // An index outside 0..size()-1 throws IndexOutOfBoundsException.
        return elements.get(index);
    }

    public void insertElementAt(TParseTreeNode node, int index) {
        elements.add(index, node);
    }

    public void removeElementAt(int index) {
        elements.remove(index);
    }

    /** The grammar's comma lists add through this; typed lists cast to their element type. */
    void addParseTreeNode(Object node) {
        addElement((TParseTreeNode) node);
    }

    public void init(Object node) {
        // A null argument adds nothing, so a list can start empty.
        if (node != null) addParseTreeNode(node);
    }

    /** Each element in turn, in the same clause. */
    public void doParse(evriro.gsqlparser.TCustomSqlStatement psql, evriro.gsqlparser.ESqlClause plocation) {
        for (TParseTreeNode node : elements) {
            node.doParse(psql, plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (TParseTreeNode node : elements) {
            node.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
