/*
 * Parses an MSSQL block tagged sstmssqlblock: each nested statement in its TBlockSqlNode root is
 * parsed, and the resulting statement objects are collected into the body statement list. A stack
 * frame over stmtScope is pushed onto the frame stack for the nested parse and popped afterward.
 * acceptChildren later walks that collected body.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TMssqlBlock extends TBlockSqlStatement {

    public TMssqlBlock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlblock;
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
        if (rootNode == null) {
            return -1;
        }

        // Cast before the base parse, so a root that is not a TBlockSqlNode throws
        // ClassCastException.
        TBlockSqlNode blockSqlNode = (TBlockSqlNode) rootNode;

        super.doParseStatement(psql);

        // The frame is on the frame stack only while the nested statements are parsed, and the pop
        // further down matches this push.
        TStackFrame stackFrame = new TStackFrame(stmtScope);
        stackFrame.pushStack(getFrameStack());

        // A block with no statement list ends with an empty body and still returns 0.
        if (blockSqlNode.getStmts() != null) {
            // The whole list is parsed first, with this block as parent and ESqlClause.unknown.
            // Only after that are the statement objects read through getStmt and appended to the
            // body in list order.
            blockSqlNode.getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < blockSqlNode.getStmts().size(); i++) {
                getBodyStatements().add(blockSqlNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        stackFrame.popStack(getFrameStack());

        return 0;

    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // An empty body is skipped, so visitors then get only this block's pre-visit and
        // post-visit.
        if (getBodyStatements().size() > 0) {
            getBodyStatements().acceptChildren(v);
        }
        v.postVisit(this);
    }


}
