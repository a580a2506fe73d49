/*
 * Represents an END statement. doParseStatement only checks for a root node and then defers to the
 * base class. No part of the statement is kept in fields of its own.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

//END [ WORK | TRANSACTION ]

public class TRedshiftEnd  extends  TCustomSqlStatement {
    public TRedshiftEnd(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftEnd;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // -1 for a missing root, 0 once the base class has run.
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
