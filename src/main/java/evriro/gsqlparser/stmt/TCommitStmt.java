/*
 * Represents a COMMIT statement. Parsing only delegates to the base class, and visitors see the
 * node alone.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCommitStmt extends TCustomSqlStatement {


    public TCommitStmt(EDbVendor dbvendor)
    {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcommit;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // The base parse result is not checked, and 0 is returned even when there is no root node.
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
