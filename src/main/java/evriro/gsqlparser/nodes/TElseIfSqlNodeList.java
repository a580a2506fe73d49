/*
 * Typed list of ELSIF branches: getExecParameter returns the branch at a position, or null at or
 * past size(), and the package-level add casts each node.
 */
package evriro.gsqlparser.nodes;

public class TElseIfSqlNodeList extends TParseTreeNodeList {

    public TElseIfSqlNodeList() {
    }

    public void addElseIf(TElseIfSqlNode p) {
        addElement(p);
    }

    public TElseIfSqlNode getExecParameter(int position) {
        if (position < size()) {
            return (TElseIfSqlNode) elementAt(position);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addElseIf((TElseIfSqlNode) node);
    }
}
