/*
 * Models an undrop statement that names the object to restore. It is always tagged with the
 * undrop-database statement type. doParseStatement reads the object name from node1 of a TDummy
 * root after the base parse.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUndropStmt extends TCustomSqlStatement {
    private TObjectName dbObjectName;

    public void setDbObjectName(TObjectName dbObjectName) {
        this.dbObjectName = dbObjectName;
    }

    public TObjectName getDbObjectName() {
        return dbObjectName;
    }

    public TUndropStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstUndropDatabase;
    }

    /**
     * Returns -1 with dbObjectName unchanged when there is no parse tree. Otherwise the base
     * result is not checked and 0 is returned.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        TDummy node = (TDummy) rootNode;
        dbObjectName = (TObjectName) node.node1;
        return 0;
    }

    /**
     * Visits this statement alone, so the object name is not passed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
