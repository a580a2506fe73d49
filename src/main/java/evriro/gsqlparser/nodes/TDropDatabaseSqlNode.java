package evriro.gsqlparser.nodes;

/**
 * <p/>
 * The parsetree node of "drop database/schema" statement.
 * The SQL syntax is:
 * <p/>
 * DROP {DATABASE | SCHEMA} db_name
 */
public class TDropDatabaseSqlNode extends TParseTreeNode {

    private TObjectName databaseName;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    private TObjectNameList databaseNameList = null;

    public TObjectNameList getDatabaseNameList() {
        return databaseNameList;
    }

    /**
     * Fills either the name list or the single name, chosen by runtime type. Null or any other
     * type changes nothing, and the unmatched field keeps its prior value, null by default.
     */
    public void init(Object value) {
        if (value instanceof TObjectNameList) {
            databaseNameList = (TObjectNameList) value;
        } else if (value instanceof TObjectName) {
            databaseName = (TObjectName) value;
        }
    }

}
