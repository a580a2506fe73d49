/*
 * Typed list of TDummy items: lookup returns null for a position at or past size(), and the
 * package-level add casts each node to TDummy.
 */
package evriro.gsqlparser.nodes;

public class TDummyList extends TParseTreeNodeList {

    public TDummyList() {
    }

    public void addDummyItem(TDummy Item) {
        addElement(Item);
    }

    public TDummy getDummyItem(int position) {
        if (position < size()) {
            return (TDummy) elementAt(position);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addDummyItem((TDummy) node);
    }
}
