/*
 * Represents a MySQL SHOW statement as a statement of type sstShow that keeps no parts of its own.
 * doParseStatement does only the parent parse and returns -1 when there is no parse node. Both
 * visitor methods visit just this statement.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMySQLShowStmt extends TCustomMySQLStmt {
    public TMySQLShowStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstShow;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;

        super.doParseStatement(psql);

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
