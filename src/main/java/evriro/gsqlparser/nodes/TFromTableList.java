/*
 * Ordered list of FROM items; getFromTable casts each stored element back to TFromTable.
 */
package evriro.gsqlparser.nodes;

public class TFromTableList extends TParseTreeNodeList {

    public void addFromTable(TFromTable fromTable) {
        addElement(fromTable);
    }

    public TFromTable getFromTable(int index) {
        return (TFromTable) elementAt(index);
    }

    /**
     * Generic add hook; a node that is not a TFromTable throws ClassCastException.
     */
    void addParseTreeNode(Object node) {
        addFromTable((TFromTable) node);
    }
}
