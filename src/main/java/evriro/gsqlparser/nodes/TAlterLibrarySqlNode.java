/*
 * Holds the library name of an ALTER LIBRARY statement, set once through init.
 */
package evriro.gsqlparser.nodes;

public class TAlterLibrarySqlNode extends TParseTreeNode {
    private TObjectName libraryName;

    public void init(Object libraryName) {
        this.libraryName = (TObjectName) libraryName;
    }

    public TObjectName getLibraryName() {
        return libraryName;
    }
}
