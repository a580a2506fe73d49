/*
 * Represents a MySQL SOURCE command and reads nothing from its parse node.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMySQLSource extends TCustomMySQLStmt {
    public TMySQLSource(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlsource;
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

    /**
     * Returns 0 without checking rootNode or calling the parent parse, so the statement counts as
     * parsed even with no parse node.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        return 0;
    }

    /**
     * Syntax checking also reports success at once, with 0.
     */
    protected int dochecksyntax(TCustomSqlStatement psql) {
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
}
