/*
 * Ordered list of the statement's FROM items, each read back as a TJoin.
 */
package evriro.gsqlparser.nodes;

public class TJoinList extends TParseTreeNodeList {

    public void addJoin(TJoin join) {
        addElement(join);
    }

    public TJoin getJoin(int index) {
        return (TJoin) elementAt(index);
    }
}
