/*
 * Holds the library name of an ALTER LIBRARY statement, copied from the TAlterLibrarySqlNode root
 * after the base parse. Visitors see the statement as a single node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterLibrarySqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterLibraryStmt extends TCustomSqlStatement {

    private TObjectName libraryName;

    public TAlterLibraryStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterLibrary;
    }

    public TObjectName getLibraryName() {
        return libraryName;
    }

    /**
     * Returns -1 and leaves libraryName unchanged when no root is attached; otherwise it returns
     * 0. The cast below throws if the root is not a TAlterLibrarySqlNode.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TAlterLibrarySqlNode node = (TAlterLibrarySqlNode)rootNode;
        libraryName = node.getLibraryName( );

        return 0;
    }

    /**
     * Calls preVisit and postVisit on this statement only; the library name node is not visited.
     */
    public void accept( TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    public void acceptChildern(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }
}
