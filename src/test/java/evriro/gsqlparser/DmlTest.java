/*
 * Checks how INSERT, UPDATE, DELETE, MERGE and UPSERT are parsed across several dialects. It
 * covers which source branch an INSERT takes, the effect type given to each target table and the
 * optional clauses each statement keeps. Statements come from the ParserTest helpers, and their
 * getters are compared with the expected pieces. One test also reads the error that a mismatched
 * VALUES row produces, including its hint text and column.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

public class DmlTest {

    @SuppressWarnings("unchecked")
    @Test
    public void insertValuesReportsAValueCountMismatch() {
        // The second row holds three values against a two-column list; the statement still parses
        // but reports one error.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "INSERT INTO t (a, b) VALUES (1, 2), (3, 4, 5)");
        TInsertSqlStatement insert = (TInsertSqlStatement) p.sqlstatements.get(0);
        assertEquals(EInsertSource.values, insert.getInsertSource());
        // Both rows are kept, including the mismatched one, and the target table gets the two
        // listed columns a and b.
        assertEquals(2, insert.getValues().size());
        assertEquals(ETableEffectType.tetInsert, insert.getTargetTable().getEffectType());
        assertEquals(2, insert.getTargetTable().getLinkedColumns().size());
        assertEquals(1, p.getErrorCount());
        assertEquals("value count(3) is not the same as column list(2)", p.getSyntaxErrors().get(0).hint);
        assertEquals(38, p.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void insertSourcesTakeTheirOwnBranches() {
        TInsertSqlStatement insert = first(EDbVendor.dbvpostgresql, "INSERT INTO t SELECT s.a FROM s RETURNING t.id");
        assertEquals(EInsertSource.subquery, insert.getInsertSource());
        assertEquals("s", insert.getSubQuery().tables.getTable(0).getName());
        assertNotNull(insert.getReturningClause());
        // The SET form of MySQL INSERT, with IGNORE and ON DUPLICATE KEY UPDATE, is its own source
        // kind; its two assignments are set column values, not a VALUES list.
        insert = first(EDbVendor.dbvmysql, "INSERT IGNORE INTO t SET a = 1, b = 2 ON DUPLICATE KEY UPDATE a = a + 1");
        assertEquals(EInsertSource.set_column_value, insert.getInsertSource());
        assertEquals(2, insert.getSetColumnValues().size());
        assertEquals("IGNORE", insert.getIgnore().toString());
        assertEquals(1, insert.getOnDuplicateKeyUpdate().size());
        insert = first(EDbVendor.dbvoracle,
                "INSERT FIRST WHEN a > 1 THEN INTO t1 (x) VALUES (a) ELSE INTO t2 VALUES (a) SELECT a FROM src");
        assertEquals(9, insert.getValueType());
        assertTrue(insert.isInsertFirst());
        assertEquals(EInsertSource.values_multi_table, insert.getInsertSource());
        // With INSERT FIRST the target table is t2 from the ELSE branch, while t1 is reached only
        // through the first insert condition's INTO list.
        assertEquals("t2", insert.getTargetTable().getName());
        assertEquals("t1", insert.getInsertConditions().getElement(0).getInsertIntoValues().getElement(0).getTable().getName());
        // An EXEC source and DEFAULT VALUES each get their own source kind in SQL Server, as does
        // Hive's INSERT OVERWRITE TABLE with a partition.
        insert = first(EDbVendor.dbvmssql, "INSERT INTO t EXEC p @a = 1");
        assertEquals(EInsertSource.execute, insert.getInsertSource());
        insert = first(EDbVendor.dbvmssql, "INSERT INTO t DEFAULT VALUES");
        assertEquals(EInsertSource.default_values, insert.getInsertSource());
        insert = first(EDbVendor.dbvhive, "INSERT OVERWRITE TABLE t PARTITION (d = '1') SELECT a FROM s");
        assertEquals(EInsertSource.hive_query, insert.getInsertSource());
        assertEquals(EHiveInsertType.overwriteTable, insert.getHiveInsertType());
    }

    @Test
    public void updateWithFromJoinLinksItsTargetAlias() {
        TUpdateSqlStatement update = first(EDbVendor.dbvmssql,
                "UPDATE x SET a = y.b FROM orders x JOIN items y ON x.id = y.oid WHERE y.q > 1 OPTION (MAXDOP 1)");
        TTable target = update.getTargetTable();
        assertEquals(ETableEffectType.tetUpdate, target.getEffectType());
        // The SET target x is only an alias; it is linked to orders, the table that x names in the
        // FROM join.
        assertEquals("orders", target.getLinkTable().getName());
        assertEquals(1, update.joins.size());
        assertEquals(1, update.getResultColumnList().size());
        assertNotNull(update.getWhereClause());
        // MAXDOP 1 inside OPTION counts as one query hint.
        assertEquals(1, update.getOptionClause().getQueryHints().size());
    }

    @Test
    public void deleteWithAndWithoutFrom() {
        TDeleteSqlStatement delete = first(EDbVendor.dbvmysql, "DELETE FROM t WHERE a = 1 ORDER BY a LIMIT 2");
        // For a single-table delete, MySQL keeps the FROM keyword flag, the ORDER BY and the
        // LIMIT.
        assertTrue(delete.isFromKeyword());
        assertEquals(ETableEffectType.tetDelete, delete.getTargetTable().getEffectType());
        assertNotNull(delete.getLimitClause());
        delete = first(EDbVendor.dbvmssql, "DELETE o OUTPUT deleted.id FROM orders o JOIN items i ON i.oid = o.id");
        assertFalse(delete.isFromKeyword());
        // the bare target o is the aliased orders of the FROM join and is merged into it
        assertEquals(2, delete.tables.size());
        delete = first(EDbVendor.dbvpostgresql, "DELETE FROM t USING u WHERE t.id = u.id RETURNING t.id");
        // The PostgreSQL USING table becomes a reference join, not a second target.
        assertEquals(1, delete.getReferenceJoins().size());
    }

    @Test
    public void mergeWithBothWhenBranches() {
        TMergeSqlStatement merge = first(EDbVendor.dbvoracle,
                "MERGE INTO t USING s ON (t.id = s.id) WHEN MATCHED THEN UPDATE SET t.v = s.v DELETE WHERE s.d = 1 "
                        + "WHEN NOT MATCHED THEN INSERT (id, v) VALUES (s.id, s.v) LOG ERRORS REJECT LIMIT 5");
        assertEquals("s", merge.getUsingTable().getName());
        assertEquals(ETableEffectType.tetMerge, merge.getTargetTable().getEffectType());
        // DELETE WHERE belongs to the matched branch's update, so only the two WHEN branches are
        // counted.
        assertEquals(2, merge.getWhenClauses().size());
        TMergeWhenClause matched = merge.getWhenClauses().getElement(0);
        assertNotNull(matched.getUpdateClause());
        assertEquals(TMergeWhenClause.not_matched, merge.getWhenClauses().getElement(1).getType());
        assertNotNull(merge.getWhenClauses().getElement(1).getInsertClause());
        // LOG ERRORS REJECT LIMIT 5 is kept as the statement's error logging clause.
        assertNotNull(merge.getErrorLoggingClause());
    }

    @Test
    public void couchbaseUpsert() {
        TUpsertStmt upsert = first(EDbVendor.dbvcouchbase, "UPSERT INTO ks (KEY, VALUE) VALUES ('k1', 1), ('k2', 2) RETURNING *");
        // Each parenthesised key-value pair is one values row, so two pairs give two.
        assertEquals(2, upsert.getValues().size());
        assertEquals(ETableEffectType.tetUpsert, upsert.getTargetTable().getEffectType());
    }
}
