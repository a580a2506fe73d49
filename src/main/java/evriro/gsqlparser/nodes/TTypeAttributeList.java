/*
 * Keeps attributes in declaration order as column definitions. addParseTreeNode casts each node it
 * gets, so a node of any other type fails with a ClassCastException.
 */
package evriro.gsqlparser.nodes;

/**
 * The attributes of an Oracle object type, each a name and a data type.
 */
public class TTypeAttributeList extends TParseTreeNodeList {

    public void addTypeAttribute(TColumnDefinition attribute) {
        addElement(attribute);
    }

    /** An index at or past size() yields null. */
    public TColumnDefinition getTypeAttribute(int index) {
        if (index < size()) {
            return (TColumnDefinition) elementAt(index);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addTypeAttribute((TColumnDefinition) node);
    }
}
