package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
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
}
