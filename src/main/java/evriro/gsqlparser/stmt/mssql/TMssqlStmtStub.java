/*
 * Gives T-SQL statements without a tree of their own a grammar pass: it overrides the syntax check
 * of TUnknownSqlStatement to run the vendor's statement parser.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.parser.TSqlParser;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;

/**
 * A T-SQL statement kept without a tree (PRINT, RAISERROR, BEGIN TRAN, DEALLOCATE, ...). Unlike
 * other unknown text its grammar rule runs, so without ';' it ends where the next statement
 * begins; its root is a TMssqlStmtStubSqlNode over its tokens.
 */
public class TMssqlStmtStub extends TUnknownSqlStatement {
    public TMssqlStmtStub(EDbVendor dbvendor) {
        super(dbvendor);
    }

    protected int dochecksyntax(TCustomSqlStatement psql) {
        // The statement is marked parsed before the parser runs, and the parser's return code is
        // passed back unchanged.
        isparsed = true;
        return TSqlParser.forVendor(dbvendor).parseStatement(this);
    }
}
