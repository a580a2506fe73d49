/*
 * Holds a parsed fetch-from statement. doParseStatement reads the cursor name off the
 * TFetchSqlNode root, and getCursorName returns it afterwards. Visitors see the statement as a
 * single node with no children.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFetchSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TFetchFromStmt extends TCustomSqlStatement {
    private TObjectName cursorName;

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TFetchFromStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstFetchFrom;
    }

    /**
     * Returns -1 and leaves cursorName untouched when no parse tree root is set. Otherwise it runs
     * the inherited processing, then copies the cursor name from the root; the root must be a
     * TFetchSqlNode or the cast throws ClassCastException.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TFetchSqlNode fetchSqlNode = (TFetchSqlNode)rootNode;
        this.cursorName = fetchSqlNode.getCursorName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Like accept, this calls preVisit then postVisit on this statement alone, so the cursor name
     * node is never visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }
}
