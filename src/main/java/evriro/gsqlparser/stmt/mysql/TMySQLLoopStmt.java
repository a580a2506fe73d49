/*
 * Turns a parsed MySQL LOOP node into a block statement whose body holds the statements inside the
 * loop. doParseStatement parses each nested statement node with this statement as parent and
 * copies the results, in order, into the body list. acceptChildren then walks that body between
 * the pre-visit and post-visit calls, while accept visits only this statement.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TLoopSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TMySQLLoopStmt extends TBlockSqlStatement {
    public TMySQLLoopStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlloopstmt;
    }

    void buildsql() {
    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        // With no parse node, -1 is returned and the body stays empty.
        if (rootNode == null) return -1;

        TLoopSqlNode loopSqlNode = (TLoopSqlNode) rootNode;
        super.doParseStatement(psql);

        // The nested statements are parsed first, so each statement node holds its built statement
        // before that statement is added to the body.
        loopSqlNode.getStmts().doParse(this, ESqlClause.unknown);
        for (int i = 0; i < loopSqlNode.getStmts().size(); i++) {
            getBodyStatements().add(loopSqlNode.getStmts().getStatementSqlNode(i).getStmt());
        }


        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().accept(v);
        v.postVisit(this);
    }
}
