/*
 * Exercises DDL, connection and session statements across many vendors. Valid forms must land in
 * the right statement class and fields, and truncated or malformed forms must fail at a precise
 * 1-based column. Valid cases go through ParserTest.first, whose generic result is assigned
 * straight to the expected statement type, so a wrong class shows up as a ClassCastException.
 * Invalid cases go through failsAt. Some calls keep no result and only require that parsing
 * returns without throwing.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TSetSqlNode;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.teradata.TCollectColumnIndex;
import evriro.gsqlparser.stmt.hana.TUnloadStmt;
import evriro.gsqlparser.stmt.teradata.TTeradataCollectStatistics;
import evriro.gsqlparser.stmt.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

/** DDL, object and session statement forms that failed or filled the wrong field. */
public class DdlFormsTest {

    /** Each script fails with its first error at the given column. */
    static void failsAt(EDbVendor vendor, int column, String sql) {
        TGSqlParser p = ParserTest.parse(vendor, sql);
        // Each failing script must yield exactly one error. Passing the SQL as the assertion
        // message names the script that broke.
        assertEquals(sql, 1, p.getErrorCount());
        assertEquals(sql, column, p.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void aMissingNameOrValueIsAnErrorAtTheSemicolon() {
        // SET SCHEMA fills columns 1 to 10, so column 11 is the semicolon where the schema name
        // should be. Most cases below follow the same pattern: the error sits on the token after
        // the last keyword.
        failsAt(EDbVendor.dbvdb2, 11, "SET SCHEMA;");
        // CONNECT TO sample USER ends at column 22, so the missing user name is flagged at the
        // semicolon in column 23.
        failsAt(EDbVendor.dbvdb2, 23, "CONNECT TO sample USER;");
        failsAt(EDbVendor.dbvmysql, 10, "SET NAMES;");
        failsAt(EDbVendor.dbvmysql, 16, "SET PASSWORD = ;");
        failsAt(EDbVendor.dbvmysql, 23, "SET NAMES utf8 COLLATE;");
        // In MySQL, SET @a without a value fails at the semicolon in column 7. The Hive case on
        // the next line, by contrast, accepts a bare dotted name and keeps x.y as the variable
        // name.
        failsAt(EDbVendor.dbvmysql, 7, "SET @a;");
        assertEquals("x.y", ((TSetStmt) first(EDbVendor.dbvhive, "SET x.y;")).getVariableName().toString());
        failsAt(EDbVendor.dbvmysql, 32, "SET TRANSACTION ISOLATION LEVEL;");
        // With no trailing semicolon, the error falls on the unknown level word FOO itself. FOO
        // starts at column 33, right after SET TRANSACTION ISOLATION LEVEL and a space.
        failsAt(EDbVendor.dbvmssql, 33, "SET TRANSACTION ISOLATION LEVEL FOO");
        failsAt(EDbVendor.dbvteradata, 9, "SET ROLE;");
        failsAt(EDbVendor.dbvteradata, 14, "SET TIME ZONE;");
        failsAt(EDbVendor.dbvoracle, 22, "COMMENT ON TABLE t IS;");
        // Column 14 is SELECT: the view name v sits at column 12, so a query with no AS before it
        // is rejected at its first word.
        failsAt(EDbVendor.dbvpostgresql, 14, "ALTER VIEW v SELECT a FROM t;");
        failsAt(EDbVendor.dbvpostgresql, 14, "REINDEX TABLE;");
        // Column 13 is ADD, the word read where the table name belongs.
        failsAt(EDbVendor.dbvmysql, 13, "ALTER TABLE ADD COLUMN c INT;");
        failsAt(EDbVendor.dbvoracle, 14, "ALTER SESSION;");
        failsAt(EDbVendor.dbvoracle, 17, "ALTER SEQUENCE s;");
        // With no semicolon and nothing after it, the error lands on RENAME itself at column 19
        // rather than past the end of input.
        failsAt(EDbVendor.dbvpostgresql, 19, "ALTER DATABASE db RENAME");
        // Only the absence of an exception is checked here; the error count of this incomplete
        // header is not asserted.
        ParserTest.parse(EDbVendor.dbvmysql, "CREATE DEFINER = u SQL SECURITY");
        // REINDEX DATABASE without a name parses, and the index name stays null.
        assertNull(((TReindexStmt) first(EDbVendor.dbvpostgresql, "REINDEX DATABASE;")).getIndexName());
    }

    @Test
    public void connectFillsHostPortAndUser() {
        // In the connect string, the host is the part after the double slash, and the part after
        // the port becomes the database name svc.
        TConnectStmt c = first(EDbVendor.dbvoracle, "CONNECT scott/tiger@//dbhost:1521/svc;");
        assertEquals("dbhost", c.getHost().getStringValue());
        assertEquals("svc", c.getDatabaseName().toString());
        // No semicolon ends the CONN line, yet the newline is enough: the parse has zero errors
        // and SELECT becomes a second statement.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "CONN scott/tiger@orcl\nSELECT 1 FROM dual;");
        assertEquals(0, p.getErrorCount());
        assertEquals("scott", ((TConnectStmt) p.sqlstatements.get(0)).getUsername().toString());
        assertTrue(p.sqlstatements.get(1) instanceof TSelectSqlStatement);
        c = first(EDbVendor.dbvhana, "CONNECT u1 PASSWORD pw;");
        assertEquals("u1", c.getUsername().toString());
        assertEquals("pw", c.getPassword().toString());
        // HANA CONNECT with a user and password names no database, so the name is null. The DB2
        // RESET and DISCONNECT forms below also leave it null.
        assertNull(c.getDatabaseName());
        c = first(EDbVendor.dbvdb2, "CONNECT RESET");
        assertNull(c.getDatabaseName());
        TDisconnectStmt d = first(EDbVendor.dbvdb2, "DISCONNECT CURRENT");
        assertNull(d.getDatabaseName());
        d = first(EDbVendor.dbvdb2, "DISCONNECT ALL SQL");
        assertNull(d.getDatabaseName());
    }

    @Test
    public void sessionFormsParse() {
        TRenameStmt rename = first(EDbVendor.dbvmysql, "RENAME USER 'ann'@'localhost' TO 'anna'@'localhost';");
        assertEquals(EDbObjectType.user, rename.getObjectType());
        // The new user name prints as 'anna', with its quotes kept and without the host part after
        // @.
        assertEquals("'anna'", rename.getNewName().toString());
        TDescribeStmt describe = first(EDbVendor.dbvmysql, "EXPLAIN orders;");
        assertEquals("orders", describe.getTableName().toString());
        // EXPLAIN followed by a table name becomes a TDescribeStmt, while EXPLAIN with FORMAT and
        // a query becomes a TExplainPlan.
        assertTrue(ParserTest.first(EDbVendor.dbvmysql, "EXPLAIN FORMAT=JSON SELECT 1") instanceof TExplainPlan);
        TSetStmt set = first(EDbVendor.dbvpostgresql, "SET TIME ZONE 'UTC'");
        // The two-word setting TIME ZONE is kept as one variable name, and the value keeps its
        // quotes.
        assertEquals("TIME ZONE", set.getVariableName().toString());
        assertEquals("'UTC'", set.getVariableValue().toString());
        for (EDbVendor v : new EDbVendor[]{EDbVendor.dbvpostgresql, EDbVendor.dbvredshift}) {
            set = first(v, "SET SESSION CHARACTERISTICS AS TRANSACTION ISOLATION LEVEL SERIALIZABLE");
            // The isolation level is read from the statement's root node cast to TSetSqlNode. The
            // same text must give serializable for both PostgreSQL and Redshift.
            assertEquals(ETransactionIsolationLevel.serializable, ((TSetSqlNode) set.rootNode).getIsolationLevel());
        }
        set = first(EDbVendor.dbvmssql, "SET TRANSACTION ISOLATION LEVEL SNAPSHOT");
        assertEquals(ETransactionIsolationLevel.snapshot, ((TSetSqlNode) set.rootNode).getIsolationLevel());
        // The result is dropped; a comma-separated list of MSSQL options only has to parse.
        first(EDbVendor.dbvmssql, "SET ANSI_NULLS, QUOTED_IDENTIFIER ON");
        set = first(EDbVendor.dbvdb2, "SET CURRENT LOCK TIMEOUT = 30");
        assertEquals("CURRENT LOCK TIMEOUT", set.getVariableName().toString());
        assertEquals("30", set.getVariableValue().toString());
        // The semicolon inside 'a=b;' does not end the statement, so the whole literal is the
        // value.
        set = first(EDbVendor.dbvteradata, "SET QUERY_BAND = 'a=b;' UPDATE FOR SESSION;");
        assertEquals("'a=b;'", set.getVariableValue().toString());
        // These Redshift user statements are not inspected; they only have to parse into a
        // statement.
        first(EDbVendor.dbvredshift, "CREATE USER loader1 WITH PASSWORD 'abcD1234' IN GROUP loaders, analysts;");
        first(EDbVendor.dbvredshift, "ALTER USER u3 SET search_path TO s1, public;");
        assertEquals("'x'", ((TCommentOnSqlStmt) first(EDbVendor.dbvteradata, "COMMENT ON TABLE t AS 'x';")).getMessage().toString());
        TVacuumStmt vacuum = first(EDbVendor.dbvpostgresql, "VACUUM ANALYZE t (a), u;");
        // VACUUM over two tables keeps the column list (a) of the first table.
        assertEquals("a", vacuum.getColumList().getObjectName(0).toString());
        assertEquals("t", ((TTruncateStatement) first(EDbVendor.dbvsnowflake, "TRUNCATE TABLE IF EXISTS t;")).getTableName().toString());
    }

    @Test
    public void viewFormsAreCreateView() {
        // Each case pairs an EDbVendor constant name, resolved with valueOf, with a view script. A
        // misspelled name throws IllegalArgumentException before any parse.
        String[][] cases = {{"dbvmssql", "CREATE OR ALTER VIEW v AS SELECT 1 AS a"},
                {"dbvsnowflake", "CREATE OR REPLACE SECURE VIEW v AS SELECT a FROM t"},
                {"dbvteradata", "REPLACE VIEW v AS SELECT a FROM t"},
                {"dbvhive", "CREATE VIEW v (a COMMENT 'x') COMMENT 'y' AS SELECT a FROM t"},
                {"dbvoracle", "CREATE VIEW v OF emp_t WITH OBJECT IDENTIFIER (id) AS SELECT id FROM emp"},
                {"dbvoracle", "CREATE OR REPLACE FORCE EDITIONABLE VIEW v AS SELECT a FROM t"},
                {"dbvsnowflake", "CREATE VIEW v COPY GRANTS COMMENT = 'x' AS SELECT a FROM t"},
                {"dbvhive", "CREATE VIEW v TBLPROPERTIES ('k'='v') AS SELECT a FROM t"},
                {"dbvteradata", "REPLACE VIEW v AS LOCKING ROW FOR ACCESS SELECT a FROM t"},
                {"dbvteradata", "CREATE VIEW v AS LOCK ROW ACCESS SELECT a FROM t"},
                {"dbvmysql", "CREATE ALGORITHM=UNDEFINED DEFINER=`root`@`localhost` SQL SECURITY DEFINER VIEW v AS SELECT a FROM t"},
                {"dbvbigquery", "CREATE OR REPLACE VIEW v OPTIONS (description = 'x') AS SELECT a FROM t"}};
        for (String[] c : cases) {
            TCreateViewSqlStatement view = first(EDbVendor.valueOf(c[0]), c[1]);
            assertEquals("v", view.getViewName().toString());
            // Every form must name the view v. Its subquery text must equal the script from the
            // first SELECT onward, so prefixes such as LOCKING ROW FOR ACCESS stay outside the
            // subquery.
            assertEquals(c[1].substring(c[1].indexOf("SELECT")), view.getSubquery().toString());
        }
        // cases[3] and cases[4] are parsed again by position, so reordering the array breaks these
        // two checks.
        TCreateViewSqlStatement view = first(EDbVendor.dbvhive, cases[3][1]);
        assertEquals("a", view.getViewAliasClause().getViewAliasItemList().getViewAliasItem(0).getAlias().toString());
        view = first(EDbVendor.dbvoracle, cases[4][1]);
        assertEquals("emp_t", view.getRowTypeName().toString());
        first(EDbVendor.dbvredshift, "CREATE VIEW v AS SELECT a FROM t WITH NO SCHEMA BINDING");
    }

    @Test
    public void hiveTableAndIndexClauses() {
        TAlterTableStatement alter = first(EDbVendor.dbvhive, "ALTER TABLE t ADD COLUMNS (note STRING);");
        // ADD COLUMNS puts the new column definition into the table element list of the first
        // alter option.
        assertEquals("note", alter.getAlterTableOptionList().getAlterTableOption(0).getTableElementList()
                .getTableElement(0).getColumnDefinition().getColumnName().toString());
        alter = first(EDbVendor.dbvhive, "ALTER TABLE t REPLACE COLUMNS (a INT, b STRING);");
        assertEquals(2, alter.getAlterTableOptionList().getAlterTableOption(0).getTableElementList().size());
        alter = first(EDbVendor.dbvhive, "ALTER TABLE sales ADD PARTITION (dt='x') LOCATION '/p';");
        assertEquals("sales", alter.getTableName().toString());
        alter = first(EDbVendor.dbvhive, "ALTER TABLE sales DROP IF EXISTS PARTITION (dt='x');");
        // Dropping a partition fills no column list, so it is null.
        assertNull(alter.getAlterTableOptionList().getAlterTableOption(0).getColumnNameList());
        TInsertSqlStatement insert = first(EDbVendor.dbvhive, "INSERT OVERWRITE LOCAL DIRECTORY '/o' ROW FORMAT DELIMITED "
                + "FIELDS TERMINATED BY ',' STORED AS TEXTFILE SELECT * FROM t");
        // The directory, row format and storage clauses are not part of the subquery, which is
        // just the SELECT.
        assertEquals("SELECT * FROM t", insert.getSubQuery().toString());
        TCreateIndexSqlStatement index = first(EDbVendor.dbvhive, "CREATE INDEX i ON TABLE t (c) AS 'COMPACT' WITH DEFERRED REBUILD "
                + "IDXPROPERTIES ('a'='b') ROW FORMAT DELIMITED FIELDS TERMINATED BY ',' ESCAPED BY '\\\\' LINES TERMINATED BY '|' "
                + "STORED AS TEXTFILE TBLPROPERTIES ('c'='d')");
        TCreateIndexSqlNode node = (TCreateIndexSqlNode) index.rootNode;
        assertEquals("t", index.getTableName().toString());
        assertEquals("'COMPACT'", node.getAsTypeName().toString());
        assertTrue(node.isDeferredRebuildIndex());
        assertEquals("'b'", node.getIndexProperties().getKeyValueProperties().getElement(0).getValueString().toString());
        assertEquals("','", node.getTableRowFormat().getFieldsTerminatedBy().toString());
        // The Java literal here is the SQL text '\\' with two backslashes, and getEscapedBy keeps
        // both along with the quotes.
        assertEquals("'\\\\'", node.getTableRowFormat().getEscapedBy().toString());
        assertEquals("'|'", node.getTableRowFormat().getLinesTerminatedBy().toString());
        assertEquals("TEXTFILE", node.getTableFileFormat().getFileFormat().toString());
        assertEquals("'c'", node.getTableProperties().getKeyValueProperties().getElement(0).getKeyString().toString());
        // The SERDE form fills the serde name and properties in the row format. STORED BY fills a
        // storage handler instead of a file format.
        node = (TCreateIndexSqlNode) ((TCreateIndexSqlStatement) first(EDbVendor.dbvhive, "CREATE INDEX i ON TABLE t (c) AS 'x' "
                + "ROW FORMAT SERDE 's' WITH SERDEPROPERTIES ('k'='v') STORED BY 'h'")).rootNode;
        assertEquals("'s'", node.getTableRowFormat().getSerdeName().toString());
        assertEquals(1, node.getTableRowFormat().getSerdeProperties().size());
        assertEquals("'h'", node.getTableFileFormat().getStorageHandler().toString());
    }

    @Test
    public void indexFormsFillTheirFields() {
        TCreateIndexSqlStatement index = first(EDbVendor.dbvmysql, "CREATE INDEX ix USING BTREE ON t (a)");
        assertEquals("ix", index.getIndexName().toString());
        assertEquals("t", index.getTableName().toString());
        // Column 23 is ON: USING occupies columns 17 to 21 and must be followed by an index
        // method, but ON is read in its place.
        failsAt(EDbVendor.dbvmysql, 23, "CREATE INDEX ix USING ON t (a)");
        // Couchbase keeps the JSON object of WITH as written. The GSI type comes from USING, and
        // the WHERE text is kept on the node.
        index = first(EDbVendor.dbvcouchbase, "CREATE INDEX i ON users(a) WHERE a > 1 USING GSI WITH {\"defer_build\":true}");
        TCreateIndexSqlNode node = (TCreateIndexSqlNode) index.rootNode;
        assertEquals(EIndexType.itGSI, node.getIndexType());
        assertEquals("{\"defer_build\":true}", node.getIndexWith().toString());
        assertEquals("a > 1", node.getIndexWhere().toString());
        node = (TCreateIndexSqlNode) ((TCreateIndexSqlStatement) first(EDbVendor.dbvcouchbase,
                "CREATE INDEX i ON users(a) PARTITION BY HASH(a)")).rootNode;
        // PARTITION BY HASH(a) stores the hash argument a as the first partition expression.
        assertEquals("a", node.getIndexPartition().getExpression(0).toString());
        node = (TCreateIndexSqlNode) ((TCreateIndexSqlStatement) first(EDbVendor.dbvcouchbase,
                "CREATE PRIMARY INDEX ON users USING GSI")).rootNode;
        // A primary index has no index name; the keyspace users is read through the keyspace
        // reference.
        assertEquals("users", node.getKeyspaceRef().getKeyspace().toString());
        assertEquals(EIndexType.itGSI, node.getIndexType());
        first(EDbVendor.dbvcouchbase, "CREATE INDEX i ON users(DISTINCT ARRAY v FOR v IN tags END)");
        // DROP PRIMARY INDEX leaves the index name null. A plain DROP INDEX without a name, on the
        // next line, fails at ON in column 12.
        assertNull(((TDropIndexSqlStatement) first(EDbVendor.dbvcouchbase, "DROP PRIMARY INDEX ON users")).getIndexName());
        failsAt(EDbVendor.dbvcouchbase, 12, "DROP INDEX ON users");
        // The dotted keyspace.index form and the ON form must give the same keyspace, index name
        // and GSI type.
        for (String sql : new String[]{"DROP INDEX users.idx_age USING GSI", "DROP INDEX idx_age ON users USING GSI"}) {
            TDropIndexSqlStatement drop = first(EDbVendor.dbvcouchbase, sql);
            assertEquals("users", drop.getKeyspaceRef().getKeyspace().toString());
            assertEquals("idx_age", drop.getIndexName().toString());
            assertEquals(EIndexType.itGSI, drop.getIndexType());
        }
    }

    @Test
    public void dropBodyAndHanaUnload() {
        TDropStmt drop = first(EDbVendor.dbvoracle, "DROP PACKAGE BODY hr.pkg");
        assertEquals(EDbObjectType.package_, drop.getDbObjectType());
        assertEquals("hr.pkg", drop.getDbObjectName().toString());
        drop = first(EDbVendor.dbvoracle, "DROP TYPE BODY t");
        assertEquals("t", drop.getDbObjectName().toString());
        assertTrue(ParserTest.first(EDbVendor.dbvhana, "UNLOAD t1 PARTITION (1, 2);") instanceof TUnloadStmt);
        assertTrue(ParserTest.first(EDbVendor.dbvhana, "UNLOAD t1 DELETE PERSISTENT MEMORY;") instanceof TUnloadStmt);
    }

    @Test
    public void teradataForms() {
        for (String sql : new String[]{"DEL FROM emp ALL;", "DELETE emp ALL;"}) {
            TDeleteSqlStatement delete = first(EDbVendor.dbvteradata, sql);
            // DEL is accepted as DELETE, and the trailing ALL must not be taken as a table alias,
            // so the alias clause stays null in both forms.
            assertEquals("emp", delete.getTargetTable().getName());
            assertNull(delete.getTargetTable().getAliasClause());
        }
        TSelectSqlStatement select = first(EDbVendor.dbvteradata, "SELECT * FROM TD_UNPIVOT(ON sales USING "
                + "VALUE_COLUMNS('q_sales') UNPIVOT_COLUMN('q') COLUMN_LIST('a')) AS u;");
        TTable sales = select.tables.getTable(0);
        // The column named in VALUE_COLUMNS of TD_UNPIVOT is linked to the input table sales.
        assertEquals("q_sales", sales.getLinkedColumns().getObjectName(0).toString());
        TTeradataCollectStatistics collect = first(EDbVendor.dbvteradata,
                "COLLECT STATISTICS ON t INDEX ALL (a, b) ORDER BY VALUES (a)");
        TCollectColumnIndex item = collect.getColumnIndexList().getElement(0);
        // INDEX ALL sets both flags on the first collect item. Its two columns come from (a, b),
        // and ORDER BY VALUES (a) names the order-by column.
        assertTrue(item.isIndex() && item.isAll());
        assertEquals(2, item.getColumnNameList().size());
        assertEquals("a", item.getOrderByColumnName().toString());
    }
}
