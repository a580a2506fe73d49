/*
 * Parses the statements between LOOP and END LOOP with this statement as parent and copies each
 * parsed statement into the block's body list, in source order. Visitors see only those body
 * statements, between the pre-visit and post-visit of the loop.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TLoopSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * LOOP statements END LOOP; its statements become the body statements.
 */
public class TLoopStmt extends TBlockSqlStatement {

    public TLoopStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_loopstmt;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TLoopSqlNode node = (TLoopSqlNode) rootNode;
        super.doParseStatement(psql);
        node.getStmts().doParse(this, ESqlClause.unknown);
        // The copying happens after doParse, so the body list holds statements that are already
        // parsed.
        for (int i = 0; i < node.getStmts().size(); i++) {
            getBodyStatements().add(node.getStmts().getStatementSqlNode(i).getStmt());
        }
        return 0;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
