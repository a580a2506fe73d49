/*
 * Parse tree node for CREATE LIBRARY. It keeps the library name, the file name and the optional
 * agent link exactly as init receives them, and the getters return them unchanged.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * CREATE [OR REPLACE] LIBRARY name {IS | AS} 'file_name' [AGENT 'db_link'].
 */
public class TOracleCreateLibrarySqlNode extends TParseTreeNode {
    private TObjectName libraryName;
    private TObjectName fileName;
    private TObjectName dbLink;

    /** dbLink may be null. */
    @Override
    public void init(Object libraryName, Object fileName, Object dbLink) {
        // A null passes through these casts, which is how an absent AGENT part becomes a null
        // dbLink; any other node type would throw ClassCastException.
        this.libraryName = (TObjectName) libraryName;
        this.fileName = (TObjectName) fileName;
        this.dbLink = (TObjectName) dbLink;
    }

    public TObjectName getLibraryName() {
        return libraryName;
    }

    public TObjectName getFileName() {
        return fileName;
    }

    public TObjectName getDbLink() {
        return dbLink;
    }
}
