/*
 * Builds a Teradata ABORT from its TAbortSqlNode root. It copies the message text, registers each
 * FROM table on this statement, then parses the WHERE condition in the where-clause context. The
 * tables are therefore known to the statement before the condition is parsed.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;

/** Teradata ABORT ['message'] [FROM tables] [WHERE condition]. */
public class TTeradataAbort extends TCustomSqlStatement {
    private String abortMessage;

    public TTeradataAbort(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataabort;
    }

    public String getAbortMessage() {
        return abortMessage;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Any other root, null included, ends the parse with -1 before the base parse runs, so
        // abortMessage stays null.
        if (!(rootNode instanceof TAbortSqlNode)) return -1;
        super.doParseStatement(psql);
        TAbortSqlNode node = (TAbortSqlNode) rootNode;
        abortMessage = node.getAbortMessage();
        if (node.getFromTableList() != null) {
            for (int i = 0; i < node.getFromTableList().size(); i++) analyzeFromTable(node.getFromTableList().getFromTable(i), true);
        }
        if (node.getWhereClause() != null) {
            // The clause is attached to the statement before its condition is parsed.
            setWhereClause(node.getWhereClause());
            node.getWhereClause().doParse(this, ESqlClause.where);
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Neither visitor method descends into the FROM tables or the condition.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
