/*
 * Runs the parser under the dbvcouchbase, dbvdax, dbvmdx and dbvbigquery vendors and checks how
 * each dialect's constructs appear in the statement tree. It covers object and array constructs,
 * collection expressions and parameters, DAX function calls, MDX scopes and axes, and an unnest
 * source. Tests use ParserTest.parse with an explicit error count check when several statements
 * are read, and ParserTest.first when one statement is enough. Many values are reached by casting
 * an expression's construct or function call to a specific node class, so each cast ties the test
 * to the parsed shape of its input.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.couchbase.*;
import evriro.gsqlparser.nodes.dax.*;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.couchbase.TTBuildIndexesStmt;
import evriro.gsqlparser.stmt.dax.TDaxEvaluateStmt;
import evriro.gsqlparser.stmt.dax.TDaxExprStmt;
import evriro.gsqlparser.stmt.mdx.TMdxExpression;
import evriro.gsqlparser.stmt.mdx.TMdxScope;
import evriro.gsqlparser.stmt.mdx.TMdxSelect;
import org.junit.Test;

import static org.junit.Assert.*;

/** Couchbase N1QL, DAX, MDX and BigQuery through TGSqlParser. */
public class N1qlDaxMdxTest {

    @Test
    public void inferAndBuildIndex() {
        // Three statements separated by semicolons; the WITH value is a JSON-like object, and the
        // last INFER uses a three-part collection path.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvcouchbase, "INFER KEYSPACE `travel-sample` WITH {\"sample_size\":10};\n"
                + "BUILD INDEX ON default:`travel-sample`(idx1, idx2) USING GSI;\nINFER COLLECTION `travel-sample`.inventory.airline");
        assertEquals(0, p.getErrorCount());
        TInferKeyspaceStmt infer = (TInferKeyspaceStmt) p.sqlstatements.get(0);
        assertEquals("`travel-sample`", infer.getTargetTable().getName());
        TObjectConstruct with = (TObjectConstruct) ((TConstructExpression) infer.getInferWith()).getConstruct();
        // The first pair of the WITH object holds sample_size, whose value prints as 10.
        assertEquals("10", with.getPairs().getElement(0).getKeyValue().toString());
        TTBuildIndexesStmt build = (TTBuildIndexesStmt) p.sqlstatements.get(1);
        // The part before the colon is the namespace and the backtick-quoted name after it is the
        // keyspace; the quotes are kept.
        assertEquals("default", build.getKeyspaceRef().getNamespace().toString());
        assertEquals("`travel-sample`", build.getKeyspaceRef().getKeyspace().toString());
        assertEquals(2, build.getIndexNames().size());
        assertEquals(EIndexType.itGSI, build.getIndexType());
        // For a three-part path, the target table name is the last part, airline.
        assertEquals("airline", p.sqlstatements.get(2).getTargetTable().getName());
    }

    @Test
    public void n1qlSelectWithKeysConstructsAndCollections() {
        // One select packs an object construct, an ARRAY ... FOR ... WHEN ... END collection, and
        // USE KEYS with an array. Its WHERE joins an ANY ... SATISFIES ... END condition by AND to
        // a comparison with a named parameter.
        TSelectSqlStatement select = ParserTest.first(EDbVendor.dbvcouchbase,
                "SELECT {\"name\": t.name, \"n\": 1} AS o, ARRAY v.x FOR v IN t.items WHEN v.y > 1 END AS xs\n"
                        + "FROM `travel-sample` t USE KEYS [\"k1\", \"k2\"]\n"
                        + "WHERE ANY s IN t.schedule SATISFIES s.day = $1 END AND t.type = $type");
        TTable table = select.tables.getTable(0);
        assertEquals("t", table.getAliasName());
        assertEquals("`travel-sample`", table.getFromTable().getKeyspaceRef().getKeyspace().toString());
        // The USE KEYS value sits on the from table, not on the TTable itself; its array has two
        // keys.
        TConstructExpression keys = (TConstructExpression) table.getFromTable().getUseKeyIndex().getKeys();
        assertEquals(2, ((TArrayConstruct) keys.getConstruct()).getOperands().size());
        TConstructExpression object = (TConstructExpression) select.getResultColumnList().getResultColumn(0).getExpr();
        assertEquals(2, ((TObjectConstruct) object.getConstruct()).getPairs().size());
        TCollectionArray array = (TCollectionArray) select.getResultColumnList().getResultColumn(1).getExpr();
        assertEquals("v", array.getBindings().getElement(0).getVariable().toString());
        assertEquals("v.y > 1", array.getWhen().toString());
        TExpression where = select.getWhereClause().getCondition();
        // The WHERE is an AND whose left operand is the ANY condition and whose right operand is
        // t.type = $type.
        TCollectionCondition any = (TCollectionCondition) where.getLeftOperand();
        assertEquals(ECollectionType.ctAny, any.getCollectionType());
        // $1 is a positional parameter with position 1; $type on the next line is a named
        // parameter whose name keeps the $.
        assertEquals(1, ((TPositionalParameter) any.getSatisfies().getRightOperand()).getPosition());
        assertEquals("$type", ((TNamedParameter) where.getRightOperand().getRightOperand()).getParamName().toString());
    }

    @Test
    public void n1qlUpdateForNamesTheNestedElements() {
        TUpdateSqlStatement update = ParserTest.first(EDbVendor.dbvcouchbase,
                "UPDATE food USE KEYS \"k1\" FOR f IN food.docs WHEN f.x > 1 END SET f.n = 2 RETURNING food");
        // The FOR ... WHEN ... END part is read from the update's root node, cast to
        // TUpdateSqlNode; it binds f over food.docs.
        TUpdateFor updateFor = ((TUpdateSqlNode) update.rootNode).getUpdateFor();
        assertEquals("f", updateFor.getBindings().getElement(0).getVariable().toString());
        assertEquals("f.x > 1", updateFor.getWhen().toString());
        assertNotNull(update.getReturningClause());
    }

    @Test
    public void daxEvaluateWithSummarizeColumnsAndMeasures() {
        // DEFINE MEASURE comes before EVALUATE; SUMMARIZECOLUMNS takes two columns, a FILTER table
        // and one name-value pair.
        TDaxEvaluateStmt evaluate = ParserTest.first(EDbVendor.dbvdax, "DEFINE MEASURE 'Sales'[Total] = SUM ( 'Sales'[Amount] )\n"
                + "EVALUATE SUMMARIZECOLUMNS ( 'Product'[Category], 'Date'[Year],\n"
                + "  FILTER ( 'Sales', 'Sales'[Amount] > 10 && 'Sales'[Qty] > 1 ), \"Total\", [Total] )\n"
                + "ORDER BY 'Product'[Category] ASC");
        // The measure name prints with a dot between the quoted table and the bracketed column.
        assertEquals("'Sales'.[Total]", evaluate.getMeasureList().getElement(0).getMeasureName().toString());
        TDaxSummerizeColumns columns = (TDaxSummerizeColumns) evaluate.getTableExpr().getFunctionCall();
        assertEquals(2, columns.getColumnExprList().size());
        assertEquals(EFunctionType.filter_t, columns.getFilterTableExpr().getFunctionCall().getFunctionType());
        // The name keeps its double quotes; it is paired with the value [Total].
        assertEquals("\"Total\"", columns.getNameValues().getElement(0).getColumnName().toString());
        assertEquals(1, evaluate.getOrderBy().getItems().size());
        assertNotNull(evaluate.getDefaultTable());
    }

    @Test
    public void daxVarReturnAndExpressionStatement() {
        TDaxEvaluateStmt evaluate = ParserTest.first(EDbVendor.dbvdax, "EVALUATE VAR t = FILTER ( Sales, Sales[Qty] > 1 )\n"
                + "VAR n = 5 RETURN TOPN ( n, ADDCOLUMNS ( t, \"Double\", Sales[Qty] * 2 ), Sales[Qty], DESC )");
        // VAR ... RETURN is the EVALUATE table expression; its two variables, t and n, are listed
        // in order, and the RETURN expression is a TOPN call.
        TDaxReturn ret = (TDaxReturn) evaluate.getTableExpr().getFunctionCall();
        assertEquals(2, ret.getVariables().size());
        assertEquals("t", ret.getVariables().getElement(0).getVariableName().toString());
        TDaxFunction topn = (TDaxFunction) ret.getReturnExpr().getFunctionCall();
        assertEquals(EFunctionType.topn_t, topn.getFunctionType());
        // DESC is the sort type of the first and only order-by expression, Sales[Qty]; ADDCOLUMNS
        // is TOPN's table argument.
        assertEquals(ESortType.desc, topn.getOrderByExprList().getElement(0).getSortType());
        assertEquals(EFunctionType.addcolumns_t, topn.getTableExpr().getFunctionCall().getFunctionType());

        // A measure written as name := expression parses as TDaxExprStmt, and the name keeps its
        // inner space.
        TDaxExprStmt measure = ParserTest.first(EDbVendor.dbvdax,
                "Total Margin := CALCULATE ( SUM ( Sales[Margin] ), ALL ( 'Date' ), Sales[Region] IN { \"East\" } )");
        assertEquals("Total Margin", measure.getColumnName().toString());
        assertEquals(EFunctionType.calculate_t, measure.getExpr().getFunctionCall().getFunctionType());
    }

    @Test
    public void mdxScopeHoldsAnExpressionAndASelect() {
        // Three statements: a SCOPE ... END SCOPE, a top-level select, and UPDATE CUBE.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvmdx, "SCOPE ( [Measures].[Amount], [Date].[Year].&[2004] )\n"
                + "  THIS = [Measures].[Amount] * 2\n"
                + "  SELECT [Measures].[Amount] ON COLUMNS FROM [Sales]\n"
                + "  IF [Measures].[Amount] > 0 THEN FREEZE THIS END IF;\n"
                + "END SCOPE;\n"
                + "SELECT NON EMPTY { [Measures].[Sales Amount] } ON COLUMNS, [Date].[Year].Members ON ROWS\n"
                + "FROM [Adventure Works] WHERE ( [Geography].[Country].&[US] );\n"
                + "UPDATE CUBE [Sales] SET ( [Measures].[Amount], [Date].[Year].&[2004] ) = 1000 USE_EQUAL_ALLOCATION");
        assertEquals(0, p.getErrorCount());
        assertEquals(3, p.sqlstatements.size());
        TMdxScope scope = (TMdxScope) p.sqlstatements.get(0);
        assertEquals(2, scope.getExprList().size());
        assertEquals("[Date].[Year].&[2004]", scope.getExprList().getElement(1).getExpr().toString());
        // The scope's statement list holds the THIS assignment as a TMdxExpression at index 0 and
        // the inner select at index 1.
        assertEquals(2, scope.getStatementList().size());
        assertTrue(scope.getStatementList().get(0) instanceof TMdxExpression);
        TMdxSelect inner = (TMdxSelect) scope.getStatementList().get(1);
        assertEquals("[Sales]", inner.getCubeName().toString());
        TMdxSelect select = (TMdxSelect) p.sqlstatements.get(1);
        // There are two axes, COLUMNS then ROWS; the WHERE tuple is the slicer.
        assertEquals(2, select.getAxisList().size());
        assertEquals("ROWS", select.getAxisList().getElement(1).getAxisName().toString());
        assertEquals("[Adventure Works]", select.getCubeName().toString());
        assertNotNull(select.getSlicer());
    }

    @Test
    public void bigquerySelectFromUnnest() {
        // The whole dotted path is one backtick-quoted name, yet it is split into three parts.
        TSelectSqlStatement select = ParserTest.first(EDbVendor.dbvbigquery,
                "SELECT t.id, item FROM `my-project.sales.orders` AS t, UNNEST(t.items) AS item WITH OFFSET off");
        TTable orders = select.tables.getTable(0);
        assertEquals(3, orders.getTableName().getPartCount());
        // getName returns only the last part, wrapped in backticks.
        assertEquals("`orders`", orders.getName());
        TTable unnest = select.tables.getTable(1);
        // UNNEST in the FROM list becomes a second TTable of type unnest, aliased item; only its
        // alias and array expression are asserted.
        assertEquals(ETableSource.unnest, unnest.getTableType());
        assertEquals("item", unnest.getAliasName());
        assertEquals("t.items", unnest.getUnnestClause().getArrayExpr().toString());
    }
}
