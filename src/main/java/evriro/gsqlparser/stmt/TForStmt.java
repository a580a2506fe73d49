/*
 * Parses a FOR loop. An optional query is parsed as a select statement of its own, with this one
 * as parent. The loop index is declared as a variable in this statement's scope, and the body is
 * parsed inside a stack frame that holds that scope. The parsed body statements are then collected
 * into the block's body list, which acceptChildren walks after the query.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.nodes.TForSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * FOR i IN [REVERSE] a..b | (select) | cursor LOOP statements END LOOP.
 */
public class TForStmt extends TBlockSqlStatement {
    private TObjectName loopName;
    private TObjectName cursorName;
    /**
     * Set only when the node carries a select; stays null for numeric ranges and cursor loops.
     */
    private TSelectSqlStatement subquery;

    public TForStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_forstmt;
    }

    public TObjectName getLoopName() {
        return loopName;
    }

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TForSqlNode node = (TForSqlNode) rootNode;
        super.doParseStatement(psql);
        loopName = node.getLoopName();
        cursorName = node.getCursorName();
        if (node.getSelectNode() != null) {
            // The query is built as a separate statement, so its tables and columns resolve in its
            // own context, with this loop as parent.
            subquery = new TSelectSqlStatement(dbvendor);
            subquery.rootNode = node.getSelectNode();
            subquery.doParseStatement(this);
        }
        // the loop index is a variable of the body, not a column
        stmtScope.addSymbol(new TSymbolVariable(loopName, node, null));
        // The frame is pushed around the body so names inside it can find the loop variable, and
        // popped right after so the variable does not reach the statements that follow the loop.
        TStackFrame frame = new TStackFrame(stmtScope);
        frame.pushStack(getFrameStack());
        node.getStmtListNode().doParse(this, ESqlClause.unknown);
        frame.popStack(getFrameStack());
        // Statements are collected only after the whole body has been parsed, keeping their source
        // order.
        for (int i = 0; i < node.getStmtListNode().size(); i++) {
            getBodyStatements().add(node.getStmtListNode().getStatementSqlNode(i).getStmt());
        }
        return 0;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (subquery != null) subquery.acceptChildren(v);
        getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
