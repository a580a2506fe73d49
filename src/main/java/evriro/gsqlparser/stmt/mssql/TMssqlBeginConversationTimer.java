/*
 * Marks a statement tagged sstmssqlbeginconversationtimer. Its parse checks the root node's type
 * and then defers to the base class, keeping no fields of its own. Visitors see only the
 * statement.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mssql.TMssqlBeginConversationTimerSqlNode;

public class TMssqlBeginConversationTimer extends TCustomSqlStatement {
    public TMssqlBeginConversationTimer(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlbeginconversationtimer;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        // The cast makes a root of any type other than TMssqlBeginConversationTimerSqlNode throw
        // ClassCastException before the base parse runs.
        TMssqlBeginConversationTimerSqlNode node = (TMssqlBeginConversationTimerSqlNode) rootNode;
        super.doParseStatement(psql);

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only pre-visit and post-visit run, and no child nodes are walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


}
