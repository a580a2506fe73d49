/*
 * Holds a MySQL OPEN cursor statement and keeps only the cursor name read from its parse node.
 * doParseStatement fills cursorName after the parent parse, so the name is null until then. Both
 * visitor methods only announce this statement and do not visit the name.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOpenSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMySQLOpenCursor extends TCustomMySQLStmt {
    public TMySQLOpenCursor(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlopencursor;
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

    public TObjectName getCursorName() {
        return cursorName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        // A missing parse node returns -1 and leaves cursorName unchanged. Success returns 0.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TOpenSqlNode openSqlNode = (TOpenSqlNode) rootNode;
        cursorName = openSqlNode.getCursorName();
        return 0;
    }

    private TObjectName cursorName = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }
}
