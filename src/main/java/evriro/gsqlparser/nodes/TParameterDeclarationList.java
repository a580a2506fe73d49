/*
 * Gives typed access to parameter declarations; the grammar appends them through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TParameterDeclarationList extends TParseTreeNodeList {

    public void addParameterDeclarationItem(TParameterDeclaration item) {
        addElement(item);
    }

    /** An index at or past size() yields null. */
    public TParameterDeclaration getParameterDeclarationItem(int index) {
        if (index < size()) {
            return (TParameterDeclaration) elementAt(index);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addParameterDeclarationItem((TParameterDeclaration) node);
    }
}
