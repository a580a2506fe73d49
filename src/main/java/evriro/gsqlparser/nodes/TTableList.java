/*
 * Stores tables in insertion order; getTable casts each element back to TTable.
 */
package evriro.gsqlparser.nodes;

/**
 * The tables of a statement.
 */
public class TTableList extends TParseTreeNodeList {

    public void addTable(TTable table) {
        addElement(table);
    }

    public TTable getTable(int index) {
        return (TTable) elementAt(index);
    }
}
