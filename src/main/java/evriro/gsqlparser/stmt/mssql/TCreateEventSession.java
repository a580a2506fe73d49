/*
 * Records only the event session name for a statement tagged sstmssqlcreateeventsession.
 * doParseStatement reads the name from a TDummy root node, and both visitor methods treat the
 * statement as a leaf.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateEventSession extends TCustomSqlStatement {
    private TObjectName eventSessionName;

    public TCreateEventSession(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreateeventsession;
    }

    public TObjectName getEventSessionName() {
        return eventSessionName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root the name stays null and -1 is returned.
        if (rootNode == null) {
            return -1;
        }

        // Expects the root to be a TDummy whose node1 holds the name, so a root of any other type
        // throws ClassCastException.
        eventSessionName = (TObjectName) ((TDummy) rootNode).node1;
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only this statement is visited, so the session name is never handed to the visitor.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
