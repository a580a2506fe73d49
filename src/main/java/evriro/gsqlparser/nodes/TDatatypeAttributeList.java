/*
 * Typed list of datatype attributes: the generic add hook casts and appends, and lookups return
 * null for an index at or past the list size.
 */
package evriro.gsqlparser.nodes;

public class TDatatypeAttributeList extends TParseTreeNodeList {

    public TDatatypeAttributeList() {
        super();
    }

    public void addDatatypeAttribute(TDatatypeAttribute elem) {
        this.addElement(elem);
    }

    public TDatatypeAttribute getDatatypeAttribute(int index) {
        if (index < this.size()) {
            return (TDatatypeAttribute) elementAt(index);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object o){
        addDatatypeAttribute((TDatatypeAttribute)o);
    }
}
