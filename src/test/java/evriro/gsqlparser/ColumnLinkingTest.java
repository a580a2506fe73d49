/*
 * Checks, across several dialects, which names the parser links to a table as columns and to which
 * table. Keywords and built-in values such as CURRENT_DATE, SYSDATE, SQLCODE and DEFAULT are left
 * unlinked. SET targets go to the updated table, and names declared earlier in a block, procedure
 * or script are treated as variables. The tests also cover trigger REFERENCING aliases, Hive
 * lateral views and schema-qualified tables. The two linked helpers turn a table's linked columns
 * into one space-separated string, which every assertion compares against.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import org.junit.Test;

import static org.junit.Assert.*;

/** Which names are columns, and of which table. */
public class ColumnLinkingTest {

    /**
     * Joins the table's linked column names in link order with single spaces; a table with no
     * linked columns gives the empty string.
     */
    static String linked(TTable table) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getLinkedColumns().size(); i++) {
            if (i > 0) sb.append(' ');
            sb.append(table.getLinkedColumns().getObjectName(i));
        }
        return sb.toString();
    }

    static String linked(EDbVendor vendor, String sql, int table) {
        // Parses sql for the vendor, takes the first statement, and reads the table at the given
        // index of its table list.
        return linked(ParserTest.<TCustomSqlStatement>first(vendor, sql).tables.getTable(table));
    }

    /**
     * Dialects that take the shared built-in-value, DEFAULT and MERGE checks; the vendor name is
     * passed as the assertion message so a failure shows which dialect broke.
     */
    static final EDbVendor[] MERGE_VENDORS = {EDbVendor.dbvoracle, EDbVendor.dbvmssql, EDbVendor.dbvpostgresql,
            EDbVendor.dbvhive, EDbVendor.dbvredshift, EDbVendor.dbvteradata, EDbVendor.dbvbigquery,
            EDbVendor.dbvsnowflake, EDbVendor.dbvdb2};

    @Test
    public void builtInValuesAndDefaultAreNoColumns() {
        assertEquals("a b c", linked(EDbVendor.dbvoracle,
                "UPDATE t SET a = CURRENT_TIMESTAMP, b = SYSDATE WHERE c < CURRENT_DATE;", 0));
        TCommonBlock block = ParserTest.first(EDbVendor.dbvoracle,
                "BEGIN INSERT INTO errlog (code, msg) VALUES (SQLCODE, SQLERRM); END;");
        assertEquals("code msg", linked(block.getBodyStatements().get(0).tables.getTable(0)));
        // Unquoted LEVEL and the other Oracle pseudo-columns stay unlinked, but quoting "LEVEL"
        // makes it an ordinary column, so only x and "LEVEL" remain.
        assertEquals("x \"LEVEL\"", linked(EDbVendor.dbvoracle,
                "SELECT USER, ROWNUM, LEVEL, SYSTIMESTAMP, SQLERRM, x, \"LEVEL\" FROM t", 0));
        // In MySQL an unquoted user is not a built-in value here, so it links as a column.
        assertEquals("user x", linked(EDbVendor.dbvmysql, "SELECT user, x FROM t", 0));
        for (EDbVendor vendor : MERGE_VENDORS) {
            assertEquals(vendor.name(), "x", linked(vendor, "SELECT CURRENT_DATE, CURRENT_TIME, CURRENT_TIMESTAMP, "
                    + "CURRENT_USER, SESSION_USER, LOCALTIMESTAMP, x FROM t", 0));
            assertEquals(vendor.name(), "a b", linked(vendor, "INSERT INTO t (a, b) VALUES (1, DEFAULT);", 0));
            assertEquals(vendor.name(), "sal id", linked(vendor, "UPDATE emp SET sal = DEFAULT WHERE id = 1;", 0));
        }
    }

    @Test
    public void setColumnBelongsToTheTarget() {
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvpostgresql, EDbVendor.dbvredshift, EDbVendor.dbvmssql,
                EDbVendor.dbvsnowflake, EDbVendor.dbvbigquery}) {
            TUpdateSqlStatement update = ParserTest.first(vendor, "UPDATE emp SET sal = s.sal FROM stage s WHERE emp.id = s.id;");
            // sal from SET and emp.id from WHERE link to the target emp, while s.sal and s.id go
            // to the FROM table, which is kept as join 0.
            assertEquals(vendor.name(), "sal emp.id", linked(update.getTargetTable()));
            assertEquals("stage s", update.joins.getJoin(0).toString());
        }
        for (EDbVendor vendor : MERGE_VENDORS) {
            assertEquals(vendor.name(), "t.id sal", linked(vendor,
                    "MERGE INTO emp t USING stage s ON (t.id = s.id) WHEN MATCHED THEN UPDATE SET sal = s.sal;", 0));
        }
        TUpdateSqlStatement update = ParserTest.first(EDbVendor.dbvteradata,
                "UPDATE e FROM emp e, dept d SET sal = d.base WHERE e.deptno = d.deptno;");
        assertEquals(2, update.tables.size());
        assertEquals("sal e.deptno", linked(update.tables.getTable(0)));
        // In Teradata's UPDATE alias FROM form the target only names alias e, so its link table is
        // the first FROM entry, emp e, which also holds the linked columns.
        assertSame(update.tables.getTable(0), update.getTargetTable().getLinkTable());
    }

    /**
     * Returns the linked columns of the first table in the cursor's query. The cursor must be
     * declaration 1, after one variable; when the first statement has no declarations, its first
     * body statement is used instead, as happens when the declarations sit in a BEGIN block or
     * dollar-quoted body.
     */
    static String cursorColumns(EDbVendor vendor, String sql) {
        TStoredProcedureSqlStatement routine = ParserTest.first(vendor, sql);
        if (routine.getDeclareStatements().size() == 0) {
            routine = (TStoredProcedureSqlStatement) routine.getBodyStatements().get(0);
        }
        return linked(((TCursorDeclStmt) routine.getDeclareStatements().get(1)).getSubquery().tables.getTable(0));
    }

    @Test
    public void variablesAreKnownFromTheirDeclarationOn() {
        String plsql = "v_dept NUMBER := 10; CURSOR c IS SELECT ename FROM emp WHERE deptno = v_dept; BEGIN NULL; END;";
        // v_dept is declared before the cursor, so deptno = v_dept links only deptno, giving
        // "ename deptno".
        assertEquals("ename deptno", cursorColumns(EDbVendor.dbvoracle, "DECLARE " + plsql));
        assertEquals("ename deptno", cursorColumns(EDbVendor.dbvoracle, "CREATE PROCEDURE p IS " + plsql));
        String plpgsql = "DECLARE v_dept int := 10; c CURSOR FOR SELECT ename FROM emp WHERE deptno = v_dept; BEGIN NULL; END";
        assertEquals("ename deptno", cursorColumns(EDbVendor.dbvpostgresql, "DO $$ " + plpgsql + " $$;"));
        assertEquals("ename deptno", cursorColumns(EDbVendor.dbvpostgresql,
                "CREATE FUNCTION f() RETURNS int AS $$ " + plpgsql + "; $$ LANGUAGE plpgsql;"));
        String psm = "BEGIN DECLARE v_dept INT DEFAULT 10; DECLARE c CURSOR FOR SELECT ename FROM emp WHERE deptno = v_dept; OPEN c; END";
        assertEquals("ename deptno", cursorColumns(EDbVendor.dbvmysql, "CREATE PROCEDURE p() " + psm));
        assertEquals("ename deptno", cursorColumns(EDbVendor.dbvdb2, psm));
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvbigquery,
                "DECLARE x INT64 DEFAULT 0; SELECT a FROM ds.t WHERE b = x; BEGIN SELECT a FROM ds.t WHERE c = x; END;");
        // The script-level DECLARE makes x a variable for the later statements: statement 1 links
        // only a and b, and the BEGIN block's SELECT links a and c.
        assertEquals("a b", linked(p.sqlstatements.get(1).tables.getTable(0)));
        TCommonBlock block = (TCommonBlock) p.sqlstatements.get(2);
        assertEquals("a c", linked(block.getBodyStatements().get(0).tables.getTable(0)));
        // Without the DECLARE the same x is taken as a column of ds.t, giving "a b x".
        assertEquals("a b x", linked(EDbVendor.dbvbigquery, "SELECT a FROM ds.t WHERE b = x;", 0));
    }

    @Test
    public void triggerReferencingNamesQualifyTheTriggerTable() {
        // The REFERENCING aliases nw and od qualify emp, so nw.sal in WHEN and the bind forms
        // :nw.sal and :nw.comm in the body all link to emp, table 0.
        assertEquals("nw.sal :nw.sal :nw.comm", linked(EDbVendor.dbvoracle, "CREATE OR REPLACE TRIGGER t6 BEFORE UPDATE ON emp "
                + "REFERENCING NEW AS nw OLD AS od FOR EACH ROW WHEN (nw.sal > 0) "
                + "BEGIN IF :nw.sal > 100 THEN :nw.comm := 0; END IF; END;", 0));
        // For DB2, n.comm inside the INSERT's VALUES still links to the trigger table emp and not
        // to log.
        assertEquals("n.sal o.sal n.comm", linked(EDbVendor.dbvdb2, "CREATE TRIGGER t7 AFTER UPDATE ON emp "
                + "REFERENCING NEW AS n OLD AS o FOR EACH ROW WHEN (n.sal > o.sal) "
                + "BEGIN ATOMIC INSERT INTO log VALUES (n.comm); END", 0));
    }

    @Test
    public void lateralViewColumnsAndSchemasPickTheirTable() {
        // adid is the lateral view's own column, so only adid_list and pageid link to pageAds.
        assertEquals("adid_list pageid", linked(EDbVendor.dbvhive,
                "SELECT pageid, adid FROM pageAds LATERAL VIEW explode(adid_list) adTable AS adid;", 0));
        String sql = "SELECT s1.t.a, s2.t.b, t.c FROM s1.t, s2.t WHERE s1.t.id = s2.t.id;";
        // t.c names no schema and goes to the first t, s1.t; the schema-qualified names go to the
        // table whose schema matches.
        assertEquals("s1.t.a t.c s1.t.id", linked(EDbVendor.dbvoracle, sql, 0));
        assertEquals("s2.t.b s2.t.id", linked(EDbVendor.dbvoracle, sql, 1));
    }
}
