/*
 * Holds the cursor name of an OPEN; it inherits the base doParse and walk, so the name is neither
 * linked nor visited.
 */
package evriro.gsqlparser.nodes;

public class TOpenSqlNode extends TParseTreeNode {
    private TObjectName cursorName;

    public void init(Object cursorName) {
        this.cursorName = (TObjectName) cursorName;
    }

    public TObjectName getCursorName() {
        return cursorName;
    }
}
