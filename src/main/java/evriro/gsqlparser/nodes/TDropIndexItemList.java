/*
 * Typed list of drop-index items: lookup returns null for a position at or past size(), and the
 * package-level add casts each node to a drop-index item.
 */
package evriro.gsqlparser.nodes;

public class TDropIndexItemList extends TParseTreeNodeList {

    public TDropIndexItemList() {
    }

    public void addDropIndexItem(TDropIndexItem pItem) {
        addElement(pItem);
    }

    public TDropIndexItem getDropIndexItem(int position) {
        if (position < size()) {
            return (TDropIndexItem) elementAt(position);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addDropIndexItem((TDropIndexItem) node);
    }
}
