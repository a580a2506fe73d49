/*
 * Parses a statement tagged sstmssqlclose by storing the cursor name taken from its TCloseSqlNode
 * root after the base parse. A getter and a setter expose the name, and visitors treat the
 * statement as a leaf.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCloseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMssqlClose extends TCustomSqlStatement {
    public TMssqlClose(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlclose;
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

        // A root that is not a TCloseSqlNode fails with ClassCastException before the base parse
        // runs.
        TCloseSqlNode node = (TCloseSqlNode) rootNode;
        super.doParseStatement(psql);

        // Stored exactly as the node returns it, so it may be null.
        cursorName = node.getCursorName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Null until doParseStatement or setCursorName assigns it.
     */
    private TObjectName cursorName = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    /**
     * Reparsing replaces whatever was set here with the node's cursor name.
     */
    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }


}
