/*
 * A generic placeholder statement typed sstunknown. doParseStatement runs only the base parse, and
 * only when a root node exists, while visitors see just this node.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataStmtStub extends TCustomSqlStatement {
    public TTeradataStmtStub(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstunknown;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without calling the base parse when no root node is attached.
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
