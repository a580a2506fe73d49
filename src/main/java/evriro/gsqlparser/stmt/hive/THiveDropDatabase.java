/*
 * Statement typed ssthiveDropDatabase that records, from a THiveDropDBSqlNode root, the database
 * name, the if-exists flag, and the source tokens for the database keyword and the
 * restrict/cascade option. Only the name and the flag have setters; the two tokens can come only
 * from parsing.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveDropDBSqlNode;

public class THiveDropDatabase extends TCustomSqlStatement {
    private TObjectName dbName;
    private TSourceToken databaseToken;
    private boolean ifExists;
    /**
     * Kept as a raw token rather than a flag, so callers inspect its text to learn which option
     * was written.
     */
    private TSourceToken restrictCascadeToken;

    public THiveDropDatabase(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveDropDatabase;
    }

    public TSourceToken getDatabaseToken() {
        return databaseToken;
    }

    public TObjectName getDbName() {
        return dbName;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public TSourceToken getRestrictCascadeToken() {
        return restrictCascadeToken;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            // A null root leaves nothing to read, so -1 is returned and all four fields keep their
            // prior values.
            return -1;
        }

        super.doParseStatement(psql);
        THiveDropDBSqlNode node = (THiveDropDBSqlNode) rootNode;
        dbName = node.getDbName();
        ifExists = node.isIfExists();
        databaseToken = node.getDatabaseToken();
        restrictCascadeToken = node.getRestrictCascadeToken();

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

    public void setDbName(TObjectName dbName) {
        this.dbName = dbName;
    }

    public void setIfExists(boolean ifExists) {
        this.ifExists = ifExists;
    }
}
