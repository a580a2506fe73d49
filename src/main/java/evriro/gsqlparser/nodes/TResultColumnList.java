/*
 * Gives typed access to result columns; the grammar appends them through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TResultColumnList extends TParseTreeNodeList {

    public void addResultColumn(TResultColumn column) {
        addElement(column);
    }

    public TResultColumn getResultColumn(int index) {
        return (TResultColumn) elementAt(index);
    }

    void addParseTreeNode(Object node) {
        addResultColumn((TResultColumn) node);
    }
}
