/*
 * A MySQL statement that is not analysed further: doParseStatement runs only the parent parse, and
 * both visitor methods visit no children.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMySQLStmtStub extends TCustomSqlStatement {
    public TMySQLStmtStub(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlstmtstub;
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

    /**
     * Stores a second statement type alongside the one the constructor sets. This setter does not
     * change the inherited sqlstatementtype, which stays sstmysqlstmtstub. getSqlStatementType
     * returns only the stored value, which is null until it is set.
     */
    public void setSqlStatementType(ESqlStatementType sqlStatementType) {
        this.sqlStatementType = sqlStatementType;
    }

    public ESqlStatementType getSqlStatementType() {
        return sqlStatementType;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    private ESqlStatementType sqlStatementType;
}
