package evriro.gsqlparser.nodes;

/**
 * Gives typed access to ORDER BY items; the grammar appends them through addParseTreeNode.
 */
public class TOrderByItemList extends TParseTreeNodeList {

    public void addOrderByItem(TOrderByItem item) {
        addElement(item);
    }

    public TOrderByItem getOrderByItem(int index) {
        // An index at or past size() gives null instead of an exception.
        return index < size() ? (TOrderByItem) elementAt(index) : null;
    }

    void addParseTreeNode(Object node) {
        addOrderByItem((TOrderByItem) node);
    }
}
