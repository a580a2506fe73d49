/*
 * Typed list of DML select items: lookup returns null for a position at or past size(), and the
 * package-level add casts each node, so a node of another type fails there.
 */
package evriro.gsqlparser.nodes;

public class TDmlSelectItemList extends TParseTreeNodeList {

    public void addDmlSelectItem(TDmlSelectItem selectItem) {
        addElement(selectItem);
    }

    public TDmlSelectItem getDmlSelectItem(int position) {
        if (position < size()) {
            return (TDmlSelectItem) elementAt(position);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addDmlSelectItem((TDmlSelectItem) node);
    }
}
