/*
 * Stores data type names in order; getTypeName casts each element back to TTypeName.
 */
package evriro.gsqlparser.nodes;

public class TTypeNameList extends TParseTreeNodeList {

    public void addTypeName(TTypeName typeName) {
        addElement(typeName);
    }

    public TTypeName getTypeName(int index) {
        return (TTypeName) elementAt(index);
    }
}
