/*
 * Typed list of ALTER TABLE actions built on TParseTreeNodeList.
 */
package evriro.gsqlparser.nodes;

public class TAlterTableOptionList extends TParseTreeNodeList {

    public void addAlterTableOption(TAlterTableOption option) {
        addElement(option);
    }

    /** An index at or past size() yields null. */
    public TAlterTableOption getAlterTableOption(int index) {
        if (index < size()) {
            return (TAlterTableOption) elementAt(index);
        }
        return null;
    }

    /**
     * Package-level entry for adding an untyped node; anything that is not a TAlterTableOption
     * throws ClassCastException.
     */
    void addParseTreeNode(Object node) {
        addAlterTableOption((TAlterTableOption) node);
    }
}
