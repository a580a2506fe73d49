package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TSetSqlNode;
import evriro.gsqlparser.stmt.*;
import org.junit.Test;

import static org.junit.Assert.*;

/** DDL, object and session statement forms that failed or filled the wrong field. */
public class DdlFormsTest {

    static <T> T first(EDbVendor vendor, String sql) {
        return DmlTest.first(vendor, sql);
    }

    /** Each script fails with its first error at the given column. */
    static void failsAt(EDbVendor vendor, int column, String sql) {
        TGSqlParser p = ParserTest.parse(vendor, sql);
        assertEquals(sql, 1, p.getErrorCount());
        assertEquals(sql, column, p.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void aMissingNameOrValueIsAnErrorAtTheSemicolon() {
        failsAt(EDbVendor.dbvdb2, 11, "SET SCHEMA;");
        failsAt(EDbVendor.dbvdb2, 23, "CONNECT TO sample USER;");
        failsAt(EDbVendor.dbvmysql, 10, "SET NAMES;");
        failsAt(EDbVendor.dbvmysql, 16, "SET PASSWORD = ;");
        failsAt(EDbVendor.dbvmysql, 23, "SET NAMES utf8 COLLATE;");
        failsAt(EDbVendor.dbvmysql, 7, "SET @a;");
        failsAt(EDbVendor.dbvmysql, 32, "SET TRANSACTION ISOLATION LEVEL;");
        failsAt(EDbVendor.dbvmssql, 33, "SET TRANSACTION ISOLATION LEVEL FOO");
        failsAt(EDbVendor.dbvteradata, 9, "SET ROLE;");
        failsAt(EDbVendor.dbvteradata, 14, "SET TIME ZONE;");
    }

    @Test
    public void connectFillsHostPortAndUser() {
        TConnectStmt c = first(EDbVendor.dbvoracle, "CONNECT scott/tiger@db.example.com:1521/orcl;");
        assertEquals("db.example.com", c.getHost().getStringValue());
        assertEquals("1521", c.getPort().getStringValue());
        assertEquals("orcl", c.getDatabaseName().toString());
        c = first(EDbVendor.dbvoracle, "CONNECT scott/tiger@//dbhost:1521/svc;");
        assertEquals("dbhost", c.getHost().getStringValue());
        assertEquals("svc", c.getDatabaseName().toString());
        c = first(EDbVendor.dbvhana, "CONNECT u1 PASSWORD pw;");
        assertEquals("u1", c.getUsername().toString());
        assertEquals("pw", c.getPassword().toString());
        assertNull(c.getDatabaseName());
        c = first(EDbVendor.dbvdb2, "CONNECT RESET");
        assertNull(c.getDatabaseName());
        TDisconnectStmt d = first(EDbVendor.dbvdb2, "DISCONNECT CURRENT");
        assertNull(d.getDatabaseName());
        d = first(EDbVendor.dbvdb2, "DISCONNECT ALL");
        assertNull(d.getDatabaseName());
    }

    @Test
    public void sessionFormsParse() {
        TRenameStmt rename = first(EDbVendor.dbvmysql, "RENAME USER 'ann'@'localhost' TO 'anna'@'localhost';");
        assertEquals(EDbObjectType.user, rename.getObjectType());
        assertEquals("'anna'", rename.getNewName().toString());
        TDescribeStmt describe = first(EDbVendor.dbvmysql, "EXPLAIN orders;");
        assertEquals("orders", describe.getTableName().toString());
        assertTrue(DmlTest.first(EDbVendor.dbvmysql, "EXPLAIN FORMAT=JSON SELECT 1") instanceof TExplainPlan);
        TSetStmt set = first(EDbVendor.dbvpostgresql, "SET TIME ZONE 'UTC'");
        assertEquals("TIME ZONE", set.getVariableName().toString());
        assertEquals("'UTC'", set.getVariableValue().toString());
        for (EDbVendor v : new EDbVendor[]{EDbVendor.dbvpostgresql, EDbVendor.dbvredshift}) {
            set = first(v, "SET SESSION CHARACTERISTICS AS TRANSACTION ISOLATION LEVEL SERIALIZABLE");
            assertEquals(ETransactionIsolationLevel.serializable, ((TSetSqlNode) set.rootNode).getIsolationLevel());
        }
        set = first(EDbVendor.dbvmssql, "SET TRANSACTION ISOLATION LEVEL SNAPSHOT");
        assertEquals(ETransactionIsolationLevel.snapshot, ((TSetSqlNode) set.rootNode).getIsolationLevel());
        first(EDbVendor.dbvredshift, "CREATE USER loader1 WITH PASSWORD 'abcD1234' IN GROUP loaders, analysts;");
        first(EDbVendor.dbvredshift, "ALTER USER u3 SET search_path TO s1, public;");
    }
}
