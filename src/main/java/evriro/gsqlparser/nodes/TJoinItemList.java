/*
 * Ordered list of the tables joined onto a TJoin, cast back to TJoinItem on read.
 */
package evriro.gsqlparser.nodes;

public class TJoinItemList extends TParseTreeNodeList {

    public void addJoinItem(TJoinItem item) {
        addElement(item);
    }

    public TJoinItem getJoinItem(int index) {
        return (TJoinItem) elementAt(index);
    }
}
