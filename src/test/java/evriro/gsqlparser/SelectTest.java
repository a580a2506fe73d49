/*
 * Parses single SELECT statements in several dialects and checks what the tree exposes: tables
 * with aliases and linked columns, clauses, set operations, CTEs, subqueries, and where a syntax
 * error is reported.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

public class SelectTest {

    @Test
    public void joinWithAllClausesGivesTablesLinkedColumnsAndClauses() {
        TSelectSqlStatement s = first(EDbVendor.dbvmysql,
                "SELECT o.id, sum(i.qty) AS n FROM orders o JOIN items i ON i.order_id = o.id "
                        + "WHERE o.status = 'open' GROUP BY o.id HAVING sum(i.qty) > 2 ORDER BY n DESC LIMIT 5");
        assertEquals(2, s.tables.size());
        TTable orders = s.tables.getTable(0), items = s.tables.getTable(1);
        assertEquals("orders", orders.getName());
        assertEquals("o", orders.getAliasName());
        assertEquals("i", items.getAliasName());
        // orders gets four linked columns: o.id in the select list, o.id in ON, o.status and o.id
        // in GROUP BY. items gets three: i.qty in sum, i.order_id and i.qty in HAVING.
        assertEquals(4, orders.getLinkedColumns().size());
        assertEquals(3, items.getLinkedColumns().size());
        // A linked column points back to the TTable it was bound to, here the very same orders
        // object.
        assertSame(orders, orders.getLinkedColumns().getObjectName(0).getSourceTable());
        assertEquals(2, s.getResultColumnList().size());
        assertEquals("n", s.getResultColumnList().getResultColumn(1).getAliasClause().toString());
        assertEquals("o.status = 'open'", s.getWhereClause().getCondition().toString());
        assertEquals(1, s.getGroupByItems().size());
        assertNotNull(s.getHavingCondition());
        assertEquals(ESortType.desc, s.getOrderbyClause().getItems().getOrderByItem(0).getSortType());
        assertEquals("5", s.getLimitClause().getRowCount().toString());
        assertEquals(1, s.joins.size());
        assertEquals(1, s.joins.getJoin(0).getJoinItems().size());
        s = first(EDbVendor.dbvoracle, "SELECT a FROM t ORDER BY a FETCH FIRST 10 PERCENT ROWS WITH TIES");
        assertEquals("10", s.getFetchFirstClause().getFetchValue().toString());
        // QUALIFY must end the WHERE condition, so the condition stays b > 0.
        s = first(EDbVendor.dbvbigquery, "SELECT a FROM t WHERE b > 0 QUALIFY ROW_NUMBER() OVER (PARTITION BY a) = 1");
        assertEquals("b > 0", s.getWhereClause().getCondition().toString());
    }

    @Test
    public void unionIsACombinedQueryWithItsRightStatement() {
        TSelectSqlStatement s = first(EDbVendor.dbvoracle, "SELECT a FROM t1 UNION ALL SELECT b FROM t2 ORDER BY 1");
        // With UNION ALL the returned statement is the combined query. The left and right
        // statements hold the two SELECTs, and the trailing ORDER BY sits on the combined one.
        assertTrue(s.isCombinedQuery());
        assertTrue(s.isAll());
        assertEquals("t2", s.getRightStmt().tables.getTable(0).getName());
        assertEquals("t1", s.getLeftStmt().tables.getTable(0).getName());
        assertNotNull(s.getOrderbyClause());
    }

    @Test
    public void cteAndSubqueriesInFromAndWhere() {
        TSelectSqlStatement s = first(EDbVendor.dbvmssql,
                "WITH c (id) AS (SELECT id FROM src) SELECT TOP 3 x.id FROM (SELECT id FROM c) x WITH (NOLOCK) "
                        + "WHERE x.id IN (SELECT id FROM other WHERE other.flag = 1)");
        assertEquals("c", s.getCteList().getCTE(0).getTableName().toString());
        assertEquals("src", s.getCteList().getCTE(0).getSubquery().tables.getTable(0).getName());
        TTable derived = s.tables.getTable(0);
        assertEquals(ETableSource.subquery, derived.getTableType());
        assertEquals("c", derived.getSubquery().tables.getTable(0).getName());
        // x gets two linked columns: x.id in the select list and x.id in WHERE.
        assertEquals(2, derived.getLinkedColumns().size());
        TExpression in = s.getWhereClause().getCondition();
        assertEquals(EExpressionType.in_t, in.getExpressionType());
        // The right operand of IN carries the subquery, whose first table is other.
        assertEquals("other", in.getRightOperand().getSubQuery().tables.getTable(0).getName());
        assertEquals("3", s.getTopClause().getExpr().toString());
    }

    @Test
    public void syntaxErrorInsideSelectIsReportedAtItsPlace() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "SELECT a,\n  b FROM t WHERE AND x = 1;\nSELECT 1 FROM dual");
        assertEquals(1, p.getErrorCount());
        assertEquals(2, p.getSyntaxErrors().get(0).lineNo);
        assertEquals(18, p.getSyntaxErrors().get(0).columnNo);
        // Parsing continues after the error, so the second SELECT still comes out as its own
        // statement.
        assertTrue(p.sqlstatements.get(1) instanceof TSelectSqlStatement);
    }
}
