/*
 * Tests for statements that act on users, roles, privileges, triggers, routines and Oracle schema
 * objects. Each test parses a script of several statements for one vendor and checks the names,
 * options and bodies of the resulting statement objects. The stmt helper is the common entry: it
 * asserts that the whole parse is free of errors before it returns statement i, cast to whatever
 * type the call site expects, so one bad statement fails every lookup in the test. Negative cases
 * call ParserTest.parse directly and assert an exact error count instead.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TDmlEventClause;
import evriro.gsqlparser.nodes.TDmlEventItem;
import evriro.gsqlparser.stmt.*;
import org.junit.Test;

import java.util.EnumSet;

import static org.junit.Assert.*;

/** Users, roles, privileges, triggers, routines and the other objects. */
public class ObjectStatementsTest {

    /**
     * An unchecked generic cast: T is inferred from the assignment or cast at the call site, so a
     * mismatch surfaces as a ClassCastException there, not inside this method.
     */
    @SuppressWarnings("unchecked")
    static <T> T stmt(TGSqlParser parser, int i) {
        // The error count is checked on every call, not once per script; an index past the
        // statement count throws from get.
        assertEquals(0, parser.getErrorCount());
        return (T) parser.sqlstatements.get(i);
    }

    @Test
    public void users() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvmysql, "CREATE USER IF NOT EXISTS 'bob'@'localhost' IDENTIFIED BY 'pw';\n"
                + "ALTER USER bob PASSWORD EXPIRE; DROP USER IF EXISTS carol, 'bob'@'%'");
        // The user name keeps its quotes and stops before the @ host part.
        assertEquals("'bob'", ((TCreateUserStmt) stmt(p, 0)).getUserName().toString());
        assertEquals("bob", ((TAlterUserStmt) stmt(p, 1)).getUserName().toString());
        // For a list of users, the getter gives the first one, carol.
        assertEquals("carol", ((TDropUserStmt) stmt(p, 2)).getUserName().toString());
        // Snowflake accepts the OR REPLACE and IF EXISTS forms, and the function name excludes its
        // argument type list.
        p = ParserTest.parse(EDbVendor.dbvsnowflake, "CREATE OR REPLACE USER u; ALTER ROLE IF EXISTS r SET x = 1; ALTER FUNCTION IF EXISTS g(int) RENAME TO h");
        assertEquals("u", ((TCreateUserStmt) stmt(p, 0)).getUserName().toString());
        assertEquals("r", ((TAlterRoleStmt) stmt(p, 1)).getRoleName().toString());
        assertEquals("g", ((TAlterFunctionStmt) stmt(p, 2)).getFunctionName().toString());
    }

    @Test
    public void roles() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, "ALTER ROLE a RENAME TO b; DROP ROLE IF EXISTS r, s");
        TAlterRoleStmt alter = stmt(p, 0);
        assertEquals("a", alter.getRoleName().toString());
        assertEquals("b", alter.getNewRoleName().toString());
        assertEquals("r", ((TDropRoleStmt) stmt(p, 1)).getRoleName().toString());
        // Without a semicolon, the mssql ALTER ROLE ends where SELECT begins, which gives two
        // statements.
        assertEquals(2, ParserTest.parse(EDbVendor.dbvmssql, "ALTER ROLE r DROP MEMBER u\nSELECT 1").sqlstatements.size());
        // The WITH NAME = form fills the same new-name field as RENAME TO.
        alter = stmt(ParserTest.parse(EDbVendor.dbvmssql, "ALTER ROLE readers WITH NAME = viewers"), 0);
        assertEquals("viewers", alter.getNewRoleName().toString());
    }

    @Test
    public void grantAndRevoke() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "GRANT SELECT, UPDATE (a, b) ON hr.emp TO scott, PUBLIC WITH GRANT OPTION;\n"
                + "GRANT CREATE ANY TABLE, dba TO scott; REVOKE SELECT ON hr.emp FROM scott");
        TGrantStmt grant = stmt(p, 0);
        // There are two privileges, SELECT and UPDATE with a column list, and the role text of the
        // second is only UPDATE.
        assertEquals(2, grant.getRoleList().size());
        assertEquals("UPDATE", grant.getRoleList().getElement(1).getRole().toString());
        // Each privilege element carries the ON object as its bucket, so the second one also
        // points at hr.emp.
        assertEquals("hr.emp", grant.getRoleList().getElement(1).getBucket().toString());
        // Index 1 of the grantee list is PUBLIC, kept as written.
        assertEquals("PUBLIC", grant.getUserList().getObjectName(1).toString());
        grant = stmt(p, 1);
        // A system privilege of several words is one role element, and the role dba, granted
        // without ON, has a null bucket.
        assertEquals("CREATE ANY TABLE", grant.getRoleList().getElement(0).getRole().toString());
        assertNull(grant.getRoleList().getElement(1).getBucket());
        // REVOKE is parsed into its own class rather than into TGrantStmt.
        assertEquals(TRevokeStmt.class, stmt(p, 2).getClass());
        grant = stmt(ParserTest.parse(EDbVendor.dbvmysql, "GRANT ALL PRIVILEGES ON shop.* TO 'bob'@'%'"), 0);
        assertEquals("ALL PRIVILEGES", grant.getRoleList().getElement(0).getRole().toString());
        // The MySQL db.* object is kept as one bucket text.
        assertEquals("shop.*", grant.getRoleList().getElement(0).getBucket().toString());
        // A GRANT with no grantee after TO counts as exactly one syntax error.
        assertEquals(1, ParserTest.parse(EDbVendor.dbvoracle, "GRANT SELECT ON t TO").getErrorCount());
    }

    @Test
    public void triggerOfTheOracleAndDefaultBranchHasAStatementList() {
        // under oracle CREATE TRIGGER is TPlsqlCreateTrigger (OracleTest); other vendors take this branch
        TCreateTriggerStmt trigger = stmt(ParserTest.parse(EDbVendor.dbvhana,
                "CREATE OR REPLACE TRIGGER trg BEFORE INSERT OR UPDATE OF sal, comm ON emp\n"
                        + "REFERENCING NEW AS n FOR EACH ROW WHEN (n.sal > 0)\nBEGIN\n  INSERT INTO log VALUES (1);\nEND;"), 0);
        assertEquals("trg", trigger.getTriggerName().toString());
        assertEquals(ETriggerTimingPoint.ttpBefore, trigger.getTimingPoint());
        // INSERT OR UPDATE gives both DML types; the UPDATE OF column list adds no separate type.
        assertEquals(EnumSet.of(ETriggerDmlType.tdtInsert, ETriggerDmlType.tdtUpdate), trigger.getDmlTypes());
        assertEquals("emp", trigger.getOnTable().getName());
        // FOR EACH ROW is expected to give fire mode 1; the FOR EACH STATEMENT case in
        // otherTriggers expects 2.
        assertEquals(1, trigger.getFireMode());
        // The event clause is cast to its DML form to reach the column list of each event item.
        TDmlEventClause events = (TDmlEventClause) trigger.getTriggeringClause().getEventClause();
        // Event names come back in lower case, and index 1 is the UPDATE OF item, whose column
        // list holds sal and comm.
        assertEquals("update", events.getEventItems().getElement(1).getEventName());
        assertEquals(2, ((TDmlEventItem) events.getEventItems().getElement(1)).getColumnList().size());
        // The BEGIN ... END body gives one statement; the WHEN condition and the REFERENCING
        // clause are not body statements.
        assertEquals(1, trigger.getBodyStatements().size());
        // A LOGON event ON DATABASE is not accepted in this branch and gives exactly one error.
        assertEquals(1, ParserTest.parse(EDbVendor.dbvhana, "CREATE TRIGGER t AFTER LOGON ON DATABASE BEGIN NULL; END;").getErrorCount());
    }

    @Test
    public void mysqlTriggerHasOneStatementOrABlock() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvmysql,
                "CREATE TRIGGER ins BEFORE INSERT ON account FOR EACH ROW INSERT INTO log VALUES (NEW.amount);\n"
                        + "CREATE TRIGGER del AFTER DELETE ON account FOR EACH ROW BEGIN DELETE FROM log WHERE id = OLD.id; END");
        TCreateTriggerStmt trigger = stmt(p, 0);
        // A body of one statement is that statement itself, not wrapped in a block.
        assertEquals(TInsertSqlStatement.class, trigger.getBodyStatements().get(0).getClass());
        assertEquals("account", trigger.getOnTable().getName());
        trigger = stmt(p, 1);
        assertEquals(ETriggerTimingPoint.ttpAfter, trigger.getTimingPoint());
        assertEquals(EnumSet.of(ETriggerDmlType.tdtDelete), trigger.getDmlTypes());
        // The DELETE inside BEGIN ... END is the only body statement.
        assertEquals(1, trigger.getBodyStatements().size());
    }

    @Test
    public void db2TriggerHasAnAction() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvdb2,
                "CREATE TRIGGER new_hire AFTER INSERT ON employee FOR EACH ROW MODE DB2SQL UPDATE stats SET n = n + 1;\n"
                        + "CREATE TRIGGER chk NO CASCADE BEFORE UPDATE OF salary ON employee REFERENCING NEW AS n OLD AS o\n"
                        + "FOR EACH ROW WHEN (n.salary > o.salary) BEGIN ATOMIC UPDATE t SET a = 1; DELETE FROM u; END");
        TCreateTriggerStmt trigger = stmt(p, 0);
        // In the MODE DB2SQL form the UPDATE is the body, and with no WHEN the condition is null.
        assertEquals(TUpdateSqlStatement.class, trigger.getBodyStatements().get(0).getClass());
        assertNull(trigger.getWhenCondition());
        trigger = stmt(p, 1);
        assertEquals(ETriggerTimingPoint.ttpBefore, trigger.getTimingPoint());
        assertNotNull(trigger.getWhenCondition());
        // The BEGIN ATOMIC body holds both statements in order, UPDATE then DELETE.
        assertEquals(2, trigger.getBodyStatements().size());
        assertEquals(TDeleteSqlStatement.class, trigger.getBodyStatements().get(1).getClass());
    }

    @Test
    public void otherTriggers() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, "ALTER TRIGGER chk ON v RENAME TO chk2; DROP TRIGGER IF EXISTS chk ON v");
        TAlterTriggerStmt alter = stmt(p, 0);
        // RENAME TO selects the rename option and fills the new name.
        assertEquals(EAlterTriggerOption.rename, alter.getAlterTriggerOption());
        assertEquals("chk2", alter.getNewTriggerName().toString());
        assertEquals(TDropTriggerSqlStatement.class, stmt(p, 1).getClass());
        TCreateTriggerStmt trigger = stmt(ParserTest.parse(EDbVendor.dbvdb2,
                "CREATE TRIGGER s AFTER DELETE ON t FOR EACH STATEMENT DELETE FROM log"), 0);
        // FOR EACH STATEMENT gives fire mode 2, against 1 for a row trigger.
        assertEquals(2, trigger.getFireMode());
        trigger = stmt(ParserTest.parse(EDbVendor.dbvmssql,
                "ALTER TRIGGER trg ON dbo.t INSTEAD OF INSERT, UPDATE AS INSERT INTO log VALUES (1); UPDATE s SET a = 1"), 0);
        // The mssql ALTER TRIGGER builds the same class as CREATE TRIGGER, with the alter flag
        // set.
        assertTrue(trigger.isAlterTrigger());
        assertEquals(ETriggerTimingPoint.ttpInsteadOf, trigger.getTimingPoint());
        // The semicolon between the INSERT and the UPDATE does not end the trigger, so its body
        // holds both statements.
        assertEquals(2, trigger.getBodyStatements().size());
        assertEquals(EnumSet.of(ETriggerDmlType.tdtInsert, ETriggerDmlType.tdtUpdate), trigger.getDmlTypes());
    }

    @Test
    public void functionsAndProcedures() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql,
                "ALTER FUNCTION f(IN a integer, OUT b double precision, text) OWNER TO bob;\n"
                        + "DROP FUNCTION IF EXISTS s.f(integer), g(text) CASCADE; DROP PROCEDURE p1(int), p2");
        TAlterFunctionStmt alter = stmt(p, 0);
        assertEquals("f", alter.getFunctionName().toString());
        // There are three argument entries, counting the bare type text as one.
        assertEquals(3, alter.getArgTypeList().size());
        assertEquals("b", alter.getArgTypeList().getParameterDeclarationItem(1).getParameterName().toString());
        // The OUT argument b is expected to report mode 2.
        assertEquals(2, alter.getArgTypeList().getParameterDeclarationItem(1).getMode());
        // An argument given only by its type has a null name.
        assertNull(alter.getArgTypeList().getParameterDeclarationItem(2).getParameterName());
        // When several functions are dropped, the getter returns the first one, with its schema
        // prefix.
        assertEquals("s.f", ((TDropFunctionStmt) stmt(p, 1)).getFunctionName().toString());
        assertEquals("p1", ((TDropProcedureStmt) stmt(p, 2)).getProcedureName().toString());
        // In BigQuery, DROP TABLE FUNCTION maps to the function-drop class and DROP SPECIFIC
        // PROCEDURE to the procedure-drop class.
        p = ParserTest.parse(EDbVendor.dbvbigquery, "DROP TABLE FUNCTION ds.tf; DROP SPECIFIC PROCEDURE s2");
        assertEquals("ds.tf", ((TDropFunctionStmt) stmt(p, 0)).getFunctionName().toString());
        assertEquals("s2", ((TDropProcedureStmt) stmt(p, 1)).getProcedureName().toString());
        p = ParserTest.parse(EDbVendor.dbvmssql, "ALTER FUNCTION dbo.f(@a int) RETURNS int AS BEGIN RETURN @a + 1 END\nGO\nSELECT 1");
        // GO ends the ALTER FUNCTION, so SELECT 1 becomes a second statement.
        assertEquals(2, p.sqlstatements.size());
        alter = stmt(p, 0);
        // The mssql parameter name keeps its @ prefix.
        assertEquals("@a", alter.getArgTypeList().getParameterDeclarationItem(0).getParameterName().toString());
    }

    @Test
    public void oracleObjects() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "ALTER LIBRARY lib COMPILE; DROP LIBRARY lib;\n"
                + "CREATE AUDIT POLICY pol ACTIONS DELETE ON hr.emp; ALTER AUDIT POLICY pol ADD ACTIONS INSERT ON hr.emp;\n"
                + "DROP PROFILE prof CASCADE;\nCREATE PUBLIC DATABASE LINK remote.example.com CONNECT TO scott IDENTIFIED BY tiger USING 'r';\n"
                + "DROP PUBLIC DATABASE LINK remote.example.com");
        assertEquals("lib", ((TAlterLibraryStmt) stmt(p, 0)).getLibraryName().toString());
        assertEquals("lib", ((TDropLibraryStmt) stmt(p, 1)).getLibraryName().toString());
        assertEquals(TCreateAuditPolicyStmt.class, stmt(p, 2).getClass());
        assertEquals(TAlterAuditPolicyStmt.class, stmt(p, 3).getClass());
        // DROP PROFILE keeps its names in a list, and CASCADE is not part of that list.
        assertEquals("prof", ((TDropProfileStmt) stmt(p, 4)).getProfileNameList().getObjectName(0).toString());
        // The dotted link name is one name, kept whole in both CREATE and DROP.
        assertEquals("remote.example.com", ((TCreateDatabaseLinkStmt) stmt(p, 5)).getDatabaseLinkName().toString());
        assertEquals("remote.example.com", ((TDropDatabaseLinkStmt) stmt(p, 6)).getDatabaseLinkName().toString());
    }
}
