/*
 * Exercises Hive-only statements and clauses: multi-insert FROM queries, LOAD, EXPORT, IMPORT,
 * ANALYZE, DESCRIBE, grants and roles, functions, databases, MSCK, EXPLAIN, and SELECT with hints,
 * lateral views and Hive ordering clauses. Each test parses text as Hive through the ParserTest
 * helpers and reads the statement's getters. The last test also checks that a broken statement
 * gives one error without stopping the statement after it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.hive.EHiveDescOption;
import evriro.gsqlparser.nodes.hive.EHiveDescribleType;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TParseErrorSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.hive.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

public class HiveTest {

    @Test
    public void multiInsertFromQuery() {
        // One FROM src feeds three bodies: an OVERWRITE insert with a WHERE, an INTO insert with a
        // GROUP BY, and a trailing bare SELECT s.v.
        THiveFromQuery q = first(EDbVendor.dbvhive, "FROM src s INSERT OVERWRITE TABLE a PARTITION (ds = '1') SELECT s.k, s.v WHERE s.k < 9\n"
                + "INSERT INTO TABLE b SELECT s.k, count(*) GROUP BY s.k SELECT s.v");
        // The leading FROM source is held as the statement's first join.
        assertEquals("src", q.joins.getJoin(0).getTable().getName());
        assertEquals(3, q.getHiveBodyList().size());
        TInsertSqlStatement first = (TInsertSqlStatement) q.getHiveBodyList().get(0);
        assertEquals(EHiveInsertType.overwriteTable, first.getHiveInsertType());
        assertEquals("a", first.getTargetTable().getName());
        // The WHERE after each body's SELECT belongs to that body's subquery, not to the shared
        // FROM.
        assertNotNull(first.getSubQuery().getWhereClause());
        TInsertSqlStatement second = (TInsertSqlStatement) q.getHiveBodyList().get(1);
        assertEquals(EHiveInsertType.intoTable, second.getHiveInsertType());
        assertEquals(1, second.getSubQuery().getGroupByItems().size());
        // A body without INSERT is kept as a plain SELECT.
        assertTrue(q.getHiveBodyList().get(2) instanceof TSelectSqlStatement);
        // A WITH before the FROM is held as the statement's CTE list, and the CTE name can then
        // serve as the FROM source.
        q = first(EDbVendor.dbvhive, "WITH q1 AS (SELECT k FROM src) FROM q1 INSERT OVERWRITE TABLE s1 SELECT *");
        assertEquals("q1", q.getCteList().getCTE(0).getTableName().toString());
        assertEquals("s1", ((TInsertSqlStatement) q.getHiveBodyList().get(0)).getTargetTable().getName());
    }

    @Test
    public void loadExportImportAnalyze() {
        THiveLoad load = first(EDbVendor.dbvhive, "LOAD DATA LOCAL INPATH '/tmp/kv.txt' OVERWRITE INTO TABLE t PARTITION (ds = '1')");
        assertTrue(load.isIslocal());
        assertTrue(load.isIsoverwrite());
        // The path keeps its quotes as written.
        assertEquals("'/tmp/kv.txt'", load.getPath().toString());
        assertEquals("t", load.getTable().getName());
        load = first(EDbVendor.dbvhive, "LOAD DATA INPATH 'p' INTO TABLE db.t");
        // Without LOCAL and OVERWRITE both flags are false, and a qualified table name is
        // accepted.
        assertFalse(load.isIslocal() || load.isIsoverwrite());
        THiveExportTable export = first(EDbVendor.dbvhive, "EXPORT TABLE t TO '/x'");
        assertEquals("t", export.getTable().getName());
        assertEquals("'/x'", export.getPath().toString());
        THiveImportTable imp = first(EDbVendor.dbvhive, "IMPORT EXTERNAL TABLE t2 FROM '/x' LOCATION '/w'");
        assertTrue(imp.isExternal());
        assertEquals("'/w'", imp.getTableLocation().toString());
        // IMPORT with only a path has no table.
        assertNull(((THiveImportTable) first(EDbVendor.dbvhive, "IMPORT FROM '/x'")).getTable());
        // A partition column may be listed without a value, as hr is, and the two columns after
        // FOR COLUMNS are counted.
        THiveAnalyzeTable analyze = first(EDbVendor.dbvhive, "ANALYZE TABLE t PARTITION (ds = '1', hr) COMPUTE STATISTICS FOR COLUMNS a, b");
        assertEquals("t", analyze.getTable().getName());
        assertEquals(2, analyze.getColumns().size());
        assertTrue(((THiveAnalyzeTable) first(EDbVendor.dbvhive, "ANALYZE TABLE t COMPUTE STATISTICS NOSCAN")).isNoScan());
    }

    @Test
    public void describeForms() {
        THiveDescribe d = first(EDbVendor.dbvhive, "DESCRIBE FORMATTED db.t");
        // A table name after DESCRIBE FORMATTED gives a table/partition describe, and the name is
        // kept qualified.
        assertEquals(EHiveDescribleType.dtTablePartition, d.getDescribleType());
        assertEquals(EHiveDescOption.doFormatted, d.getDescOption());
        assertEquals("db.t", d.getTablePartition().getDescTabType().getTableName().toString());
        d = first(EDbVendor.dbvhive, "DESC EXTENDED t c PARTITION (ds = '1')");
        assertEquals(EHiveDescOption.doExtended, d.getDescOption());
        // The name after the table is read as its column, and a following PARTITION spec is kept
        // with it.
        assertEquals("c", d.getTablePartition().getDescTabType().getColumnName().toString());
        assertNotNull(d.getTablePartition().getPartition());
        d = first(EDbVendor.dbvhive, "DESCRIBE DATABASE db");
        assertEquals(EHiveDescribleType.dtDatabase, d.getDescribleType());
        assertEquals("db", d.getDbName().toString());
        THiveDescribe function = first(EDbVendor.dbvhive, "DESCRIBE FUNCTION upper");
        assertEquals(EHiveDescribleType.dtFunction, function.getDescribleType());
        assertEquals("upper", function.getFunctionName().toString());
    }

    @Test
    public void grantsAndRoles() {
        // Privileges, principals and the TABLE keyword are each kept. INSERT carries its own
        // column list, and the USER or ROLE keyword before each name sets its principal kind.
        THiveGrant g = first(EDbVendor.dbvhive, "GRANT SELECT, INSERT (a, b) ON TABLE t TO USER bob, ROLE analyst WITH GRANT OPTION");
        assertEquals(2, g.getPrivilegeList().size());
        assertEquals("INSERT", g.getPrivilegeList().getElement(1).getPrivilegeToken().toString());
        assertEquals(2, g.getPrivilegeList().getElement(1).getColumnList().size());
        assertEquals(THivePrincipalName.EPrincipalType.role, g.getPrincipals().getElement(1).getPrincipalType());
        assertEquals("t", g.getTable().getName());
        assertEquals("TABLE", g.getTableToken().toString());
        assertTrue(g.isWithOption());
        // ON without the TABLE keyword is accepted, and GROUP sets the principal kind.
        THiveRevoke r = first(EDbVendor.dbvhive, "REVOKE ALL ON t FROM GROUP g");
        assertEquals(THivePrincipalName.EPrincipalType.group, r.getPrincipals().getElement(0).getPrincipalType());
        THiveGrantRole gr = first(EDbVendor.dbvhive, "GRANT ROLE r1, r2 TO USER bob");
        assertEquals(2, gr.getRoleList().size());
        assertEquals("bob", gr.getPrincipals().getElement(0).getPrincipalName().toString());
        // CREATE ROLE and DROP ROLE each keep the role name.
        assertEquals("analyst", ((THiveCreateRole) first(EDbVendor.dbvhive, "CREATE ROLE analyst")).getRoleName().toString());
        assertEquals("analyst", ((THiveDropRole) first(EDbVendor.dbvhive, "DROP ROLE analyst")).getRoleName().toString());
    }

    @Test
    public void functionsDatabaseMsckExplain() {
        THiveCreateFunction f = first(EDbVendor.dbvhive, "CREATE TEMPORARY FUNCTION fn AS 'com.x.F' USING JAR 'f.jar'");
        assertEquals("fn", f.getFunctionName().toString());
        // The class name is kept as the quoted string literal.
        assertEquals("'com.x.F'", f.getAsName().toString());
        assertEquals("fn", ((THiveDropFunction) first(EDbVendor.dbvhive, "DROP FUNCTION IF EXISTS fn")).getFunctionName().toString());
        THiveDropDatabase db = first(EDbVendor.dbvhive, "DROP DATABASE IF EXISTS d CASCADE");
        assertTrue(db.isIfExists());
        assertEquals("CASCADE", db.getRestrictCascadeToken().toString());
        THiveMetaStoreCheck m = first(EDbVendor.dbvhive, "MSCK REPAIR TABLE t");
        assertTrue(m.isRepair());
        assertEquals("t", m.getTableName().toString());
        // Without REPAIR the flag is false, and each comma-separated PARTITION spec is one list
        // entry.
        m = first(EDbVendor.dbvhive, "MSCK TABLE t PARTITION (ds = '1'), PARTITION (ds = '2')");
        assertFalse(m.isRepair());
        assertEquals(2, m.getPartitionSpecList().size());
        THiveExplain e = first(EDbVendor.dbvhive, "EXPLAIN EXTENDED SELECT a FROM t");
        // EXPLAIN EXTENDED wraps the whole SELECT, which is reachable through getStmt.
        assertEquals("t", ((TSelectSqlStatement) e.getStmt()).tables.getTable(0).getName());
    }

    @Test
    public void selectWithHintLateralViewAndHiveOrdering() {
        TSelectSqlStatement s = first(EDbVendor.dbvhive, "SELECT /*+ MAPJOIN(b) */ a.x, c FROM a JOIN b ON a.k = b.k "
                + "LATERAL VIEW OUTER explode(a.arr) v AS c, d WHERE c > 0 DISTRIBUTE BY a.x SORT BY c DESC LIMIT 10");
        // The MAPJOIN hint comment is parsed into a hint with its name and argument list.
        assertEquals("MAPJOIN", s.getHiveHintClause().getHintList().getElement(0).getHintName().toString());
        assertEquals("b", s.getHiveHintClause().getHintList().getElement(0).getHintArgs().getObjectName(0).toString());
        // LATERAL VIEW OUTER keeps the outer flag, the UDTF call, the table alias v and both
        // column aliases c and d.
        THiveLateralView v = s.getLateralViews().getElement(0);
        assertTrue(v.isOuter());
        assertEquals("explode", v.getUdtf().getFunctionName().toString());
        assertEquals("v", v.getTableAlias().getAliasName().toString());
        assertEquals(2, v.getColumnAliasList().size());
        // DISTRIBUTE BY and SORT BY are kept as separate clauses beside LIMIT.
        assertEquals(1, s.getHiveDistributeBy().getExpressionList().size());
        assertEquals(1, s.getSortBy().getItems().size());
        assertNotNull(s.getLimitClause());
        // Backquoted names parse, and ORDER BY and CLUSTER BY are both kept when given together.
        s = first(EDbVendor.dbvhive, "SELECT `k` FROM `t` ORDER BY `k` CLUSTER BY `k`");
        assertNotNull(s.getOrderbyClause());
        assertNotNull(s.getHiveClusterBy());
        // The LOAD lacks its path and gives one error; parsing resumes after the semicolon, so
        // MSCK still becomes its own statement.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvhive, "LOAD DATA INPATH INTO TABLE t; MSCK REPAIR TABLE t");
        assertEquals(1, p.getErrorCount());
        assertTrue(p.sqlstatements.get(0) instanceof TParseErrorSqlStatement);
        assertTrue(p.sqlstatements.get(1) instanceof THiveMetaStoreCheck);
    }
}
