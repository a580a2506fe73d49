/*
 * Gives typed access to a comma list of names; the grammar appends names through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

/**
 * A comma list of names.
 */
public class TObjectNameList extends TParseTreeNodeList {

    public void addObjectName(TObjectName name) {
        addElement(name);
    }

    public TObjectName getObjectName(int index) {
        return (TObjectName) elementAt(index);
    }

    void addParseTreeNode(Object node) {
        addObjectName((TObjectName) node);
    }
}
