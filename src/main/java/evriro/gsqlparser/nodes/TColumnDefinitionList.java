/*
 * Typed list of column definitions built on TParseTreeNodeList.
 */
package evriro.gsqlparser.nodes;

public class TColumnDefinitionList extends TParseTreeNodeList {

    public void addColumn(TColumnDefinition column) {
        addElement(column);
    }

    /** An index at or past size() yields null. */
    public TColumnDefinition getColumn(int index) {
        if (index < size()) {
            return (TColumnDefinition) elementAt(index);
        }
        return null;
    }

    /**
     * Casts the untyped node; anything that is not a TColumnDefinition throws ClassCastException.
     */
    void addParseTreeNode(Object node) {
        addColumn((TColumnDefinition) node);
    }
}
