/*
 * Keeps view alias items in order. addParseTreeNode casts each node to TViewAliasItem, so a node
 * of any other type fails the cast.
 */
package evriro.gsqlparser.nodes;

public class TViewAliasItemList extends TParseTreeNodeList {

    public void addViewAliasItem(TViewAliasItem item) {
        addElement(item);
    }

    /** An index at or past size() yields null. */
    public TViewAliasItem getViewAliasItem(int index) {
        if (index < size()) {
            return (TViewAliasItem) elementAt(index);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addViewAliasItem((TViewAliasItem) node);
    }
}
