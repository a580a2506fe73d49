/*
 * Shared parse helpers, plus tests of whole-script parsing: splitting into statements, choosing a
 * statement class, tracking token positions and recovering from syntax errors. parse builds a
 * fresh TGSqlParser for each call, so no state carries over between scripts. ok and first add an
 * error-free assertion on top of parse, and the other test classes use them.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TCommitStmt;
import evriro.gsqlparser.stmt.TEndTran;
import evriro.gsqlparser.stmt.TGrantStmt;
import evriro.gsqlparser.stmt.TParseErrorSqlStatement;
import evriro.gsqlparser.stmt.TReleaseSavepointStmt;
import evriro.gsqlparser.stmt.TRollbackStmt;
import evriro.gsqlparser.stmt.TSavepointStmt;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import org.junit.Test;

import static org.junit.Assert.*;

/** The whole parse: lexer, splitter, statement classes and syntax errors. */
public class ParserTest {

    /**
     * Sets the text before calling parse() and ignores its return value; callers inspect the error
     * count or the syntax error list themselves.
     */
    static TGSqlParser parse(EDbVendor vendor, String sql) {
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.sqltext = sql;
        parser.parse();
        return parser;
    }

    /** Parses the script and asserts that it has no syntax error. */
    static TGSqlParser ok(EDbVendor vendor, String sql) {
        TGSqlParser parser = parse(vendor, sql);
        // The assertion message is the text of the syntax error list, so a failure shows which
        // errors were found.
        assertEquals(String.valueOf(parser.getSyntaxErrors()), 0, parser.getErrorCount());
        return parser;
    }

    /** The first statement of a script that has no syntax error. */
    @SuppressWarnings("unchecked")
    static <T> T first(EDbVendor vendor, String sql) {
        // Index 0 of an empty statement list would throw from get.
        return (T) ok(vendor, sql).sqlstatements.get(0);
    }

    static Class<?> classOf(TGSqlParser parser, int i) {
        return parser.getSqlstatements().get(i).getClass();
    }

    @Test
    public void scriptSplitsIntoItsStatementsInOrder() {
        TGSqlParser p = parse(EDbVendor.dbvpostgresql,
                "COMMIT; SAVEPOINT a;\nROLLBACK TO SAVEPOINT a;\nRELEASE SAVEPOINT a;");
        assertEquals(0, p.getErrorCount());
        assertEquals(4, p.sqlstatements.size());
        assertEquals(TCommitStmt.class, classOf(p, 0));
        assertEquals(TSavepointStmt.class, classOf(p, 1));
        assertEquals(TRollbackStmt.class, classOf(p, 2));
        assertEquals(TReleaseSavepointStmt.class, classOf(p, 3));
        assertEquals(ESqlStatementType.sstReleaseSavepoint, p.sqlstatements.get(3).sqlstatementtype);
        // Lines count from 1, so ROLLBACK on the second line reports 2.
        assertEquals(2, p.sqlstatements.get(2).getStartToken().lineNo);
        // Columns count from 1: COMMIT fills 1-6 and ";" is at 7, so SAVEPOINT starts at 9.
        assertEquals(9, p.sqlstatements.get(1).getStartToken().columnNo);
    }

    @Test
    public void syntaxErrorGivesItsPlaceAndTheNextStatementStillParses() {
        TGSqlParser p = parse(EDbVendor.dbvoracle, "COMMIT;\n  ROLLBACK TO SAVEPOINT ;\nCOMMIT WORK;");
        assertEquals(1, p.getErrorCount());
        TSyntaxError error = p.getSyntaxErrors().get(0);
        assertEquals(2, error.lineNo);
        // Two leading spaces, ROLLBACK at 3-10, TO at 12-13 and SAVEPOINT at 15-23 put the ";" at
        // column 25, where a name was expected.
        assertEquals(25, error.columnNo);
        // The failed statement stays in the list as an error statement, and parsing resumes with
        // COMMIT WORK.
        assertEquals(TParseErrorSqlStatement.class, classOf(p, 1));
        assertEquals(TCommitStmt.class, classOf(p, 2));
    }

    @Test
    public void aListReadsAsTheTextOfItsElements() {
        TGSqlParser p = parse(EDbVendor.dbvredshift, "GRANT SELECT, INSERT ON t TO GROUP g1;");
        // A list reads as the text of its elements joined by a comma and a space.
        assertEquals("SELECT, INSERT", ((TGrantStmt) p.sqlstatements.get(0)).getRoleList().toString());
    }

    @Test
    public void unknownTextIsNoError() {
        TGSqlParser p = parse(EDbVendor.dbvmysql, "FROBNICATE the widgets; COMMIT");
        // parse() runs a second time on the same parser and returns 0 for text it does not
        // recognize.
        assertEquals(0, p.parse());
        assertEquals(TUnknownSqlStatement.class, classOf(p, 0));
        assertEquals(TCommitStmt.class, classOf(p, 1));
    }

    @Test
    public void semicolonsInStringsCommentsAndBlocksDoNotSplit() {
        TGSqlParser p = parse(EDbVendor.dbvmysql, "x 'a;b' \"c;d\" `e;f` -- g;h\n # i;j\n /* k;l */ ; COMMIT");
        // Only the ";" outside quotes, backticks and line and block comments splits the script, so
        // two statements remain.
        assertEquals(2, p.sqlstatements.size());
        // Dollar quotes and E'' strings with an escaped quote also keep their ";".
        p = parse(EDbVendor.dbvpostgresql, "x $$ a; b $$ E'c\\';d'; COMMIT");
        assertEquals(2, p.sqlstatements.size());
        // Brackets and BEGIN ... END, with a nested CASE ... END, keep their semicolons.
        p = parse(EDbVendor.dbvmssql, "x [a;b] BEGIN y; CASE WHEN 1 THEN 2 END; END; COMMIT");
        assertEquals(2, p.sqlstatements.size());
        assertEquals(TCommitStmt.class, classOf(p, 1));
    }

    @Test
    public void vendorDelimitersEndStatements() {
        TGSqlParser p = parse(EDbVendor.dbvoracle,
                "CREATE PROCEDURE p IS x int; BEGIN NULL; IF a THEN b; END IF; END;\n/\nCOMMIT\n/\n");
        // The "/" lines end the procedure and the COMMIT, and the trailing "/" adds no empty
        // statement.
        assertEquals(2, p.sqlstatements.size());
        assertEquals(TCommitStmt.class, classOf(p, 1));
        p = parse(EDbVendor.dbvmssql, "CREATE PROC p AS SELECT 1; SELECT 2\nGO\nSAVE TRANSACTION s\nGO");
        // GO ends the procedure together with both of its SELECTs, and SAVE TRANSACTION is taken
        // as a savepoint.
        assertEquals(2, p.sqlstatements.size());
        assertEquals(TSavepointStmt.class, classOf(p, 1));
        p = parse(EDbVendor.dbvteradata, "END TRANSACTION; ET;");
        // Teradata reads both END TRANSACTION and its ET short form as TEndTran.
        assertEquals(TEndTran.class, classOf(p, 0));
        assertEquals(TEndTran.class, classOf(p, 1));
    }
}
