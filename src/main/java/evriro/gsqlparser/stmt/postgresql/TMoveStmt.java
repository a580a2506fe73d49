/*
 * Stores the TMoveSqlNode of a MOVE statement once doParseStatement has run and reads the cursor
 * name from it on demand. Nothing inside the node is parsed here.
 */
package evriro.gsqlparser.stmt.postgresql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.postgresql.TMoveSqlNode;

/**
 * A PL/pgSQL MOVE statement: holds its TMoveSqlNode.
 */
public class TMoveStmt extends TCustomSqlStatement {
    private TMoveSqlNode moveNode;

    public TMoveStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlMove;
    }

    public TMoveSqlNode getMoveNode() {
        return moveNode;
    }

    public TObjectName getCursorName() {
        // Returns null before a successful parse, because moveNode is set only there.
        return moveNode == null ? null : moveNode.getCursorName();
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        moveNode = (TMoveSqlNode) rootNode;
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Both visitor methods report only this statement; the node's cursor name and count are never
     * walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
