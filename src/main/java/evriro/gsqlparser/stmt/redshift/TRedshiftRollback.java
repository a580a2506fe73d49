/*
 * Represents a ROLLBACK statement. doParseStatement only checks for a root node before calling the
 * base class. Nothing is stored in fields of its own, and both visit methods report just this
 * statement.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftRollback  extends  TCustomSqlStatement {
    public TRedshiftRollback(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftRollback;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // -1 marks a missing root, and the base class is not called in that case.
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
