/*
 * Holds a statement typed sstAlterAccount that keeps no parsed parts of its own. doParseStatement
 * returns -1 when no root node is set; otherwise it runs only the base parse step and returns 0.
 * Visitors see the statement alone.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterAccountStmt extends TCustomSqlStatement {
    public TAlterAccountStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterAccount;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;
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
