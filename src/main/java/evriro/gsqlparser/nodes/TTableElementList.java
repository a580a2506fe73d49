/*
 * Keeps table elements in order. addParseTreeNode casts each node to TTableElement, so a node of
 * any other type fails the cast.
 */
package evriro.gsqlparser.nodes;

public class TTableElementList extends TParseTreeNodeList {

    public void addTableElement(TTableElement element) {
        addElement(element);
    }

    /** An index at or past size() yields null. */
    public TTableElement getTableElement(int index) {
        if (index < size()) {
            return (TTableElement) elementAt(index);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addTableElement((TTableElement) node);
    }
}
