/*
 * Checks the names, columns and values that DDL and session statements of several dialects store.
 * The set helper parses one SET statement through ParserTest.first and asserts its variable name
 * and first value, using the SQL as the failure message. It then returns the statement for further
 * checks. The Snowflake test builds its own TGSqlParser with a TSQLEnv to see what USE statements
 * leave in that environment.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TAlterTableStatement;
import evriro.gsqlparser.stmt.TAlterViewStatement;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.stmt.TGrantStmt;
import evriro.gsqlparser.stmt.TSetStmt;
import evriro.gsqlparser.stmt.mysql.TMySQLSet;
import evriro.gsqlparser.stmt.postgresql.TPlsqlCreateTriggerSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

/** DDL and session statement forms of several dialects. */
public class DdlSessionFormsTest {

    private static TSetStmt set(EDbVendor vendor, String sql, String name, String value) {
        TSetStmt set = first(vendor, sql);
        assertEquals(sql, name, set.getVariableName().toString());
        // Only the first value is compared. Further values of a list are read by the caller from
        // getVariableValueList.
        assertEquals(sql, value, set.getVariableValue().toString());
        return set;
    }

    @Test
    public void mysqlViewAttributesAfterOrReplaceAndAlter() {
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvmysql, "CREATE OR REPLACE ALGORITHM=MERGE VIEW v5 AS SELECT 1;\n"
                + "CREATE OR REPLACE DEFINER=`admin`@`%` SQL SECURITY INVOKER VIEW v6 AS SELECT 1;\n"
                + "ALTER ALGORITHM=MERGE VIEW v1 AS SELECT 2;\nALTER DEFINER=`admin`@`%` VIEW v2 AS SELECT 3;");
        assertEquals("v6", ((TCreateViewSqlStatement) p.sqlstatements.get(1)).getViewName().toString());
        // Both OR REPLACE forms must come out as create views, and the attributes between OR
        // REPLACE and VIEW must not be taken as the view name.
        assertEquals(TCreateViewSqlStatement.class, ParserTest.classOf(p, 0));
        assertEquals("v1", ((TAlterViewStatement) p.sqlstatements.get(2)).getViewName().toString());
        assertEquals("v2", ((TAlterViewStatement) p.sqlstatements.get(3)).getViewName().toString());
    }

    @Test
    public void mysqlIndexPrefixLengthsKeepTheColumns() {
        TAlterTableStatement alter = first(EDbVendor.dbvmysql, "ALTER TABLE emp ADD INDEX i2 (ename(10), deptno)");
        TObjectNameList columns = alter.getAlterTableOptionList().getAlterTableOption(0).getColumnNameList();
        // The prefix length (10) after ename must not hide the column, so the list holds ename and
        // deptno by name.
        assertEquals("ename", columns.getObjectName(0).toString());
        assertEquals("deptno", columns.getObjectName(1).toString());
        alter = first(EDbVendor.dbvmysql, "ALTER TABLE emp ADD UNIQUE KEY uk (email(100))");
        assertEquals("email", alter.getAlterTableOptionList().getAlterTableOption(0).getColumnNameList().getObjectName(0).toString());
        TCreateIndexSqlStatement index = first(EDbVendor.dbvmysql, "CREATE INDEX i1 ON emp (ename(10))");
        // The sort key of ename(10) is a simple object name expression rather than a call, and
        // ename is also linked to the target table.
        assertEquals(EExpressionType.simple_object_name_t, index.getColumnNameList().getOrderByItem(0).getSortKey().getExpressionType());
        assertEquals("ename", index.getTargetTable().getLinkedColumns().getObjectName(0).toString());
    }

    @Test
    public void postgresqlTruncateTrigger() {
        TPlsqlCreateTriggerSqlStatement trigger = first(EDbVendor.dbvpostgresql,
                "CREATE TRIGGER t3 BEFORE TRUNCATE ON emp FOR EACH STATEMENT EXECUTE FUNCTION f3();");
        assertEquals("emp", trigger.getOnTable().toString());
        assertEquals("f3()", trigger.getFunctionCall().toString());
    }

    @Test
    public void couchbaseIndexNameAndWhere() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvcouchbase, "CREATE INDEX ON b(a);");
        assertEquals(1, p.getErrorCount());
        // Column 14 is ON: a non-primary Couchbase index needs a name after INDEX. The PRIMARY
        // form on the next line parses without one.
        assertEquals(14, p.getSyntaxErrors().get(0).columnNo);
        ParserTest.ok(EDbVendor.dbvcouchbase, "CREATE PRIMARY INDEX ON b;");
        TCreateIndexSqlStatement index = first(EDbVendor.dbvcouchbase, "CREATE INDEX i ON b(name) WHERE type = \"user\";");
        assertEquals("type = \"user\"", ((TCreateIndexSqlNode) index.rootNode).getIndexWhere().toString());
        // The WHERE clause is kept only on the index node, and the statement's filter predicate
        // stays null. This differs from the PostgreSQL partial index in DdlTest.indexes.
        assertNull(index.getFilterPredicate());
    }

    @Test
    public void setFormsNameTheirVariables() {
        set(EDbVendor.dbvhana, "SET 'APPLICATION' = 'x';", "'APPLICATION'", "'x'");
        set(EDbVendor.dbvhana, "SET SESSION 'APPLICATION' = 'x';", "'APPLICATION'", "'x'");
        // With a list of values, the first one, SYSTEM PATH, is the variable value, and later ones
        // are read by position from the value list.
        TSetStmt path = set(EDbVendor.dbvdb2, "SET CURRENT PATH = SYSTEM PATH, hr;", "CURRENT PATH", "SYSTEM PATH");
        assertEquals("hr", path.getVariableValueList().getExpression(1).toString());
        path = set(EDbVendor.dbvdb2, "SET PATH = SYSTEM PATH, USER;", "PATH", "SYSTEM PATH");
        assertEquals("USER", path.getVariableValueList().getExpression(1).toString());
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvbigquery, EDbVendor.dbvsnowflake}) {
            // A parenthesised pair of names fills the variable name list with both a and b, for
            // BigQuery and Snowflake alike.
            TSetStmt pair = first(vendor, "SET (a, b) = (1, 2);");
            assertEquals(2, pair.getVariableNameList().size());
            assertEquals("b", pair.getVariableNameList().getObjectName(1).toString());
        }
        set(EDbVendor.dbvpostgresql, "SET SESSION AUTHORIZATION bob;", "SESSION AUTHORIZATION", "bob");
        TMySQLSet password = first(EDbVendor.dbvmysql, "SET PASSWORD FOR 'bob'@'localhost' = 'x';");
        // The user name keeps both quoted parts and the @ between them.
        assertEquals("'bob'@'localhost'", password.getUserName().toString());
    }

    @Test
    public void snowflakeGrantRoleAndUseOfNoDatabase() {
        TGrantStmt grant = first(EDbVendor.dbvsnowflake, "GRANT ROLE r1 TO USER bob;");
        assertEquals("r1", grant.getRoleList().getElement(0).getRole().toString());
        assertEquals("bob", grant.getUserList().getObjectName(0).toString());
        TSQLEnv env = new TSQLEnv(EDbVendor.dbvsnowflake);
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvsnowflake);
        parser.setSqlEnv(env);
        parser.sqltext = "USE WAREHOUSE wh; USE ROLE sysadmin;";
        assertEquals(0, parser.parse());
        // The parse returns 0 for this script. USE WAREHOUSE and USE ROLE must not set the
        // environment's default catalog, so it stays null.
        assertNull(env.getDefaultCatalogName());
    }
}
