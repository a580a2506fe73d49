/*
 * Keeps nested statement nodes in order. addParseTreeNode casts each node it is given, so any
 * other type fails with a ClassCastException.
 */
package evriro.gsqlparser.nodes;

public class TStatementListSqlNode extends TParseTreeNodeList {

    public void addStatementSqlNode(TStatementSqlNode node) {
        addElement(node);
    }

    public TStatementSqlNode getStatementSqlNode(int index) {
        return (TStatementSqlNode) elementAt(index);
    }

    void addParseTreeNode(Object node) {
        addStatementSqlNode((TStatementSqlNode) node);
    }
}
