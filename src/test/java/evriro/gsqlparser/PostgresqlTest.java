/*
 * Checks that the dbvpostgresql dialect turns CREATE FUNCTION, CREATE TRIGGER and SHOW into typed
 * statement objects. Each case parses a script through ParserTest and asserts the error count. It
 * then casts entries of sqlstatements to the expected classes and reads their getters. Function
 * bodies in plpgsql or sql are parsed again into declaration and body statement lists. The cases
 * fix the order of those lists and where an error inside a body is reported in the whole script.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.postgresql.*;
import evriro.gsqlparser.nodes.ECreateFunctionOptionType;
import evriro.gsqlparser.nodes.TCreateFunctionOption;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TPTNodeList;
import org.junit.Test;

import static org.junit.Assert.*;

public class PostgresqlTest {

    /**
     * One function with a DEFAULT parameter, a dollar-quoted body, three DECLARE entries (a
     * variable, a record and a cursor) and seven body statements; the indexes asserted below
     * follow the order of these lines.
     */
    static final String PLPGSQL = "CREATE OR REPLACE FUNCTION public.total_sales(p_region varchar, p_min numeric DEFAULT 0)\n"
            + "RETURNS numeric AS $$\n"
            + "DECLARE\n"
            + "    v_total numeric := 0;\n"
            + "    r record;\n"
            + "    c_orders CURSOR FOR SELECT id, amount FROM orders;\n"
            + "BEGIN\n"
            + "    IF p_min < 0 THEN\n"
            + "        RAISE EXCEPTION 'negative minimum %', p_min;\n"
            + "    END IF;\n"
            + "    FOR r IN SELECT amount FROM orders WHERE region = p_region LOOP\n"
            + "        v_total := v_total + r.amount;\n"
            + "    END LOOP;\n"
            + "    PERFORM pg_notify('sales', p_region);\n"
            + "    OPEN c_orders;\n"
            + "    MOVE FORWARD 2 FROM c_orders;\n"
            + "    CLOSE c_orders;\n"
            + "    RETURN v_total;\n"
            + "END;\n"
            + "$$ LANGUAGE plpgsql;\n";

    @Test
    public void plpgsqlFunctionBodyIsParsedIntoDeclarationsAndStatements() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, PLPGSQL);
        assertEquals(0, p.getErrorCount());
        TPostgresqlCreateFunction f = (TPostgresqlCreateFunction) p.sqlstatements.get(0);
        assertEquals("public.total_sales", f.getFunctionName().toString());
        assertEquals(2, f.getParameterDeclarations().size());
        // Parameter items are zero-based, so index 1 is the second parameter, p_min; its DEFAULT 0
        // does not change the name.
        assertEquals("p_min", f.getParameterDeclarations().getParameterDeclarationItem(1).getParameterName().toString());
        assertEquals("numeric", f.getReturnDataType().toString());
        assertEquals("plpgsql", f.getProcedureLanguage().toString());
        // Options keep source order: the AS body comes before LANGUAGE in the text, so block is
        // element 0 and language is element 1.
        TPTNodeList<TCreateFunctionOption> options = ((TCreateFunctionSqlNode) f.rootNode).getFunctionOptions();
        assertEquals(ECreateFunctionOptionType.block, options.getElement(0).getOptionType());
        assertEquals(ECreateFunctionOptionType.language, options.getElement(1).getOptionType());
        // v_total, r and c_orders give three entries, and only the cursor, the third, gets its own
        // statement class.
        assertEquals(3, f.getDeclareStatements().size());
        assertTrue(f.getDeclareStatements().get(2) instanceof TCursorDeclStmt);
        TStatementList body = f.getBodyStatements();
        // Seven statements in order: IF 0, FOR 1, PERFORM 2, OPEN 3, MOVE 4, CLOSE 5, RETURN 6,
        // which fixes the indexes used below.
        assertEquals(7, body.size());
        assertTrue(body.get(0) instanceof TIfStmt);
        TForStmt loop = (TForStmt) body.get(1);
        // The FOR query's table is the first table of its subquery; amount and region are its two
        // linked columns.
        assertEquals("orders", loop.getSubquery().tables.getTable(0).getName());
        // p_region is the function's parameter, not a column of orders
        assertEquals(2, loop.getSubquery().tables.getTable(0).getLinkedColumns().size());
        TPerformStmt perform = (TPerformStmt) body.get(2);
        // PERFORM keeps the whole call, arguments included, as its expression text.
        assertEquals("pg_notify('sales', p_region)", perform.getPerformNode().getExpr().toString());
        TMoveStmt move = (TMoveStmt) body.get(4);
        assertEquals("c_orders", move.getMoveNode().getCursorName().toString());
        // The MOVE count is kept as text, so FORWARD 2 yields the string 2.
        assertEquals("2", move.getMoveNode().getMoveCount().toString());
        assertEquals("v_total", ((TReturnStmt) body.get(6)).getExpression().toString());
        // A body statement points back to the very function object that holds it.
        assertSame(f, body.get(6).getParentStmt());
    }

    @Test
    public void sqlFunctionAndReturnsTable() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql,
                "CREATE FUNCTION add(a integer, b integer) RETURNS integer\n"
                        + "    LANGUAGE sql IMMUTABLE STRICT AS 'select a + b';\n"
                        + "CREATE FUNCTION orders_of(p_cust int)\n"
                        + "RETURNS TABLE(order_id int, amount numeric(10,2)) AS $body$\n"
                        + "    SELECT id, amount FROM orders WHERE customer_id = p_cust\n"
                        + "$body$ LANGUAGE sql STABLE;");
        assertEquals(0, p.getErrorCount());
        TPostgresqlCreateFunction add = (TPostgresqlCreateFunction) p.sqlstatements.get(0);
        assertEquals("sql", add.getProcedureLanguage().toString());
        assertEquals("integer", add.getReturnDataType().toString());
        assertEquals(1, add.getBodyStatements().size());
        assertTrue(add.getBodyStatements().get(0) instanceof TSelectSqlStatement);

        TPostgresqlCreateFunction table = (TPostgresqlCreateFunction) p.sqlstatements.get(1);
        // RETURNS TABLE is asserted as return mode 2, and its two column definitions are read
        // next, with amount at index 1.
        assertEquals(2, table.getReturnMode());
        TTableElementList columns = table.getReturnTableDefinitions();
        assertEquals(2, columns.size());
        assertEquals("amount", columns.getTableElement(1).getColumnDefinition().getColumnName().toString());
        TSelectSqlStatement select = (TSelectSqlStatement) table.getBodyStatements().get(0);
        assertEquals("orders", select.tables.getTable(0).getName());
        // id, amount and customer_id give three linked columns; p_cust is the function's parameter
        // and is not counted.
        assertEquals(3, select.tables.getTable(0).getLinkedColumns().size());
        // Without AS the dollar-quoted body is not accepted: CREATE fills columns 1-7, FUNCTION
        // 8-16, f() 17-20, RETURNS 21-28 and int 29-32, so the error lands on the $$ at column 33.
        p = ParserTest.parse(EDbVendor.dbvpostgresql, "CREATE FUNCTION f() RETURNS int $$ SELECT 1 $$ LANGUAGE sql;");
        assertEquals(1, p.getErrorCount());
        assertEquals(33, p.getSyntaxErrors().get(0).columnNo);
        // without LANGUAGE the body is not re-parsed
        TPostgresqlCreateFunction one = ParserTest.first(EDbVendor.dbvpostgresql, "CREATE FUNCTION one() RETURNS int AS 'select 1'");
        assertNull(one.getProcedureLanguage());
        assertEquals(0, one.getBodyStatements().size());
        // a sql body that ends with END is no block
        one = ParserTest.first(EDbVendor.dbvpostgresql, "CREATE FUNCTION sign_of(a int) RETURNS int LANGUAGE sql AS 'SELECT CASE WHEN a > 0 THEN 1 ELSE 0 END'");
        assertTrue(one.getBodyStatements().get(0) instanceof TSelectSqlStatement);
    }

    @Test
    public void triggerAndShowSearchPath() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql,
                "CREATE TRIGGER orders_audit BEFORE INSERT OR UPDATE ON public.orders\n"
                        + "    FOR EACH ROW EXECUTE PROCEDURE audit_orders();\n"
                        + "SHOW search_path;");
        assertEquals(0, p.getErrorCount());
        TPlsqlCreateTriggerSqlStatement trigger = (TPlsqlCreateTriggerSqlStatement) p.sqlstatements.get(0);
        assertEquals("orders_audit", trigger.getTriggerName().toString());
        assertEquals("public.orders", trigger.getOnTable().getFullName());
        assertEquals("audit_orders", trigger.getFunctionCall().getFunctionName().toString());
        assertEquals(ESqlStatementType.sstpostgresqlShowSearchPath, p.sqlstatements.get(1).sqlstatementtype);
        assertTrue(p.sqlstatements.get(1) instanceof TShowSearchPathStmt);
    }

    @Test
    public void syntaxErrorInBodyIsReportedAtItsPlaceInTheScript() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, "SHOW search_path;\n"
                + "CREATE FUNCTION f() RETURNS int AS $$\n"
                + "BEGIN\n"
                + "  RETURN 1 +;\n"
                + "END;\n"
                + "$$ LANGUAGE plpgsql;");
        assertEquals(1, p.getErrorCount());
        TSyntaxError error = p.getSyntaxErrors().get(0);
        assertEquals(4, error.lineNo);
        assertEquals(13, error.columnNo);
    }

    @Test
    public void plpgsqlStatementsOfItsOwn() {
        // Covers a block label, ALIAS FOR $1, FOREACH over an array, assignment with a plain
        // equals sign, EXECUTE with INTO STRICT and USING, RETURN QUERY and a MOVE with no
        // direction; the four top-level body statements are FOREACH, EXECUTE, RETURN QUERY and
        // MOVE.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, "CREATE FUNCTION f(arr int[]) RETURNS SETOF int\n"
                + "LANGUAGE plpgsql AS $fn$\n<<main>>\nDECLARE a ALIAS FOR $1; x int; q text;\nBEGIN\n"
                + "  FOREACH x IN ARRAY arr LOOP x = x + 1; RETURN NEXT x; END LOOP;\n"
                + "  EXECUTE 'SELECT max(id) FROM ' || q INTO STRICT x USING x;\n"
                + "  RETURN QUERY SELECT id FROM orders;\n  MOVE c;\nEND main\n$fn$;");
        assertEquals(0, p.getErrorCount());
        TPostgresqlCreateFunction f = (TPostgresqlCreateFunction) p.sqlstatements.get(0);
        // The <<main>> label before DECLARE becomes the outer label, and END main closes it
        // without an error.
        assertEquals("main", f.getOuterLabelName().toString());
        assertEquals(3, f.getDeclareStatements().size());
        TForStmt loop = (TForStmt) f.getBodyStatements().get(0);
        assertEquals("x = x + 1", loop.getBodyStatements().get(0).toString());
        // Inside the loop, x = x + 1 is an assignment and not a comparison.
        assertTrue(loop.getBodyStatements().get(0) instanceof TAssignStmt);
        assertTrue(f.getBodyStatements().get(1) instanceof TExecutePreparedStatement);
        assertEquals("SELECT id FROM orders", ((TReturnStmt) f.getBodyStatements().get(2)).getExpression().toString());
        assertEquals("c", ((TMoveStmt) f.getBodyStatements().get(3)).getCursorName().toString());
    }
}
