/*
 * Represents a session authorization statement, typed as sstredshiftSetSessionAuthorization.
 * doParseStatement checks for a root node and then defers to the base class, storing nothing of
 * its own. Visitors get only the pre and post visit of this statement.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftSessionAuthorization  extends  TCustomSqlStatement{
    public TRedshiftSessionAuthorization (EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftSetSessionAuthorization;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node the base class is skipped and -1 is returned.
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
