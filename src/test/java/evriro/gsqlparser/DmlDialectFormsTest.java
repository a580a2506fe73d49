/*
 * Parses single-dialect DML forms and checks the tree each one produces. The forms are HANA UPSERT
 * with a WHERE, key clause or query source, MySQL multi-table DELETE and the INSERT row alias,
 * Snowflake INSERT OVERWRITE, Couchbase MERGE ON KEY and DB2 SAVEPOINT options. Each test parses
 * text for one vendor through the shared ParserTest helpers, then reads the statement's getters.
 * The error cases instead check that exactly one syntax error is counted.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSavepointStmt;
import evriro.gsqlparser.stmt.TUpsertStmt;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

/** DML forms of single dialects: HANA UPSERT, MySQL multi-table DELETE and row alias, and more. */
public class DmlDialectFormsTest {

    @Test
    public void hanaUpsert() {
        TUpsertStmt upsert = first(EDbVendor.dbvhana, "UPSERT t1 (a, b) VALUES (1, 'a') WHERE a = 1;");
        assertEquals("t1", upsert.getTargetTable().getName());
        assertEquals(1, upsert.getValues().size());
        assertEquals("a = 1", upsert.getWhereClause().getCondition().toString());
        upsert = first(EDbVendor.dbvhana, "UPSERT t1 VALUES (1, 'a') WITH PRIMARY KEY;");
        // WITH PRIMARY KEY takes the place of a WHERE, so this statement has no where clause at
        // all.
        assertNull(upsert.getWhereClause());
        upsert = first(EDbVendor.dbvhana, "UPSERT t1 SELECT * FROM t2;");
        assertEquals("t2", upsert.getSubQuery().tables.getTable(0).getName());
        // KEY without PRIMARY is not accepted and gives exactly one syntax error.
        assertEquals(1, ParserTest.parse(EDbVendor.dbvhana, "UPSERT t1 VALUES (1) WITH KEY;").getErrorCount());
    }

    @Test
    public void mysqlMultiTableDeleteAndRowAlias() {
        TDeleteSqlStatement delete = first(EDbVendor.dbvmysql,
                "DELETE e, d FROM emp e JOIN dept d ON e.deptno = d.deptno WHERE d.id = 1;");
        // Both names listed before FROM are delete targets, so the two joined tables each carry
        // the delete effect, in FROM order: emp, then dept.
        assertEquals(2, delete.tables.size());
        for (int i = 0; i < 2; i++) {
            TTable table = delete.tables.getTable(i);
            assertEquals(i == 0 ? "emp" : "dept", table.getName());
            assertEquals(ETableEffectType.tetDelete, table.getEffectType());
        }
        TInsertSqlStatement insert = first(EDbVendor.dbvmysql,
                "INSERT INTO emp (id, name) VALUES (1, 'a') AS new ON DUPLICATE KEY UPDATE name = new.name;");
        assertEquals(1, insert.getValues().size());
        // The alias new, given after VALUES, is what the update refers to, so name = new.name has
        // new.name as its right operand.
        assertEquals("new.name", insert.getOnDuplicateKeyUpdate().getResultColumn(0).getExpr().getRightOperand().toString());
    }

    @Test
    public void snowflakeOverwriteAndCouchbaseMergeOnKey() {
        TInsertSqlStatement insert = first(EDbVendor.dbvsnowflake, "INSERT OVERWRITE INTO emp SELECT * FROM stage;");
        assertEquals("emp", insert.getTargetTable().getName());
        assertEquals("stage", insert.getSubQuery().tables.getTable(0).getName());
        TMergeSqlStatement merge = first(EDbVendor.dbvcouchbase,
                "MERGE INTO travel t USING src s ON KEY s.k WHEN MATCHED THEN UPDATE SET t.a = s.a;");
        assertEquals("src", merge.getUsingTable().getName());
        // ON KEY takes a single expression instead of a join condition, and the same s.k also
        // shows up as a column linked to the using table.
        assertEquals("s.k", merge.getCondition().toString());
        assertEquals("s.k", merge.getUsingTable().getLinkedColumns().getObjectName(0).toString());
    }

    @Test
    public void db2SavepointOptions() {
        TGSqlParser p = ok(EDbVendor.dbvdb2, "SAVEPOINT sp1 ON ROLLBACK RETAIN CURSORS;\n"
                + "SAVEPOINT sp2 UNIQUE ON ROLLBACK RETAIN CURSORS ON ROLLBACK RETAIN LOCKS;");
        for (int i = 0; i < 2; i++) {
            assertEquals(TSavepointStmt.class, ParserTest.classOf(p, i));
            // The name is the third source token, after SAVEPOINT and the separator before it, so
            // sp1 and sp2 are read by position; UNIQUE comes after the name and does not shift it.
            assertEquals("sp" + (i + 1), p.sqlstatements.get(i).sourcetokenlist.get(2).toString());
        }
        // ON ROLLBACK without RETAIN CURSORS or RETAIN LOCKS is rejected with one error.
        assertEquals(1, ParserTest.parse(EDbVendor.dbvdb2, "SAVEPOINT sp1 ON ROLLBACK;").getErrorCount());
    }
}
