/*
 * Represents one column, tied at construction to its table and to that table's environment, so the
 * table must not be null. Names compare after unquoting, so a quoted "ID" and a plain id are the
 * same column and compareTo returns 0.
 */
package evriro.gsqlparser.sqlenv;

/**
 * A column of a table or view in the SQL environment.
 */
public class TSQLColumn extends TSQLObject {
    private final TSQLTable table;

    public TSQLColumn(TSQLTable table, String columnName) {
        super(table.getSqlEnv(), columnName);
        this.table = table;
        dataObjectType = ESQLDataObjectType.dotColumn;
    }

    public TSQLTable getTable() {
        return table;
    }

    /** Compares the unquoted names, ignoring case; 0 means the same column. */
    public int compareTo(String columnName) {
        return TSQLEnv.getObjectName(name).compareToIgnoreCase(TSQLEnv.getObjectName(columnName));
    }
}
