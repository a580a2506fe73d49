/*
 * Covers dialect-specific statements that report their tables through the same linked-column
 * lists. N1QL is covered through INFER, UPDATE with UNSET and per-item FOR clauses, and
 * ARRAY/EVERY bindings; DAX through measure, column and variable statements, EVALUATE queries and
 * table functions; MDX through one SELECT with line comments. The tables helper renders each
 * statement's tables with their linked columns, which most assertions compare against. The last
 * test checks that a SQL environment built from CREATE VIEW files each view under the database or
 * schema named by the two-part name.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.dax.TDaxFunction;
import evriro.gsqlparser.nodes.dax.TDaxReturn;
import evriro.gsqlparser.nodes.dax.TDaxSubstituteWithIndex;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLObject;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.dax.TDaxEvaluateStmt;
import evriro.gsqlparser.stmt.dax.TDaxExprStmt;
import evriro.gsqlparser.stmt.mdx.TMdxSelect;
import org.junit.Test;

import static org.junit.Assert.*;

/** DAX statements and tables, N1QL UPDATE ... FOR and collection bindings, the SQL environment's names. */
public class DaxN1qlEnvTest {

    /** The tables of a statement, each with its linked columns: "t(a b) u()". */
    static String tables(TCustomSqlStatement stmt) {
        // Tables are separated by one space and each is followed by its linked columns in
        // parentheses, giving "t()" for a table with none.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stmt.tables.size(); i++) {
            TTable t = stmt.tables.getTable(i);
            sb.append(i > 0 ? " " : "").append(t.getName()).append('(');
            for (int j = 0; j < t.getLinkedColumns().size(); j++) {
                sb.append(j > 0 ? " " : "").append(t.getLinkedColumns().getObjectName(j));
            }
            sb.append(')');
        }
        return sb.toString();
    }

    @Test
    public void n1qlInferWithoutWithAndUpdateUnsetWalk() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvcouchbase, "SELECT 1; INFER users; SELECT 2;\nUPDATE hotels UNSET rating WHERE id = 1");
        assertEquals(0, p.getErrorCount());
        // The INFER without WITH and the newline-separated UPDATE each count as their own
        // statement, four in all.
        assertEquals(4, p.sqlstatements.size());
        TInferKeyspaceStmt infer = (TInferKeyspaceStmt) p.sqlstatements.get(1);
        assertEquals("users", infer.getTargetTable().getName());
        assertNull(infer.getInferWith());
        TUpdateSqlStatement update = (TUpdateSqlStatement) p.sqlstatements.get(3);
        // A one-element array lets the anonymous visitor increase a count that the test reads
        // afterwards.
        final int[] nodes = {0};
        update.acceptChildren(new TParseTreeVisitor() {
            public void preVisit(evriro.gsqlparser.nodes.TParseTreeNode node) {
                nodes[0]++;
            }
        });
        // More than one pre-visit shows that acceptChildren reaches nodes below the UPDATE and
        // does not stop at the statement itself.
        assertTrue(nodes[0] > 1);
        assertEquals("rating", update.getUnSetTerms().getResultColumn(0).getExpr().toString());
    }

    @Test
    public void n1qlSetItemsHaveTheirOwnForAndBindingsAreLinked() {
        TUpdateSqlStatement update = ParserTest.first(EDbVendor.dbvcouchbase,
                "UPDATE users u USE KEYS \"u1\" SET a = 1 FOR c IN u.children END, b = 2 FOR v IN u.visits WHEN v.n > u.m END");
        TResultColumnList set = update.getResultColumnList();
        assertEquals(2, set.size());
        assertEquals("u.children", set.getResultColumn(0).getUpdateFor().getBindings().getElement(0).getExpr().toString());
        assertEquals("v.n > u.m", set.getResultColumn(1).getUpdateFor().getWhen().toString());
        // The loop variables c and v are bindings, so v.n stays unlinked; each FOR's source
        // expression links before its SET column, giving the order u.children a u.visits u.m b.
        assertEquals("users(u.children a u.visits u.m b)", tables(update));

        TCustomSqlStatement select = ParserTest.first(EDbVendor.dbvcouchbase,
                "SELECT ARRAY v.x FOR v IN u.kids END AS xs FROM users u WHERE EVERY v IN u.visits SATISFIES v > u.n END");
        // The ARRAY and EVERY variables are not columns either, so v.x and the bare v are absent.
        assertEquals("users(u.kids u.visits u.n)", tables(select));
    }

    @Test
    public void daxExpressionStatementsFillTheirOwnName() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvdax, "[Margin %] := DIVIDE ( [Profit], [Sales] );\n"
                + "Total Sales := SUMX ( Sales, Sales[Qty] );\nVAR x = 5;\nVAR y = 1 RETURN y + 1;\nProfit % = DIVIDE ( [Profit], [Sales] )");
        assertEquals(0, p.getErrorCount());
        TDaxExprStmt measure = (TDaxExprStmt) p.sqlstatements.get(0);
        // With ":=", a bracketed name is kept as a measure name and a bare name as a column name;
        // a VAR statement fills only its variable name, and VAR ... RETURN fills none.
        assertEquals("[Margin %]", measure.getMeasureName().toString());
        assertNull(measure.getColumnName());
        TDaxExprStmt column = (TDaxExprStmt) p.sqlstatements.get(1);
        assertEquals("Total Sales", column.getColumnName().toString());
        assertNull(column.getMeasureName());
        TDaxExprStmt variable = (TDaxExprStmt) p.sqlstatements.get(2);
        assertEquals("x", variable.getVariableName().toString());
        assertEquals("5", variable.getExpr().toString());
        assertNull(variable.getColumnName());
        TDaxExprStmt ret = (TDaxExprStmt) p.sqlstatements.get(3);
        assertNull(ret.getVariableName());
        assertNull(ret.getColumnName());
        // A plain "=" after an unbracketed name with a space still yields a measure name.
        assertEquals("Profit %", ((TDaxExprStmt) p.sqlstatements.get(4)).getMeasureName().toString());
    }

    @Test
    public void daxEvaluateListsTheTablesItNames() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvdax,
                "EVALUATE SUMMARIZECOLUMNS ( 'Product'[Color], \"Qty\", SUM ( 'Sales'[Quantity] ) )\n"
                + "EVALUATE 'Customer'\n"
                + "EVALUATE VAR T = FILTER ( Sales, Sales[Qty] > 1 ) RETURN SUMMARIZE ( T, Sales[Qty] )\n"
                + "EVALUATE FILTER ( 'Sales', Sales[Qty] > 1 )\n"
                + "DEFINE VAR MinQty = 5 EVALUATE FILTER ( Sales, Sales[Qty] > MinQty )");
        assertEquals(0, p.getErrorCount());
        // Each table named in a column reference is listed once, with its columns qualified by
        // that table's name; the string literal "Qty" links to the first table.
        assertEquals("'Product'('Product'.[Color] \"Qty\") 'Sales'('Sales'.[Quantity])", tables(p.sqlstatements.get(0)));
        assertEquals("'Customer'()", tables(p.sqlstatements.get(1)));
        // Inside VAR ... RETURN the variable T is not listed as a table, so only Sales appears,
        // with both Sales[Qty] references.
        assertEquals("Sales(Sales.[Qty] Sales.[Qty])", tables(p.sqlstatements.get(2)));
        assertEquals("'Sales'(Sales.[Qty])", tables(p.sqlstatements.get(3)));
        assertEquals("Sales(Sales.[Qty])", tables(p.sqlstatements.get(4)));
        // DEFINE needs a definition
        assertEquals(8, ParserTest.parse(EDbVendor.dbvdax, "DEFINE EVALUATE Sales").getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void daxTableArgumentsAndSubstituteWithIndex() {
        // Each ADDCOLUMNS table argument, including the variable t, must round-trip unchanged
        // through toString, and the name/value pair after it still parses.
        for (String table : new String[]{"VALUES ( 'Product'[Color] )", "ALL ( 'Product'[Color] )", "DISTINCT ( 'Product'[Color] )",
                "SELECTCOLUMNS ( 'Product', \"C\", 'Product'[Color] )", "t"}) {
            TDaxEvaluateStmt evaluate = ParserTest.first(EDbVendor.dbvdax,
                    "EVALUATE VAR t = 'Product' RETURN ADDCOLUMNS ( " + table + ", \"Sales\", [Total Sales] )");
            TDaxFunction add = (TDaxFunction) ((TDaxReturn) evaluate.getTableExpr().getFunctionCall()).getReturnExpr().getFunctionCall();
            assertEquals(table, add.getTableExpr().toString());
            assertEquals("[Total Sales]", add.getNameValues().getElement(0).getValueExpr().toString());
        }
        for (String name : new String[]{"\"Idx\"", "Idx"}) {
            TDaxEvaluateStmt evaluate = ParserTest.first(EDbVendor.dbvdax,
                    "EVALUATE SUBSTITUTEWITHINDEX ( Sales, " + name + ", VALUES ( Product[Name] ), Product[Name], ASC )");
            TDaxSubstituteWithIndex substitute = (TDaxSubstituteWithIndex) evaluate.getTableExpr().getFunctionCall();
            assertEquals(name, substitute.getIndexColumnName().toString());
            assertEquals(ESortType.asc, substitute.getSortClause().getItems().getOrderByItem(0).getSortType());
            // The index column name, quoted or bare, links to both Sales and Product, once to
            // Sales and once to Product between its two Product.[Name] references.
            assertEquals("Sales(" + name + ") Product(Product.[Name] " + name + " Product.[Name])", tables(evaluate));
        }
    }

    @Test
    public void daxAndMdxTakeLineCommentsAndDaxQueriesNeedNoSemicolon() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvdax, "// totals\nDEFINE MEASURE Sales[Total] = SUM ( Sales[Amount] ) // sum\n"
                + "EVALUATE Sales\nEVALUATE 'Customer' ORDER BY 'Customer'[Name]\nDEFINE VAR n = 1 EVALUATE ROW ( \"n\", n )\n"
                + "Total := SUM ( Sales[Amount] )");
        assertEquals(0, p.getErrorCount());
        // The leading DEFINE joins the first EVALUATE, so the four statements are
        // DEFINE...EVALUATE Sales, EVALUATE 'Customer' with ORDER BY, DEFINE VAR...EVALUATE ROW,
        // and the Total column.
        assertEquals(4, p.sqlstatements.size());
        assertEquals("Total", ((TDaxExprStmt) p.sqlstatements.get(3)).getColumnName().toString());
        assertEquals(1, ((TDaxEvaluateStmt) p.sqlstatements.get(0)).getMeasureList().size());
        assertEquals(4, p.sqlstatements.get(1).getStartToken().lineNo);
        assertNotNull(((TDaxEvaluateStmt) p.sqlstatements.get(1)).getOrderBy());
        // A DEFINE VAR counts in the measure list just as DEFINE MEASURE does.
        assertEquals(1, ((TDaxEvaluateStmt) p.sqlstatements.get(2)).getMeasureList().size());
        TMdxSelect select = ParserTest.first(EDbVendor.dbvmdx, "SELECT [Measures].[Amount] ON COLUMNS // amounts\nFROM [Sales]");
        assertEquals("[Sales]", select.getCubeName().toString());
    }

    @Test
    public void mysqlTwoPartNamesAreDatabaseAndTable() {
        // After USE db1, the qualified db2.w still lands in db2, and after USE db2 the unqualified
        // w2 lands there too.
        TSQLEnv env = SqlEnvTest.run("USE db1; CREATE VIEW db2.w AS SELECT 1 AS a; USE db2; CREATE VIEW w2 AS SELECT 1 AS a;");
        assertTrue(SqlEnvTest.view(env, "db2", "w").isView());
        assertTrue(SqlEnvTest.view(env, "db2", "w2").isView());
        TSQLEnv pg = new TSQLEnv(EDbVendor.dbvpostgresql);
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvpostgresql);
        parser.setSqlEnv(pg);
        parser.sqltext = "CREATE VIEW s.v AS SELECT 1 AS a";
        assertEquals(0, parser.parse());
        // For PostgreSQL the two-part name s.v is schema and object, so v is found in schema s as
        // a table-type object.
        assertNotNull(pg.getSchema(null, "s").findSchemaObject("v", TSQLObject.ESQLDataObjectType.dotTable));
    }
}
