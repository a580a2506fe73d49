package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TSetSqlNode;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.*;
import org.junit.Test;

import static org.junit.Assert.*;

/** Session and utility statements. */
public class SessionTest {

    static <T> T first(EDbVendor vendor, String sql) {
        return DmlTest.first(vendor, sql);
    }

    static TSetSqlNode setNode(EDbVendor vendor, String sql) {
        return (TSetSqlNode) ((TSetStmt) first(vendor, sql)).rootNode;
    }

    @Test
    public void setFormsTakeTheirBranches() {
        TSetStmt set = first(EDbVendor.dbvbigquery, "SET @a = 1, @@global.x := 2");
        assertEquals(ESetStatementType.variable, set.getSetStatementType());
        assertEquals("@a", set.getVariableName().toString());
        assertEquals("@@global.x", set.getVariableNameList().getObjectName(1).toString());
        assertEquals("2", set.getVariableValueList().getExpression(1).toString());
        set = first(EDbVendor.dbvpostgresql, "SET search_path TO a, b");
        assertEquals(1, set.getVariableNameList().size());
        assertEquals(2, set.getVariableValueList().size());
        set = first(EDbVendor.dbvmssql, "SET NOCOUNT ON");
        assertEquals("NOCOUNT", set.getVariableName().toString());
        assertEquals("ON", set.getVariableValue().toString());

        TSetSqlNode node = setNode(EDbVendor.dbvbigquery, "SET NAMES 'utf8' COLLATE utf8_bin");
        assertEquals(ESetStatementType.names, node.getSetStatementType());
        assertEquals("'utf8'", node.getCharacterSetName().toString());
        assertEquals("utf8_bin", node.getCollationName().toString());
        node = setNode(EDbVendor.dbvbigquery, "SET CHARACTER SET latin1");
        assertEquals(ESetStatementType.characterSet, node.getSetStatementType());
        assertEquals("latin1", node.getCharacterSetName().toString());
        node = setNode(EDbVendor.dbvbigquery, "SET PASSWORD FOR 'bob'@'localhost' = PASSWORD('pw')");
        assertEquals(ESetStatementType.password, node.getSetStatementType());
        assertEquals("'bob'@'localhost'", node.getUserName().toString());
        assertEquals("'pw'", node.getPassword().toString());
        node = setNode(EDbVendor.dbvmssql, "SET TRANSACTION ISOLATION LEVEL REPEATABLE READ");
        assertEquals(ESetStatementType.transaction, node.getSetStatementType());
        assertEquals(ETransactionIsolationLevel.repeatableRead, node.getIsolationLevel());
    }

    @Test
    public void setSchemaHasBothRoots() {
        TSetDatabaseObjectStmt set = first(EDbVendor.dbvdb2, "SET CURRENT SCHEMA = payroll");
        assertEquals(EDbObjectType.schema, set.getObjectType());
        assertEquals("payroll", set.getDatabaseObjectName().toString());
        assertEquals(1, set.getAssignments().size());
        set = first(EDbVendor.dbvnetezza, "SET SCHEMA other");
        assertEquals(EDbObjectType.schema, set.getDatabaseObjectName().getDbObjectType());
        assertEquals("other", set.getDatabaseObjectName().toString());
    }

    @Test
    public void useNamesTheDefaultCatalog() {
        TGSqlParser p = new TGSqlParser(EDbVendor.dbvmssql);
        p.setSqlEnv(new TSQLEnv(EDbVendor.dbvmssql));
        p.sqltext = "USE sales";
        assertEquals(0, p.parse());
        TUseStmt use = (TUseStmt) p.sqlstatements.get(0);
        assertEquals("sales", use.getDbObjectName().toString());
        assertEquals(EDbObjectType.database, use.getDbObjectType());
        assertEquals("sales", p.getSqlEnv().getDefaultCatalogName());
        use = first(EDbVendor.dbvsnowflake, "USE WAREHOUSE wh");
        assertEquals(EDbObjectType.warehouse, use.getDbObjectType());
        TUseDatabase db = first(EDbVendor.dbvsnowflake, "USE DATABASE db1");
        assertEquals("db1", db.getDatabaseName().toString());
    }

    @Test
    public void connectKeepsItsParts() {
        TConnectStmt c = first(EDbVendor.dbvdb2, "CONNECT TO sample USER db2inst1 USING 'pw'");
        assertEquals("sample", c.getDatabaseName().toString());
        assertEquals("db2inst1", c.getUsername().toString());
        assertEquals("'pw'", c.getPassword().toString());
        c = first(EDbVendor.dbvoracle, "CONNECT scott/tiger@dbhost:1521/orcl");
        assertEquals("scott", c.getUsername().toString());
        assertEquals("tiger", c.getPassword().getValue());
        assertEquals("dbhost", c.getHost().getValue());
        assertEquals("1521", c.getPort().getValue());
        assertEquals("orcl", c.getDatabaseName().toString());
        TDisconnectStmt d = first(EDbVendor.dbvdb2, "DISCONNECT sample");
        assertEquals("sample", d.getDatabaseName().toString());
    }

    @Test
    public void truncateOneOrSeveralTables() {
        TTruncateStatement t = first(EDbVendor.dbvoracle, "TRUNCATE TABLE hr.emp DROP STORAGE");
        assertEquals("hr.emp", t.getTableName().toString());
        assertEquals("emp", t.tables.getTable(0).getName());
        t = first(EDbVendor.dbvpostgresql, "TRUNCATE a, b RESTART IDENTITY CASCADE");
        assertNull(t.getTableName());
        assertEquals(2, t.joins.size());
        t = first(EDbVendor.dbvdb2, "TRUNCATE TABLE t (c1, c2) IMMEDIATE");
        assertEquals(2, t.getColumns().size());
    }

    @Test
    public void lockTableKeepsTableAndMode() {
        TLockTableStmt lock = first(EDbVendor.dbvoracle, "LOCK TABLE emp IN SHARE ROW EXCLUSIVE MODE NOWAIT");
        assertEquals(ELockMode.shareRowExclusive, lock.getLockMode());
        assertEquals("emp", lock.getTalbe().getName());
        lock = first(EDbVendor.dbvmysql, "LOCK TABLES t1 READ, t2 WRITE");
        assertEquals(ELockMode.share, lock.getLockMode());
        assertEquals("t1", lock.getTalbe().getName());
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, "LOCK TABLE t IN FUNNY MODE");
        assertEquals(1, p.getErrorCount());
    }

    @Test
    public void commentOnNamesTheObject() {
        TCommentOnSqlStmt c = first(EDbVendor.dbvoracle, "COMMENT ON COLUMN emp.ename IS 'name'");
        assertEquals(EDbObjectType.column, c.getDbObjectType());
        assertEquals("emp.ename", c.getObjectName().toString());
        assertEquals("'name'", c.getMessage().toString());
        c = first(EDbVendor.dbvpostgresql, "COMMENT ON MATERIALIZED VIEW mv IS NULL");
        assertEquals(EDbObjectType.materializedView, c.getDbObjectType());
    }

    @Test
    public void callKeepsArgumentsAndHostVariables() {
        TCallStatement call = first(EDbVendor.dbvoracle, "CALL pkg.p(1, 'a') INTO :x INDICATOR :y");
        assertEquals("pkg.p", call.getRoutineName().toString());
        assertEquals(2, call.getArgs().size());
        assertEquals(":x", call.getHostVariable().toString());
        assertEquals(":y", call.getIndicatorVariable().toString());
        call = first(EDbVendor.dbvoracle, "CALL p(a => 1)");
        assertEquals("a", call.getParameterList().getExecParameter(0).getParameterName().toString());
        call = first(EDbVendor.dbvoracle, "CALL t(1).m()");
        assertNull(call.getRoutineName());
        assertEquals("t(1).m()", call.getRoutineExpr().toString());
    }

    @Test
    public void explainPlanWrapsItsStatement() {
        TExplainPlan e = first(EDbVendor.dbvoracle,
                "EXPLAIN PLAN SET STATEMENT_ID = 'x' INTO plan_table FOR SELECT a FROM emp");
        TSelectSqlStatement select = (TSelectSqlStatement) e.getStatement();
        assertEquals("emp", select.tables.getTable(0).getName());
        e = first(EDbVendor.dbvhana, "EXPLAIN PLAN SET STATEMENT_NAME = 'x' FOR DELETE FROM t");
        assertTrue(e.getStatement() instanceof TDeleteSqlStatement);
        e = first(EDbVendor.dbvsnowflake, "EXPLAIN USING TEXT SELECT a FROM t");
        assertTrue(e.getStatement() instanceof TSelectSqlStatement);
    }

    @Test
    public void executeTakesItsValues() {
        TExecutePreparedStatement x = first(EDbVendor.dbvmysql, "EXECUTE stmt1 USING @a, @b");
        assertEquals("stmt1", x.getStatementName().toString());
        assertEquals("@b", x.getParameters().getExpression(1).toString());
        x = first(EDbVendor.dbvpostgresql, "EXECUTE plan1(1, 'x')");
        assertEquals(2, x.getParameters().size());
        x = first(EDbVendor.dbvdb2, "EXECUTE IMMEDIATE :text");
        assertEquals(":text", x.getPreparedValue().toString());
        x = first(EDbVendor.dbvbigquery, "EXECUTE IMMEDIATE 'SELECT ?' INTO n USING 1");
        assertEquals("'SELECT ?'", x.getPreparedValue().toString());
    }

    @Test
    public void otherUtilityStatements() {
        TDescribeStmt d = first(EDbVendor.dbvmysql, "DESCRIBE emp ename");
        assertEquals("emp", d.getTableName().toString());
        assertEquals("ename", d.getColumnName().toString());
        d = first(EDbVendor.dbvsnowflake, "DESC VIEW v");
        assertEquals(EDbObjectType.view, d.getDbObjectType());
        TVacuumStmt v = first(EDbVendor.dbvpostgresql, "VACUUM FULL ANALYZE t (a, b)");
        assertEquals("t", v.getTableName().toString());
        assertEquals(2, v.getColumList().size());
        TReindexStmt r = first(EDbVendor.dbvpostgresql, "REINDEX INDEX CONCURRENTLY i1");
        assertEquals("i1", r.getIndexName().toString());
        TRenameStmt rn = first(EDbVendor.dbvmysql, "RENAME TABLE a TO b, c TO d");
        assertEquals(2, rn.getRenamedObjectList().size());
        assertEquals("b", rn.getNewName().toString());
        rn = first(EDbVendor.dbvoracle, "RENAME x TO y");
        assertEquals("x", rn.getOldName().toString());
        TGetDiagnosticsStmt g = first(EDbVendor.dbvdb2, "GET DIAGNOSTICS EXCEPTION 1 msg = MESSAGE_TEXT");
        assertEquals("msg", g.getMacroName().toString());
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "ALTER SESSION SET NLS_DATE_FORMAT = 'YYYY'; SHOW ALL; UNSET v");
        assertEquals(0, p.getErrorCount());
        assertTrue(p.sqlstatements.get(0) instanceof TAlterSessionStatement);
        assertTrue(p.sqlstatements.get(1) instanceof TShowStmt);
        assertTrue(p.sqlstatements.get(2) instanceof TUnsetStmt);
    }
}
