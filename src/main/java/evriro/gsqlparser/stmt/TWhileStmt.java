/*
 * Builds a WHILE loop from its TWhileSqlNode root. The condition and the nested statements are
 * parsed with this loop as their owner, and the statement of each nested node is collected as the
 * body. acceptChildren walks the condition before the body.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhileSqlNode;

/**
 * WHILE condition LOOP statements END LOOP.
 */
public class TWhileStmt extends TBlockSqlStatement {
    private TExpression condition;

    public TWhileStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_whilestmt;
    }

    public TExpression getCondition() {
        return condition;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TWhileSqlNode node = (TWhileSqlNode) rootNode;
        super.doParseStatement(psql);
        condition = node.getCondition();
        condition.doParse(this, ESqlClause.unknown);
        node.getStmts().doParse(this, ESqlClause.unknown);
        // Each nested node's statement is added in source order, so body index 0 is the first
        // statement inside the loop.
        for (int i = 0; i < node.getStmts().size(); i++) {
            getBodyStatements().add(node.getStmts().getStatementSqlNode(i).getStmt());
        }
        return 0;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        condition.acceptChildren(v);
        getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
