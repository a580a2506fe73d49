/*
 * Gives typed access to the rows of a VALUES list; the grammar appends rows through
 * addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

/**
 * The rows of a VALUES list.
 */
public class TMultiTargetList extends TParseTreeNodeList {

    public void addMultiTarget(TMultiTarget target) {
        addElement(target);
    }

    public TMultiTarget getMultiTarget(int index) {
        // An index at or past size() gives null instead of an exception.
        return index < size() ? (TMultiTarget) elementAt(index) : null;
    }

    void addParseTreeNode(Object node) {
        addMultiTarget((TMultiTarget) node);
    }
}
