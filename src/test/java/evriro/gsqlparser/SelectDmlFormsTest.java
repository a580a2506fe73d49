/*
 * Checks how SELECT and DML statements in many dialects are parsed: FOR UPDATE clauses, quoted
 * qualifiers, set operator nesting, CTEs before DML, cast and type attribute forms, table hints
 * and variables, vendor modifiers, multi-table updates and visitor coverage. Most cases call first
 * with the expected statement type, and call narrows that to the function call in the first
 * select-list column. Column links are read back through getLinkedColumns and getSourceTable, so
 * the asserted counts show which table each name was resolved to.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.snowflake.TCopyIntoStmt;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

public class SelectDmlFormsTest {

    @Test
    public void forUpdateWaitAndOf() {
        // WAIT keeps its number as the string 5; OF sal sets the forUpdateOf type, and NOWAIT is a
        // separate flag.
        TSelectSqlStatement s = first(EDbVendor.dbvoracle, "SELECT * FROM emp FOR UPDATE WAIT 5");
        assertTrue(s.getForUpdateClause().isWait());
        assertEquals("5", s.getForUpdateClause().getWaitValue());
        s = first(EDbVendor.dbvoracle, "SELECT * FROM emp FOR UPDATE OF sal NOWAIT");
        assertEquals(TForUpdate.EForUpdateType.forUpdateOf, s.getForUpdateClause().getForUpdateType());
        assertTrue(s.getForUpdateClause().isNowait());
        // FOR READ ONLY uses the same clause object with the forReadOnly type.
        s = first(EDbVendor.dbvdb2, "SELECT * FROM emp FOR READ ONLY");
        assertEquals(TForUpdate.EForUpdateType.forReadOnly, s.getForUpdateClause().getForUpdateType());
    }

    @Test
    public void quotedQualifiersLinkTheirColumns() {
        // The backquoted qualifier matches the unquoted alias o, so the linked column points at
        // the very TTable object for orders.
        TSelectSqlStatement s = first(EDbVendor.dbvmysql, "SELECT `o`.`id` FROM orders o");
        TTable orders = s.tables.getTable(0);
        assertSame(orders, orders.getLinkedColumns().getObjectName(0).getSourceTable());
        s = first(EDbVendor.dbvmssql, "SELECT [o].[OrderId] FROM dbo.Orders o");
        TExpression column = s.getResultColumnList().getResultColumn(0).getExpr();
        assertSame(s.tables.getTable(0), column.getObjectOperand().getSourceTable());
        assertEquals(1, column.searchColumn("OrderId").size());
        // The UPDATE target [o] is only an alias; getLinkTable follows it to the Orders table in
        // the FROM clause.
        TUpdateSqlStatement update = first(EDbVendor.dbvmssql, "UPDATE [o] SET [o].[x] = 1 FROM dbo.Orders [o]");
        assertEquals("Orders", update.getTargetTable().getLinkTable().getName());
    }

    @Test
    public void setOperatorsInParenthesesAndIntersectFirst() {
        // With both branches in parentheses the statement is still one UNION whose right branch
        // reads y.
        TSelectSqlStatement s = first(EDbVendor.dbvmssql, "(SELECT a FROM x) UNION (SELECT a FROM y);");
        assertEquals(ESetOperatorType.union, s.getSetOperatorType());
        assertEquals("y", s.getRightStmt().tables.getTable(0).getName());
        // The parenthesized join group is flattened into the outer table list, where w lands at
        // index 2, while q keeps the UNION as its subquery.
        s = first(EDbVendor.dbvmysql, "SELECT * FROM ((SELECT a FROM x) UNION (SELECT a FROM y)) q JOIN ((SELECT a FROM z) r JOIN w ON r.a = w.a) ON 1 = 1");
        assertEquals(ESetOperatorType.union, s.tables.getTable(0).getSubquery().getSetOperatorType());
        assertEquals("w", s.tables.getTable(2).getName());
        // INTERSECT binds tighter than UNION: the tree is x UNION (y INTERSECT z), so the left
        // branch reads x and z is the right branch of the right branch.
        s = first(EDbVendor.dbvpostgresql, "SELECT a FROM x UNION SELECT a FROM y INTERSECT SELECT a FROM z");
        assertEquals(ESetOperatorType.union, s.getSetOperatorType());
        assertEquals("x", s.getLeftStmt().tables.getTable(0).getName());
        assertEquals(ESetOperatorType.intersect, s.getRightStmt().getSetOperatorType());
        assertEquals("z", s.getRightStmt().getRightStmt().tables.getTable(0).getName());
    }

    @Test
    public void withBeforeDmlGivesTheDmlStatement() {
        // A WITH before INSERT, UPDATE, DELETE or MERGE gives that DML statement, which holds the
        // CTE list.
        TCustomSqlStatement insert = first(EDbVendor.dbvpostgresql, "WITH r AS (SELECT id FROM o) INSERT INTO h (id) SELECT id FROM r;");
        assertTrue(insert instanceof TInsertSqlStatement);
        assertEquals("r", insert.getCteList().getCTE(0).getTableName().toString());
        assertTrue(first(EDbVendor.dbvmssql, "WITH r (id) AS (SELECT id FROM o) UPDATE h SET id = 1") instanceof TUpdateSqlStatement);
        assertTrue(first(EDbVendor.dbvoracle, "WITH r AS (SELECT id FROM o) DELETE FROM h") instanceof TDeleteSqlStatement);
        TMergeSqlStatement merge = first(EDbVendor.dbvmssql,
                "WITH r AS (SELECT id FROM o) MERGE h USING r ON h.id = r.id WHEN MATCHED THEN DELETE;");
        assertEquals(1, merge.getCteList().size());
    }

    /**
     * Returns the function call in the first select-list column of a SELECT; cast and attribute
     * forms are reached through it too.
     */
    static TFunctionCall call(EDbVendor vendor, String sql) {
        TSelectSqlStatement s = first(vendor, sql);
        return s.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall();
    }

    @Test
    public void castsAndKeywordArguments() {
        // The :: cast is a cast_t function named by the operator, with the operand as its argument
        // and the type in the data type conversion.
        TFunctionCall cast = call(EDbVendor.dbvpostgresql, "SELECT x::int FROM t");
        assertEquals(EFunctionType.cast_t, cast.getFunctionType());
        assertEquals("::", cast.getFunctionName().toString());
        assertEquals("x", cast.getArgs().getExpression(0).toString());
        assertEquals("int", cast.getDataTypeConversion().getDataType().toString());
        // The interval type name drops both precisions, and the scale is the 6 after SECOND; with
        // no DAY precision the scale is still read from SECOND(3).
        cast = call(EDbVendor.dbvoracle, "SELECT CAST(a AS INTERVAL DAY(2) TO SECOND(6)) FROM t");
        assertEquals("INTERVAL DAY TO SECOND", cast.getDataTypeConversion().getDataType().getDataTypeName());
        assertEquals("6", cast.getDataTypeConversion().getDataType().getScale().toString());
        cast = call(EDbVendor.dbvoracle, "SELECT CAST(a AS INTERVAL DAY TO SECOND(3)) FROM t");
        assertEquals("3", cast.getDataTypeConversion().getDataType().getScale().toString());
        // The CHARACTER SET clause after CHAR(10) leaves the type name as plain CHAR.
        cast = call(EDbVendor.dbvmysql, "SELECT CAST(a AS CHAR(10) CHARACTER SET utf8mb4) FROM t");
        assertEquals("CHAR", cast.getDataTypeConversion().getDataType().getDataTypeName());
        // FROM and FOR become separate arguments, so v, 1 and 3 make three.
        TFunctionCall substring = call(EDbVendor.dbvpostgresql, "SELECT SUBSTRING(v FROM 1 FOR 3) FROM t");
        assertEquals(3, substring.getArgs().size());
        cast = call(EDbVendor.dbvteradata, "SELECT CAST(d AS DATE FORMAT 'YYYY-MM-DD') FROM t");
        assertEquals("DATE", cast.getDataTypeConversion().getDataType().toString());
        TDatatypeAttribute format = cast.getDataTypeConversion().getDataTypeAttributeList1().getElement(0);
        assertEquals("FORMAT", format.getAttributeName().toString());
        // An attribute list with no type leaves the data type null and keeps both FORMAT and
        // TITLE, FORMAT first.
        cast = call(EDbVendor.dbvteradata, "SELECT d (FORMAT 'YYYY-MM-DD', TITLE 'Day') FROM t");
        assertNull(cast.getDataTypeConversion().getDataType());
        assertEquals(2, cast.getDataTypeConversion().getDataTypeAttributeList1().size());
        assertEquals("'YYYY-MM-DD'", cast.getDataTypeConversion().getDataTypeAttributeList1().getElement(0).getAttributeValue().toString());
        // An attribute list after an aggregate takes SUM(x) as the converted operand.
        cast = call(EDbVendor.dbvteradata, "SELECT SUM(x) (FORMAT 'ZZ9') FROM t");
        assertEquals("SUM(x)", cast.getArgs().getExpression(0).toString());
    }

    @Test
    public void sqlServerTableHintsAndTableVariables() {
        // The table variable @tv after JOIN is table index 1.
        TSelectSqlStatement s = first(EDbVendor.dbvmssql, "SELECT * FROM t WITH (NOLOCK, INDEX(ix1)) JOIN @tv v ON v.id = t.id");
        assertEquals("@tv", s.tables.getTable(1).getName());
        s = first(EDbVendor.dbvmssql, "SELECT * FROM u (NOLOCK)");
        assertEquals("u", s.tables.getTable(0).getName());
        // The trailing comma leaves an empty hint: the ( is at column 22, NOLOCK fills 23-28 and
        // the comma is at 29, so the error is on ) at column 31.
        assertEquals(31, ParserTest.parse(EDbVendor.dbvmssql, "SELECT * FROM t WITH (NOLOCK, )").getSyntaxErrors().get(0).columnNo);
        // Four T-SQL statements without semicolons, using hints, OUTPUT ... INTO a table variable
        // and table variables as targets.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvmssql, "DELETE FROM dbo.logs WITH (TABLOCK) OUTPUT deleted.id INTO @ids WHERE id < 5\n"
                + "INSERT INTO @tv WITH (TABLOCK) (id) OUTPUT inserted.id INTO @ids VALUES (1)\n"
                + "UPDATE @tv SET a = 1\n"
                + "MERGE t USING s ON t.id = s.id WHEN NOT MATCHED THEN INSERT DEFAULT VALUES;");
        assertEquals(0, p.getErrorCount());
        assertEquals(4, p.sqlstatements.size());
        TTable logs = ((TDeleteSqlStatement) p.sqlstatements.get(0)).getTargetTable();
        assertEquals("logs", logs.getName());
        assertEquals("id", logs.getLinkedColumns().getObjectName(0).toString());
        TInsertSqlStatement insert = (TInsertSqlStatement) p.sqlstatements.get(1);
        assertEquals("@tv", insert.getTargetTable().getName());
        assertEquals("@ids", insert.getOutputClause().getIntoTable().toString());
        assertEquals("@tv", ((TUpdateSqlStatement) p.sqlstatements.get(2)).getTargetTable().getName());
        // INSERT DEFAULT VALUES gives the merge insert clause a null value list.
        assertNull(((TMergeSqlStatement) p.sqlstatements.get(3)).getWhenClauses().getElement(0).getInsertClause().getValueList());
    }

    @Test
    public void mysqlModifiersAndMultiTableUpdate() {
        // SQL_CALC_FOUND_ROWS is read as a modifier, so id is the column and there is no alias.
        TSelectSqlStatement s = first(EDbVendor.dbvmysql, "SELECT SQL_CALC_FOUND_ROWS id FROM t");
        assertEquals("id", s.getResultColumnList().getResultColumn(0).getExpr().toString());
        assertNull(s.getResultColumnList().getResultColumn(0).getAliasClause());
        TInsertSqlStatement insert = first(EDbVendor.dbvmysql,
                "INSERT INTO t (id, name) VALUES (1, 'a') ON DUPLICATE KEY UPDATE name = VALUES(name)");
        // VALUES(name) is the right side of the assignment name = VALUES(name).
        assertEquals("VALUES(name)", insert.getOnDuplicateKeyUpdate().getResultColumn(0).getExpr().getRightOperand().toString());
        TDeleteSqlStatement delete = first(EDbVendor.dbvmysql, "DELETE LOW_PRIORITY QUICK IGNORE FROM logs WHERE id = 1");
        assertEquals("logs", delete.getTargetTable().getName());
        // In the comma form the first table is the target and cats goes to the reference list; c.p
        // links to cats, table index 1.
        TUpdateSqlStatement update = first(EDbVendor.dbvmysql, "UPDATE items i, cats c SET i.p = c.p WHERE i.cid = c.id");
        assertEquals("items", update.getTargetTable().getName());
        assertEquals("cats", ((TUpdateSqlNode) update.rootNode).getReferenceTableList().getFromTable(0).getTableObjectName().toString());
        assertEquals(2, update.tables.size());
        assertEquals("c.p", update.tables.getTable(1).getLinkedColumns().getObjectName(0).toString());
        // UPDATE s FROM names an alias first, which resolves to sales; both FROM tables go into
        // the reference list.
        update = first(EDbVendor.dbvteradata, "UPDATE s FROM sales s, deltas d SET amt = d.amt WHERE s.id = d.id");
        assertEquals("sales", update.getTargetTable().getLinkTable().getName());
        assertEquals(2, ((TUpdateSqlNode) update.rootNode).getReferenceTableList().size());
        assertEquals("deltas", update.tables.getTable(1).getName());
    }

    @Test
    public void visitorReachesUsingColumns() {
        TSelectSqlStatement s = first(EDbVendor.dbvpostgresql, "SELECT a FROM t JOIN u USING (k)");
        final StringBuilder names = new StringBuilder();
        // Every TObjectName reached is appended in visit order, each followed by a space, so k
        // from USING must appear after t and u.
        s.acceptChildren(new TParseTreeVisitor() {
            public void preVisit(TParseTreeNode node) {
                if (node instanceof TObjectName) names.append(node).append(' ');
            }
        });
        assertEquals("a t u k ", names.toString());
    }

    @Test
    public void insertSourceColumnsBelongToTheSourceQuery() {
        // The target tables get no linked columns, and all seven names link to src: amt in WHEN,
        // id and amt in each of the two VALUES lists, and id and amt in the SELECT.
        TInsertSqlStatement insert = first(EDbVendor.dbvoracle, "INSERT ALL WHEN amt > 10 THEN INTO big VALUES (id, amt) "
                + "INTO every VALUES (id, amt) SELECT id, amt FROM src");
        assertEquals(0, insert.tables.getTable(0).getLinkedColumns().size());
        assertEquals(7, insert.getSubQuery().tables.getTable(0).getLinkedColumns().size());
        // In the FROM-first form the body's columns link to src, and the first table of the first
        // body statement gets none.
        THiveFromQuery from = first(EDbVendor.dbvhive, "FROM src LATERAL VIEW explode(arr) t AS x "
                + "INSERT OVERWRITE TABLE d SELECT key, count(*) WHERE key > 1");
        assertEquals("src", from.tables.getTable(0).getName());
        assertEquals(4, from.tables.getTable(0).getLinkedColumns().size());
        assertEquals(0, from.getHiveBodyList().get(0).tables.getTable(0).getLinkedColumns().size());
    }

    @Test
    public void n1qlKeyAndValueTakeExpressions() {
        // KEY and VALUE take the expressions UUID() and q, and the source query after them still
        // resolves to src.
        TUpsertStmt upsert = first(EDbVendor.dbvcouchbase, "UPSERT INTO p (KEY UUID(), VALUE q) SELECT q FROM src q");
        assertEquals("src", upsert.getSubQuery().tables.getTable(0).getName());
    }

    @Test
    public void snowflakePathExpressions() {
        // The path $1:id and a :: cast inside the subquery of COPY parse, so the subquery is set.
        TCopyIntoStmt copy = first(EDbVendor.dbvsnowflake, "COPY INTO raw_orders (id) FROM (SELECT $1:id::NUMBER FROM @json_stage);");
        assertNotNull(copy.getSubQuery());
        TFunctionCall cast = call(EDbVendor.dbvsnowflake, "SELECT src:customer.name::string FROM raw_orders;");
        assertEquals("src:customer.name", cast.getArgs().getExpression(0).toString());
        assertEquals("string", cast.getDataTypeConversion().getDataType().toString());
        // A double-quoted key keeps its quotes in the path text, next to an array index and a
        // FLATTEN call with a named argument.
        cast = call(EDbVendor.dbvsnowflake, "SELECT f.value:\"first name\"::string, t.arr[0] FROM t, LATERAL FLATTEN(input => t.src:items) f");
        assertEquals("f.value:\"first name\"", cast.getArgs().getExpression(0).toString());
    }
}
