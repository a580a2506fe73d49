/*
 * Represents a MySQL SIGNAL statement that stores no fields of its own. doParseStatement does only
 * the shared parent parse, returning -1 when no parse node is set and 0 otherwise. Both visitor
 * methods call preVisit and then postVisit, and visit no children.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMySQLSignal extends TCustomMySQLStmt {
    public TMySQLSignal(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlsignal;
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

        if (rootNode == null) return -1;

        super.doParseStatement(psql);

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
