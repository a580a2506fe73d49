/*
 * Checks where the parser ends statements for several vendors. T-SQL without semicolons splits
 * only where a new statement can begin. Oracle SQL*Plus and MySQL source lines end at their line
 * end. The splitter keeps PL/SQL units that contain CASE or local subprograms whole. The lexer
 * ends an unclosed string at the end of input. Each test parses through the ParserTest helpers and
 * then uses the two local checks: one for the order of statement classes, one for a single syntax
 * error's token and position.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mysql.TMySQLSource;
import evriro.gsqlparser.stmt.oracle.*;
import evriro.gsqlparser.stmt.snowflake.TCreateFileFormatStmt;
import evriro.gsqlparser.stmt.snowflake.TListStmt;
import evriro.gsqlparser.stmt.mssql.TMssqlBlock;
import evriro.gsqlparser.stmt.mssql.TMssqlStmtStub;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

/** Where statements end: T-SQL statements without ';', lines, blocks the splitter keeps, and the lexer. */
public class StatementEndsTest {

    /**
     * Compares the count first, so a missing or extra statement fails on the size. Then compares
     * each class by index, so the expected classes must be listed in statement order.
     */
    static void assertClasses(TGSqlParser p, Class<?>... classes) {
        assertEquals(classes.length, p.sqlstatements.size());
        for (int i = 0; i < classes.length; i++) assertEquals(classes[i], ParserTest.classOf(p, i));
    }

    static void assertError(EDbVendor vendor, String sql, String token, int line, int column) {
        TGSqlParser p = ParserTest.parse(vendor, sql);
        assertEquals(sql, 1, p.getErrorCount());
        TSyntaxError e = p.getSyntaxErrors().get(0);
        assertEquals(token, e.tokentext);
        assertEquals(line, e.lineNo);
        assertEquals(column, e.columnNo);
    }

    @Test
    public void tsqlSplitsOnlyWhereAStatementBegins() {
        // With ON missing after JOIN, "t" is the first token that cannot follow, and the next
        // line's SELECT 2 is not folded into the error.
        assertError(EDbVendor.dbvmssql, "SELECT a FROM t JOIN u t.id = u.id\nSELECT 2", "t", 1, 24);
        // after an error the next statement outside parentheses and blocks is parsed again
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvmssql, "SELECT a FROM t JOIN u t.id = u.id\nSELECT 2\n"
                + "BEGIN TRY SELECT 1 2 END TRY BEGIN CATCH SELECT 3 END CATCH\nSELECT 4");
        // One error comes from the JOIN and one from the stray "2" inside BEGIN TRY. The TRY/CATCH
        // block stays one statement, so index 1 is SELECT 2 and index 3 is SELECT 4, both still
        // parsed.
        assertEquals(2, p.getErrorCount());
        assertEquals("2", p.getSyntaxErrors().get(1).tokentext);
        assertEquals(TSelectSqlStatement.class, ParserTest.classOf(p, 1));
        assertEquals(TSelectSqlStatement.class, ParserTest.classOf(p, 3));
        // Inside a BEGIN...END block, a second alias word "y" (column 34) is an error rather than
        // the start of a new statement.
        assertError(EDbVendor.dbvmssql, "IF 1 = 1 BEGIN SELECT a FROM t x y END", "y", 1, 34);
        assertError(EDbVendor.dbvmssql, "SELECT a FROM t WHERE a = 1 b = 2", "b", 1, 29);
        assertError(EDbVendor.dbvsybase, "EXEC dbo.p @a = 1 @b = 2", "@b", 1, 19);
        p = ok(EDbVendor.dbvmssql, "ALTER TABLE dbo.T ALTER COLUMN c int NOT NULL\nSELECT 1\nDROP TABLE x\n"
                + "ALTER TABLE t ADD c INT\nALTER TABLE t DROP COLUMN c\nALTER TABLE t ADD CONSTRAINT f FOREIGN KEY (a) "
                + "REFERENCES r (id) ON DELETE SET NULL\nCREATE SCHEMA s AUTHORIZATION dbo\nDROP TABLE x\n"
                + "ALTER DATABASE Sales2 SET RECOVERY SIMPLE\nUPDATE dbo.t SET a = 2\nRETURN\nDELETE t\nRETURN\n"
                + "BEGIN TRY SELECT 1 END TRY BEGIN CATCH ROLLBACK TRANSACTION END CATCH\nROLLBACK TRAN\nPRINT 1\n"
                + "COMMIT TRAN t1\nGO 2\nSELECT 2\nFETCH NEXT FROM c INTO @a\nlbl:\nCREATE TABLE t (a int)\nRETURN\nSELECT 1\n"
                + "ROLLBACK TRAN @t\nALTER DATABASE d SET SINGLE_USER WITH ROLLBACK IMMEDIATE\nBACKUP DATABASE d TO DISK = 'f'");
        // GO 2 adds no entry, since SELECT 2 follows COMMIT directly at index 17. Mid-statement
        // keywords such as SET NULL, SET RECOVERY, DROP COLUMN and WITH ROLLBACK IMMEDIATE never
        // start a new statement; the bare RETURN lines do.
        assertClasses(p, TAlterTableStatement.class, TSelectSqlStatement.class, TDropTableSqlStatement.class,
                TAlterTableStatement.class, TAlterTableStatement.class, TAlterTableStatement.class,
                TCreateSchemaSqlStatement.class, TDropTableSqlStatement.class, TAlterDatabaseStmt.class,
                TUpdateSqlStatement.class, TReturnStmt.class, TDeleteSqlStatement.class, TReturnStmt.class,
                TMssqlBlock.class, TRollbackStmt.class, TMssqlStmtStub.class,
                TCommitStmt.class, TSelectSqlStatement.class, TFetchStmt.class, TMssqlStmtStub.class,
                TMssqlStmtStub.class, TReturnStmt.class, TSelectSqlStatement.class, TRollbackStmt.class,
                TAlterDatabaseStmt.class, TMssqlStmtStub.class);
        // Index 16 is COMMIT TRAN t1, and its end token shows the transaction name is taken into
        // the COMMIT before the split.
        assertEquals("t1", p.sqlstatements.get(16).getEndToken().toString());
        // DISABLE TRIGGER ALL stays inside the Sybase ALTER TABLE; LOCK TABLE on the next line
        // starts the second statement.
        assertClasses(ok(EDbVendor.dbvsybase, "ALTER TABLE t DISABLE TRIGGER ALL\nLOCK TABLE t IN EXCLUSIVE MODE"),
                TAlterTableStatement.class, TLockTableStmt.class);
    }

    @Test
    public void tsqlDatabaseDotDotTable() {
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvmssql, EDbVendor.dbvsybase}) {
            TGSqlParser p = ok(vendor, "SELECT au_id FROM pubs..authors WHERE au_id = 1");
            assertEquals(1, p.sqlstatements.size());
            TTable table = p.sqlstatements.get(0).tables.getTable(0);
            // The database..table form keeps both dots in the full name, takes the last part as
            // the name and leaves the schema string empty.
            assertEquals("pubs..authors", table.getFullName());
            assertEquals("authors", table.getName());
            assertEquals("", table.getTableName().getSchemaString());
        }
    }

    @Test
    public void sqlPlusAndSourceLinesEndAtTheirLineEnd() {
        // PROMPT, SET and REM lines become dummy statements ending at their line end, even when
        // they hold an unmatched quote as in "don't" and "it's". The "/" line closes the anonymous
        // block and adds no statement, which is why there are nine classes.
        assertClasses(ok(EDbVendor.dbvoracle, "PROMPT creating seq\nCREATE SEQUENCE s1;\nSET SERVEROUTPUT ON\n"
                + "BEGIN\n  NULL;\nEND;\n/\nPROMPT don't stop\nSELECT 'x' FROM dual;\nSET SERVEROUTPUT ON\nREM it's on\n"
                + "SELECT 1 FROM dual;"), TPlsqlDummyStmt.class, TOracleCreateSequenceStmt.class, TPlsqlDummyStmt.class,
                TCommonBlock.class, TPlsqlDummyStmt.class, TSelectSqlStatement.class, TPlsqlDummyStmt.class,
                TPlsqlDummyStmt.class, TSelectSqlStatement.class);
        // The path after source is not SQL, so the line ends at its line end and SELECT 1 is a
        // second statement.
        assertClasses(ok(EDbVendor.dbvmysql, "source /tmp/a.sql\nSELECT 1;"), TMySQLSource.class, TSelectSqlStatement.class);
    }

    @Test
    public void splitterKeepsUnitsWithCaseAndLocalSubprogramsWhole() {
        // The END of a CASE expression and the END of the local function loc must not close the
        // function, block or package body early.
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE OR REPLACE FUNCTION f(p NUMBER) RETURN NUMBER IS "
                + "x NUMBER := CASE WHEN p > 1 THEN 1 ELSE 2 END; BEGIN RETURN x; END;\n/\n"
                + "DECLARE CURSOR c IS SELECT CASE WHEN a > 1 THEN 1 ELSE 2 END x FROM t; BEGIN NULL; END;\n/\n"
                + "CREATE OR REPLACE PACKAGE BODY pk IS\n PROCEDURE a IS\n  FUNCTION loc RETURN NUMBER IS BEGIN RETURN 1; END;\n"
                + " BEGIN NULL; END a;\n PROCEDURE b IS BEGIN NULL; END b;\nEND pk;\n/\nSELECT 1 FROM dual;");
        assertClasses(p, TPlsqlCreateFunction.class, TCommonBlock.class, TPlsqlCreatePackage.class, TSelectSqlStatement.class);
        // Only procedures a and b count as package-level declarations; loc stays inside a.
        assertEquals(2, ((TPlsqlCreatePackage) p.sqlstatements.get(2)).getDeclareStatements().size());
        // In Teradata, BEGIN(...) and END(...) are period functions, not block keywords, so the
        // input splits into three plain selects.
        p = ok(EDbVendor.dbvteradata, "SELECT emp_id, BEGIN(valid_pd) FROM emp_hist; SELECT 1;\n"
                + "SELECT END(valid_pd) FROM emp_hist;");
        assertClasses(p, TSelectSqlStatement.class, TSelectSqlStatement.class, TSelectSqlStatement.class);
    }

    @Test
    public void lexerEndsStringsWhereTheVendorDoes() {
        // An unclosed quote runs to the end of the input, so the error token is the whole rest of
        // the text, starting at column 8.
        assertError(EDbVendor.dbvmssql, "SELECT 'abc FROM t;", "'abc FROM t;", 1, 8);
        assertError(EDbVendor.dbvmssql, "SELECT 1\nSELECT [a FROM t", "[a FROM t", 2, 8);
        assertError(EDbVendor.dbvoracle, "CREATE TABLE t (a CHAR(1) DEFAULT 'x);", "'x);", 1, 35);
        assertError(EDbVendor.dbvpostgresql, "SELECT 1;\nCREATE FUNCTION f() RETURNS int AS $$ SELECT 1;", "$$ SELECT 1;", 2, 36);
        // In the Java source, '\\\\' gives SQL '\\' and '\\'' gives SQL '\''. The
        // backslash-escaped quote must not end the Snowflake string, otherwise LIST would not be
        // parsed as its own second statement.
        TGSqlParser p = ok(EDbVendor.dbvsnowflake, "CREATE FILE FORMAT ff TYPE = CSV ESCAPE = '\\\\' "
                + "FIELD_OPTIONALLY_ENCLOSED_BY = '\\'';\nLIST @s3;");
        assertClasses(p, TCreateFileFormatStmt.class, TListStmt.class);
        assertEquals("ff", ((TCreateFileFormatStmt) p.sqlstatements.get(0)).getFileFormatName().toString());
    }
}
