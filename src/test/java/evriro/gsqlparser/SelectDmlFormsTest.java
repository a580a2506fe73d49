package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.DmlTest.first;
import static org.junit.Assert.*;

public class SelectDmlFormsTest {

    @Test
    public void forUpdateWaitAndOf() {
        TSelectSqlStatement s = first(EDbVendor.dbvoracle, "SELECT * FROM emp FOR UPDATE WAIT 5");
        assertTrue(s.getForUpdateClause().isWait());
        assertEquals("5", s.getForUpdateClause().getWaitValue());
        s = first(EDbVendor.dbvoracle, "SELECT * FROM emp FOR UPDATE OF sal NOWAIT");
        assertEquals(TForUpdate.EForUpdateType.forUpdateOf, s.getForUpdateClause().getForUpdateType());
        assertTrue(s.getForUpdateClause().isNowait());
    }

    @Test
    public void quotedQualifiersLinkTheirColumns() {
        TSelectSqlStatement s = first(EDbVendor.dbvmysql, "SELECT `o`.`id` FROM orders o");
        TTable orders = s.tables.getTable(0);
        assertSame(orders, orders.getLinkedColumns().getObjectName(0).getSourceTable());
        s = first(EDbVendor.dbvmssql, "SELECT [o].[OrderId] FROM dbo.Orders [o]");
        TExpression column = s.getResultColumnList().getResultColumn(0).getExpr();
        assertSame(s.tables.getTable(0), column.getObjectOperand().getSourceTable());
        assertEquals(1, column.searchColumn("OrderId").size());
    }

    @Test
    public void setOperatorsInParenthesesAndIntersectFirst() {
        TSelectSqlStatement s = first(EDbVendor.dbvmssql, "(SELECT a FROM x) UNION (SELECT a FROM y);");
        assertEquals(ESetOperatorType.union, s.getSetOperatorType());
        assertEquals("y", s.getRightStmt().tables.getTable(0).getName());
        s = first(EDbVendor.dbvpostgresql, "SELECT a FROM x UNION SELECT a FROM y INTERSECT SELECT a FROM z");
        assertEquals(ESetOperatorType.union, s.getSetOperatorType());
        assertEquals("x", s.getLeftStmt().tables.getTable(0).getName());
        assertEquals(ESetOperatorType.intersect, s.getRightStmt().getSetOperatorType());
        assertEquals("z", s.getRightStmt().getRightStmt().tables.getTable(0).getName());
    }

    @Test
    public void withBeforeDmlGivesTheDmlStatement() {
        TCustomSqlStatement insert = first(EDbVendor.dbvpostgresql, "WITH r AS (SELECT id FROM o) INSERT INTO h (id) SELECT id FROM r;");
        assertTrue(insert instanceof TInsertSqlStatement);
        assertEquals("r", insert.getCteList().getCTE(0).getTableName().toString());
        assertTrue(first(EDbVendor.dbvmssql, "WITH r (id) AS (SELECT id FROM o) UPDATE h SET id = 1") instanceof TUpdateSqlStatement);
        assertTrue(first(EDbVendor.dbvoracle, "WITH r AS (SELECT id FROM o) DELETE FROM h") instanceof TDeleteSqlStatement);
        TMergeSqlStatement merge = first(EDbVendor.dbvmssql,
                "WITH r AS (SELECT id FROM o) MERGE h USING r ON h.id = r.id WHEN MATCHED THEN DELETE;");
        assertEquals(1, merge.getCteList().size());
    }
}
