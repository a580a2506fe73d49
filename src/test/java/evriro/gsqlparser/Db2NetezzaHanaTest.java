/*
 * Checks that DB2, Netezza and HANA scripts parse into the expected statement classes, with their
 * names, parameters and clause choices filled in. It also checks that malformed input is reported
 * with the right error count, column or token. Each test passes a vendor and a script to the
 * ParserTest helpers. ok and parse return the TGSqlParser, whose sqlstatements list is indexed in
 * script order, and classOf and the syntax-error list are read back from that same parser. Tests
 * share no state, since each builds its own parser.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.netezza.TModeChoice;
import evriro.gsqlparser.nodes.netezza.TReclaimChoice;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCreateDatabaseSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TParseErrorSqlStatement;
import evriro.gsqlparser.stmt.db2.*;
import evriro.gsqlparser.stmt.hana.*;
import evriro.gsqlparser.stmt.netezza.TNetezzaGenerateStatistics;
import evriro.gsqlparser.stmt.netezza.TNetezzaGroomTable;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

public class Db2NetezzaHanaTest {

    @Test
    public void db2StatementsKeepWhatWasWritten() {
        // The script holds six statements and COMMIT takes index 0, so CREATE DATABASE is read at
        // index 1 and the rest follow in order through index 5.
        TGSqlParser p = ok(EDbVendor.dbvdb2, "COMMIT;\nCREATE DATABASE sample AUTOMATIC STORAGE YES;\n"
                + "CREATE OR REPLACE VARIABLE app.batch_size INTEGER DEFAULT 500;\n"
                + "CALL app.load_orders(1, 'EU', ?);\nCLOSE c1 WITH RELEASE;\n"
                + "DECLARE no_rows CONDITION FOR SQLSTATE '02000';");
        assertEquals("sample", ((TCreateDatabaseSqlStatement) p.sqlstatements.get(1)).getDatabaseName().toString());
        TCreateVariableStmt variable = (TCreateVariableStmt) p.sqlstatements.get(2);
        assertEquals("app.batch_size", variable.getVariableName().toString());
        assertEquals("INTEGER", variable.getVariableDatatype().toString());
        TDb2CallStmt call = (TDb2CallStmt) p.sqlstatements.get(3);
        // The call is checked both as its concrete type and as a TCustomDb2Stmt, so TDb2CallStmt
        // must stay a subtype of TCustomDb2Stmt for this to pass.
        assertTrue(call instanceof TCustomDb2Stmt);
        assertEquals("app.load_orders", call.getProcedureName().toString());
        // The count of three includes the ? parameter marker alongside the literals 1 and 'EU'.
        assertEquals(3, call.getParameters().size());
        assertEquals("c1", ((TDb2CloseCursorStmt) p.sqlstatements.get(4)).getCursorName().toString());
        assertEquals("no_rows", ((TDb2ConditionDeclaration) p.sqlstatements.get(5)).getConditionName().toString());
        // The first directive switches the delimiter to @, so CALL p(1)@ is one statement. The
        // BEGIN...END ending in @ is one block even though its inner CALL q(2) ends in a
        // semicolon. The second directive restores the semicolon for CALL r(3). The directives
        // themselves yield no statements, which gives exactly three.
        p = ok(EDbVendor.dbvdb2, "--#SET TERMINATOR @\nCALL p(1)@\nBEGIN\n  CALL q(2);\nEND\n@\n--#SET TERMINATOR ;\nCALL r(3);");
        assertEquals(3, p.sqlstatements.size());
        assertTrue(p.sqlstatements.get(1) instanceof TCommonBlock);
        assertEquals("r", ((TDb2CallStmt) p.sqlstatements.get(2)).getProcedureName().toString());
    }

    @Test
    public void db2WhileBodyAndConditionDeclarationInABlock() {
        TGSqlParser p = ok(EDbVendor.dbvdb2, "BEGIN\n  DECLARE v_id INT DEFAULT 0;\n"
                + "  DECLARE not_found CONDITION FOR SQLSTATE '02000';\n"
                + "  DECLARE CONTINUE HANDLER FOR not_found SET v_id = -1;\n"
                + "  lp: WHILE v_id < 10 DO\n    SET v_id = v_id + 1;\n    IF v_id = 5 THEN ITERATE lp; END IF;\n"
                + "    INSERT INTO app.log (n, ts) VALUES (v_id, CURRENT TIMESTAMP);\n  END WHILE lp;\n  CLOSE c1;\nEND;");
        TCommonBlock block = (TCommonBlock) p.sqlstatements.get(0);
        // Declarations inside the block are kept apart from the body statements. Index 1 is the
        // second DECLARE, the one after the variable v_id.
        TDb2ConditionDeclaration condition = (TDb2ConditionDeclaration) block.getDeclareStatements().get(1);
        assertEquals("not_found", condition.getConditionName().toString());
        // The handler declaration is compared by exact class, so it must come out as the base
        // TCustomDb2Stmt and not as a subclass.
        assertEquals(TCustomDb2Stmt.class, block.getDeclareStatements().get(2).getClass());
        TDb2WhileStmt loop = (TDb2WhileStmt) block.getBodyStatements().get(0);
        assertEquals("v_id < 10", loop.getCondition().toString());
        // The loop body counts SET, IF and INSERT. The ITERATE nested inside IF does not add a
        // fourth.
        assertEquals(3, loop.getBodyStatements().size());
        TInsertSqlStatement insert = (TInsertSqlStatement) loop.getBodyStatements().get(2);
        // The two linked columns come from the column list (n, ts) of the INSERT nested in the
        // loop.
        assertEquals(2, insert.getTargetTable().getLinkedColumns().size());
        // CLOSE c1 follows the labelled WHILE, so it is the second body statement of the outer
        // block.
        assertEquals(TDb2CloseCursorStmt.class, block.getBodyStatements().get(1).getClass());
    }

    @Test
    public void netezzaStatisticsAndGroomChoices() {
        TGSqlParser p = ok(EDbVendor.dbvnetezza, "GENERATE EXPRESS STATISTICS ON sales.orders (id, amount);\n"
                + "GROOM TABLE orders RECORDS READY RECLAIM BACKUPSET DEFAULT;\nGROOM TABLE orders PAGES START;\n"
                + "GROOM TABLE orders VERSIONS RECLAIM BACKUPSET 12345;\nGROOM TABLE orders;");
        TNetezzaGenerateStatistics stats = (TNetezzaGenerateStatistics) p.sqlstatements.get(0);
        assertTrue(stats.isExpress());
        assertEquals("sales.orders", stats.getTableName().toString());
        assertEquals(2, stats.getColumns().size());
        TNetezzaGroomTable groom = (TNetezzaGroomTable) p.sqlstatements.get(1);
        assertEquals("orders", groom.getTableName().toString());
        assertEquals(TModeChoice.EModeType.recordsReady, groom.getModeChoice().getModeType());
        assertEquals(TReclaimChoice.EReclaimType.defaultBackupset, groom.getReclaimChoice().getReclaimType());
        groom = (TNetezzaGroomTable) p.sqlstatements.get(2);
        assertEquals(TModeChoice.EModeType.pagesStart, groom.getModeChoice().getModeType());
        // PAGES START without a RECLAIM clause leaves the reclaim choice null.
        assertNull(groom.getReclaimChoice());
        groom = (TNetezzaGroomTable) p.sqlstatements.get(3);
        assertEquals(TModeChoice.EModeType.versions, groom.getModeChoice().getModeType());
        // An explicit backupset id is kept as the text 12345 on the reclaim choice.
        assertEquals("12345", groom.getReclaimChoice().getBackupsetId().toString());
        // A bare GROOM TABLE has no mode choice at all, so a reader must check for null before
        // asking for the mode type.
        assertNull(((TNetezzaGroomTable) p.sqlstatements.get(4)).getModeChoice());
    }

    @Test
    public void hanaStatementsComeOutAsTheirClasses() {
        TGSqlParser p = ok(EDbVendor.dbvhana, "CREATE CREDENTIAL FOR USER etl COMPONENT 'SAPHANAIMPORTEXPORT' "
                + "PURPOSE 's3' TYPE 'PASSWORD' USING 'user=a;password=b';\n"
                + "CREATE TYPE tt_orders AS TABLE (id INTEGER NOT NULL, amount DECIMAL(15, 2));\n"
                + "ALTER CREDENTIAL FOR COMPONENT 'INTERNAL' PURPOSE 'bk' TYPE 'PASSWORD' USING 'x';\n"
                + "UNLOAD sales.orders DELTA;\nVALIDATE USER etl PASSWORD Secret1;\n"
                + "VALIDATE LDAP PROVIDER corp CHECK USER jdoe AS AUTHORIZATION PROVIDER;");
        Class<?>[] classes = {TCreateCredentialStmt.class, TCreateTypeStmt.class, TAlterCredentialStmt.class,
                TUnloadStmt.class, TValidateUserStmt.class, TValidateLDAPProviderStmt.class};
        // The array order matches the six statements of the script, so entry i of classes is
        // compared with the class of statement i.
        for (int i = 0; i < classes.length; i++) assertEquals(classes[i], ParserTest.classOf(p, i));
        assertEquals(ESqlStatementType.sstcreatetype, p.sqlstatements.get(1).sqlstatementtype);
    }

    @Test
    public void badSyntaxIsReportedWhereItIs() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvnetezza, "GROOM TABLE t RECORDS;\nGROOM TABLE t;");
        assertEquals(1, p.getErrorCount());
        // Column 22 is the semicolon of the first statement: GROOM TABLE t RECORDS fills columns 1
        // to 21, so RECORDS is rejected at the next token. The second, bare statement adds no
        // error.
        assertEquals(22, p.getSyntaxErrors().get(0).columnNo);
        // The failed statement still takes index 0, as a TParseErrorSqlStatement.
        assertEquals(TParseErrorSqlStatement.class, ParserTest.classOf(p, 0));
        p = ParserTest.parse(EDbVendor.dbvhana, "CREATE CREDENTIAL FOR COMPONENT x PURPOSE 'p' TYPE 't'");
        assertEquals(1, p.getErrorCount());
        // The error lands on the unquoted component name x. The accepted form in
        // hanaStatementsComeOutAsTheirClasses gives the component as a quoted string.
        assertEquals("x", p.getSyntaxErrors().get(0).tokentext);
        // LEAVE with no label inside the WHILE yields exactly one error.
        p = ParserTest.parse(EDbVendor.dbvdb2, "BEGIN WHILE 1 = 1 DO LEAVE; END WHILE; END;");
        assertEquals(1, p.getErrorCount());
        p = ParserTest.parse(EDbVendor.dbvdb2, "BEGIN DECLARE v INT DEFAULT 0 SET v = 1; END");
        // There is no semicolon after DEFAULT 0, so the declaration runs into SET, which becomes
        // the first error token.
        assertEquals("SET", p.getSyntaxErrors().get(0).tokentext);
        // PostgreSQL's EXECUTE FUNCTION is no Db2 trigger body
        assertEquals(1, ParserTest.parse(EDbVendor.dbvdb2, "CREATE TRIGGER t AFTER INSERT ON emp FOR EACH ROW EXECUTE FUNCTION f()")
                .getErrorCount());
    }
}
