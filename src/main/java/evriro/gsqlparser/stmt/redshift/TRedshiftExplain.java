/*
 * Represents an EXPLAIN statement. It only checks for a root node before deferring to the base
 * class, and it stores nothing of its own.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftExplain  extends  TCustomSqlStatement  {

    public TRedshiftExplain(EDbVendor dbvendor) {
        super(dbvendor);
        // Uses the general sstExplain type rather than an sstredshift one, so code switching on
        // the statement type treats it as a plain explain.
        sqlstatementtype = ESqlStatementType.sstExplain;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
