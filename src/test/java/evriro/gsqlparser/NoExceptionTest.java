/*
 * Regression cases that each parse one script for a given vendor, then read back a field or walk
 * the tree. Most cases go through ParserTest.first, which fails on any syntax error before casting
 * the first statement to the expected class, so the wrong class shows up as a ClassCastException.
 * The trigger case drives a TParseTreeVisitor through acceptChildren and records a label for each
 * node kind of interest, in the order the nodes are visited.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTriggerEventItem;
import evriro.gsqlparser.nodes.dax.TDaxReturn;
import evriro.gsqlparser.nodes.dax.TDaxSubstituteWithIndex;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.dax.TDaxEvaluateStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

/** Inputs that threw out of parse() or a visitor walk, or left empty a field their class reads. */
public class NoExceptionTest {

    @Test
    public void db2SpecialRegisterHasNoColumnToFind() {
        TSelectSqlStatement select = (TSelectSqlStatement) first(EDbVendor.dbvdb2, "SELECT * FROM t WHERE d > CURRENT DATE - 7 DAYS");
        // Only d counts as a column in the WHERE condition; the special register and the DAYS
        // duration add no match, so the search returns exactly one.
        assertEquals(1, select.getWhereClause().getCondition().searchColumn("d").size());
    }

    @Test
    public void daxTableArgumentWithoutTable() {
        // The script holds two EVALUATE statements, and the second refers to t although t was a
        // VAR of the first; the test still expects no syntax error.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvdax, "EVALUATE VAR t = VALUES ( Product[Name] ) RETURN "
                + "SUBSTITUTEWITHINDEX ( t, \"Idx\", t, Product[Name], DESC )\nEVALUATE SUBSTITUTEWITHINDEX ( ROW ( \"a\", 1 ), \"Idx\", t, t[a] )");
        assertEquals(0, p.getErrorCount());
        TDaxReturn ret = (TDaxReturn) ((TDaxEvaluateStmt) p.sqlstatements.get(0)).getTableExpr().getFunctionCall();
        // The sort part of SUBSTITUTEWITHINDEX holds both its column and the DESC word, and it
        // reads back as list text joined by a comma and a space.
        assertEquals("Product[Name], DESC", ((TDaxSubstituteWithIndex) ret.getReturnExpr().getFunctionCall()).getSortClause().toString());
        p = ParserTest.parse(EDbVendor.dbvdax, "EVALUATE ADDCOLUMNS ( )");
        // ADDCOLUMNS with no arguments fails at the closing parenthesis, with columns counted from
        // 1: EVALUATE fills 1-8, ADDCOLUMNS 10-19, "(" is at 21 and ")" at 23.
        assertEquals(23, p.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void updateWithoutSetOrUnsetIsAnError() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvcouchbase, "UPDATE hotels WHERE id = 1");
        // With neither SET nor UNSET the error lands on WHERE: UPDATE fills 1-6, hotels 8-13, and
        // WHERE starts at 15.
        assertEquals(15, p.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void oracleTriggerWalkVisitsEventTableAndBody() {
        TPlsqlCreateTrigger trigger = (TPlsqlCreateTrigger) first(EDbVendor.dbvoracle,
                "CREATE TRIGGER tr BEFORE INSERT ON t FOR EACH ROW BEGIN :NEW.a := 1; END;");
        final List<String> seen = new ArrayList<String>();
        // acceptChildren also pre-visits the trigger node itself, which is why its class name
        // comes first in the list.
        trigger.acceptChildren(new TParseTreeVisitor() {
            public void preVisit(TParseTreeNode node) {
                if (node instanceof TTriggerEventItem) seen.add(((TTriggerEventItem) node).getEventName());
                if (node instanceof TObjectName) seen.add(node.toString());
                if (node instanceof TCustomSqlStatement) seen.add(node.getClass().getSimpleName());
            }
        });
        // The event name is recorded in lower case although the source reads INSERT, and the
        // trigger name tr is not among the recorded object names; the block, its assignment and
        // the assignment target follow in that order.
        assertEquals("[TPlsqlCreateTrigger, insert, t, TCommonBlock, TAssignStmt, :NEW.a]", seen.toString());
    }

    @Test
    public void setStatementHoldsItsAssignments() {
        TSetStmt set = (TSetStmt) first(EDbVendor.dbvmssql, "SET @x = 5, @y = 6");
        // Both comma-separated assignments stay in the one SET statement.
        assertEquals(2, set.getAssignments().size());
    }

    @Test
    public void mysqlTriggerBlockGivesItsStatements() {
        TCreateTriggerStmt trigger = (TCreateTriggerStmt) first(EDbVendor.dbvmysql,
                "CREATE TRIGGER tr BEFORE INSERT ON t FOR EACH ROW BEGIN DECLARE v INT; IF NEW.a > 1 THEN SET NEW.b = 1; END IF; "
                        + "INSERT INTO log VALUES (NEW.a); UPDATE log SET a = v; END");
        // DECLARE is kept apart from the body, so the body holds IF, INSERT and UPDATE in source
        // order, and the SET nested inside the IF is not counted here.
        assertEquals(3, trigger.getBodyStatements().size());
        assertEquals(ESqlStatementType.sst_ifstmt, trigger.getBodyStatements().get(0).sqlstatementtype);
        assertEquals(ESqlStatementType.sstinsert, trigger.getBodyStatements().get(1).sqlstatementtype);
        assertEquals(1, trigger.getDeclareStatements().size());
        assertEquals(1, trigger.getBodyStatements().get(2).tables.getTable(0).getLinkedColumns().size()); // a, not the variable v
        // Without BEGIN ... END, the single SET is the whole body.
        trigger = (TCreateTriggerStmt) first(EDbVendor.dbvmysql, "CREATE TRIGGER tr BEFORE INSERT ON t FOR EACH ROW SET NEW.b = 1");
        assertEquals(1, trigger.getBodyStatements().size());
    }

    @Test
    public void viewColumnIsTheColumnPartOfTheName() {
        TSQLEnv env = SqlEnvTest.run("CREATE VIEW v2 AS SELECT t.x, y FROM t");
        // The view stores the column under its unqualified part, so x is found and the qualified
        // t.x is not.
        assertTrue(SqlEnvTest.view(env, null, "v2").searchColumn("x"));
        assertFalse(SqlEnvTest.view(env, null, "v2").searchColumn("t.x"));
        // With three UNION branches, the view still gets the column a from the first branch.
        env = SqlEnvTest.run("CREATE VIEW v3 AS SELECT a FROM t UNION SELECT b FROM u UNION SELECT c FROM w");
        assertTrue(SqlEnvTest.view(env, null, "v3").searchColumn("a"));
    }

    @Test
    public void raiseLevelWordsAreNamesElsewhere() {
        // Both info and log end up as the database name rather than being taken as keywords.
        TCreateDatabaseSqlStatement db = (TCreateDatabaseSqlStatement) first(EDbVendor.dbvdb2, "CREATE DATABASE info ALIAS infodb;");
        assertEquals("info", db.getDatabaseName().toString());
        db = (TCreateDatabaseSqlStatement) first(EDbVendor.dbvdb2, "CREATE DATABASE log;");
        assertEquals("log", db.getDatabaseName().toString());
    }

    @Test
    public void mssqlAlterDatabaseNameAfterNewLine() {
        // The database name is found after a line break and, in the next case, after a line
        // comment that runs to the end of its line.
        TAlterDatabaseStmt alter = (TAlterDatabaseStmt) first(EDbVendor.dbvmssql, "ALTER DATABASE\n  Sales3 MODIFY NAME = S4");
        assertEquals("Sales3", alter.getDatabaseName().toString());
        alter = (TAlterDatabaseStmt) first(EDbVendor.dbvmssql, "ALTER DATABASE -- the sales copy\n  Sales3 SET OFFLINE");
        assertEquals("Sales3", alter.getDatabaseName().toString());
    }
}
