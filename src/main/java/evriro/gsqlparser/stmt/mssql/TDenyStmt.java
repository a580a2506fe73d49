/*
 * Stores nothing from its parse tree for a statement tagged sstmssqldeny. Parsing only reports
 * whether a root node exists, and both visitor methods treat it as a leaf.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDenyStmt extends TCustomSqlStatement {
    public TDenyStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqldeny;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // No base-class parse is run: the result is -1 for a missing root and 0 otherwise.
        if (rootNode == null) {
            return -1;
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
