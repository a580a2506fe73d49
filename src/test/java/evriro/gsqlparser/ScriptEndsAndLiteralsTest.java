/*
 * Checks, across dialects, where a statement ends when it has no semicolon or fails to parse, and
 * how quoted, hex and raw literals and comments are read. Three helpers keep the cases short.
 * assertClasses requires the exact statement count and class order, and assertError requires
 * exactly one error at a given line and column. constant reads a literal from a SELECT's select
 * list. Error cases also check that the statements after a failure parse normally.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mssql.TMssqlBulkInsert;
import evriro.gsqlparser.stmt.mssql.TMssqlStmtStub;
import evriro.gsqlparser.stmt.oracle.TPlsqlDummyStmt;
import org.junit.Test;

import static org.junit.Assert.*;

/** Where statements end after forms and mistakes, and how literals and comments are read. */
public class ScriptEndsAndLiteralsTest {

    /**
     * The count is checked first, so an extra or missing statement fails there rather than on a
     * class mismatch.
     */
    static void assertClasses(TGSqlParser p, Class<?>... classes) {
        assertEquals(classes.length, p.sqlstatements.size());
        for (int i = 0; i < classes.length; i++) assertEquals(classes[i], ParserTest.classOf(p, i));
    }

    static void assertError(TGSqlParser p, int line, int column) {
        assertEquals(1, p.getErrorCount());
        assertEquals(line, p.getSyntaxErrors().get(0).lineNo);
        assertEquals(column, p.getSyntaxErrors().get(0).columnNo);
    }

    /**
     * column is a zero-based select-list index; the cast throws ClassCastException if stmt is not
     * a SELECT.
     */
    static TConstant constant(TCustomSqlStatement stmt, int column) {
        return ((TSelectSqlStatement) stmt).getResultColumnList().getResultColumn(column).getExpr().getConstantOperand();
    }

    @Test
    public void aMistakeThatNeverClosesEndsAtItsSemicolon() {
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvoracle, EDbVendor.dbvmssql, EDbVendor.dbvpostgresql}) {
            // The CASE never reaches END: SELECT fills columns 1-7, CASE 8-12, WHEN 13-17, x > 1
            // 18-23 and THEN 1 24-30, so the error is on FROM at column 31, and the failed
            // statement ends at its own semicolon.
            TGSqlParser p = ParserTest.parse(vendor, "SELECT CASE WHEN x > 1 THEN 1 FROM t;\nUPDATE t SET a = 1;\nDELETE FROM t;");
            assertError(p, 1, 31);
            assertClasses(p, TParseErrorSqlStatement.class, TUpdateSqlStatement.class, TDeleteSqlStatement.class);
        }
        // The list after IN never closes, so the error is on the semicolon after 2, at column 33,
        // and the DELETE and SELECT after it parse normally.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvteradata, "SELECT a FROM t WHERE b IN (1, 2;\nDELETE FROM t;\nSELECT 2;");
        assertError(p, 1, 33);
        assertClasses(p, TParseErrorSqlStatement.class, TDeleteSqlStatement.class, TSelectSqlStatement.class);
    }

    @Test
    public void oracleAlternativeQuotesAndSqlPlusExit() {
        // Each q-quote ends only at its closing delimiter followed by a quote, so the apostrophe
        // in it's and the inner } of a}b stay inside; nq is at select-list index 5.
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvoracle, "SELECT q'[it's]', Q'{a}b}', q'<c>', q'(d)', q'!e!', nq'[f]' FROM dual;\nSELECT 2 FROM dual;");
        assertEquals(2, p.sqlstatements.size());
        assertEquals("q'[it's]'", constant(p.sqlstatements.get(0), 0).toString());
        assertEquals("Q'{a}b}'", constant(p.sqlstatements.get(0), 1).toString());
        assertEquals("nq'[f]'", constant(p.sqlstatements.get(0), 5).toString());
        // EXIT and QUIT, with or without an argument or a semicolon, each become a TPlsqlDummyStmt
        // that ends at its line, so the SELECTs between them stay separate.
        p = ParserTest.ok(EDbVendor.dbvoracle, "EXIT\nSELECT 2 FROM dual;\nQUIT\nSELECT 3 FROM dual;\nEXIT SQL.SQLCODE\nEXIT 1\nQUIT;");
        assertClasses(p, TPlsqlDummyStmt.class, TSelectSqlStatement.class, TPlsqlDummyStmt.class, TSelectSqlStatement.class,
                TPlsqlDummyStmt.class, TPlsqlDummyStmt.class, TPlsqlDummyStmt.class);
    }

    @Test
    public void tsqlStatementsWithoutSemicolonEndWhereTheNextBegins() {
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvmssql, EDbVendor.dbvsybase}) {
            // No statement has a semicolon, and each ends where the next keyword starts; this
            // gives nine statements in both dialects, with RECEIVE and dump kept as stubs.
            TGSqlParser p = ParserTest.ok(vendor, "USE db1\nINSERT INTO t VALUES (1)\nGRANT SELECT ON dbo.emp TO bob WITH GRANT OPTION\n"
                    + "SELECT 1\nBULK INSERT dbo.t FROM 'f.csv'\nROLLBACK\nRECEIVE TOP(1) * FROM q\nselect 1\ndump database pubs2 to \"x\"");
            assertClasses(p, TUseStmt.class, TInsertSqlStatement.class, TGrantStmt.class, TSelectSqlStatement.class,
                    TMssqlBulkInsert.class, TRollbackStmt.class, TMssqlStmtStub.class, TSelectSqlStatement.class, TMssqlStmtStub.class);
            assertEquals("db1", ((TUseStmt) p.sqlstatements.get(0)).getDbObjectName().toString());
            assertEquals(EDbObjectType.database, ((TUseStmt) p.sqlstatements.get(0)).getDbObjectType());
            assertEquals("bob", ((TGrantStmt) p.sqlstatements.get(2)).getUserList().toString());
            // after an error, parsing starts again where a T-SQL statement begins
            p = ParserTest.parse(vendor, "SELECT a, FROM t WHERE x IS NULL\nSELECT 2");
            assertError(p, 1, 11);
            assertClasses(p, TParseErrorSqlStatement.class, TSelectSqlStatement.class);
            p = ParserTest.parse(vendor, "SELECT a FROM t WHERE\nDELETE FROM t");
            assertError(p, 2, 1);
            assertClasses(p, TParseErrorSqlStatement.class, TDeleteSqlStatement.class);
        }
    }

    @Test
    public void literalsAndCommentsFollowTheVendor() {
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvmysql, EDbVendor.dbvhive, EDbVendor.dbvbigquery}) {
            // Double quotes make a string literal in these dialects, so only a and status link to
            // t.
            TCustomSqlStatement s = ParserTest.first(vendor, "SELECT a FROM t WHERE status = \"active\";");
            assertEquals(2, s.tables.getTable(0).getLinkedColumns().size());
        }
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvmssql, EDbVendor.dbvsybase, EDbVendor.dbvmysql}) {
            // 0x1F is one hex literal, not 0 with the alias x1F, so the alias clause stays null.
            TGSqlParser p = ParserTest.ok(vendor, "SELECT 0x1F FROM t;\nSELECT a FROM t WHERE flags = 0x01;\nSELECT 0xFF AS b FROM t;");
            TResultColumn column = ((TSelectSqlStatement) p.sqlstatements.get(0)).getResultColumnList().getResultColumn(0);
            assertEquals("0x1F", column.getExpr().getConstantOperand().toString());
            assertNull(column.getAliasClause());
            assertEquals("0xFF", constant(p.sqlstatements.get(2), 0).toString());
        }
        // # starts a comment, and the r and R prefixes make raw strings, so each line gives one
        // SELECT.
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvbigquery, "# note\nSELECT 1;\nSELECT r'\\d+', R\"x\";");
        assertClasses(p, TSelectSqlStatement.class, TSelectSqlStatement.class);
        assertEquals("R\"x\"", constant(p.sqlstatements.get(1), 1).toString());
        // getName gives only the last part, while the full name keeps the empty middle part of
        // db1..orders.
        TTable table = ParserTest.<TCustomSqlStatement>first(EDbVendor.dbvnetezza, "SELECT a FROM db1..orders;").tables.getTable(0);
        assertEquals("orders", table.getName());
        assertEquals("db1..orders", table.getTableName().toString());
        // a script may begin with a quote or a host variable
        assertClasses(ParserTest.ok(EDbVendor.dbvoracle, "'abc';"), TUnknownSqlStatement.class);
        assertClasses(ParserTest.ok(EDbVendor.dbvoracle, ":x := 1;"), TAssignStmt.class);
    }
}
