/*
 * Records a drop database statement: the database name, the keyword token used, whether an
 * if-exists clause appeared and the trailing restrict or cascade token. All four are set in one
 * init call.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveDropDBSqlNode extends TParseTreeNode {

    private TObjectName dbName;
    private TSourceToken databaseToken;
    private boolean ifExists;
    private TSourceToken restrictCascadeToken;

    public THiveDropDBSqlNode() {
    }

    public TObjectName getDbName() {
        return dbName;
    }

    public TSourceToken getDatabaseToken() {
        return databaseToken;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public TSourceToken getRestrictCascadeToken() {
        return restrictCascadeToken;
    }

    @Override
    public void init(Object dbName, Object databaseToken, Object ifExists, Object restrictCascadeToken) {
        this.dbName = (TObjectName) dbName;
        this.databaseToken = (TSourceToken) databaseToken;
        // Only presence matters here, so any non-null object gives true and null gives false.
        this.ifExists = (ifExists != null);
        this.restrictCascadeToken = (TSourceToken) restrictCascadeToken;
    }
}
