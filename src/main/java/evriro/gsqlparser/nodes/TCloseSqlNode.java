/*
 * Holds the cursor name of a CLOSE statement, set once through init.
 */
package evriro.gsqlparser.nodes;

public class TCloseSqlNode extends TParseTreeNode {
    private TObjectName cursorName;

    public void init(Object cursorName) {
        this.cursorName = (TObjectName) cursorName;
    }

    public TObjectName getCursorName() {
        return cursorName;
    }
}
