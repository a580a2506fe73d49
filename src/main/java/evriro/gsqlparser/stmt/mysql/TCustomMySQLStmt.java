/*
 * Shared parent for MySQL-only statements; it adds nothing beyond passing the vendor on to
 * TCustomSqlStatement.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Base class of MySQL-only statements; the subclass constructors set the statement type.
 */
public class TCustomMySQLStmt extends TCustomSqlStatement {

    public TCustomMySQLStmt(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
