package evriro.gsqlparser;

import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.oracle.TPlsqlNullStmt;
import evriro.gsqlparser.stmt.postgresql.TPostgresqlCreateFunction;
import org.junit.Test;

import static org.junit.Assert.*;

public class BlockFormsTest {

    static TGSqlParser parse(EDbVendor vendor, String sql) {
        TGSqlParser p = ParserTest.parse(vendor, sql);
        assertEquals(String.valueOf(p.getSyntaxErrors()), 0, p.getErrorCount());
        return p;
    }

    static TPostgresqlCreateFunction plpgsql(String body) {
        return (TPostgresqlCreateFunction) parse(EDbVendor.dbvpostgresql,
                "CREATE FUNCTION f() RETURNS void LANGUAGE plpgsql AS $$\n" + body + "\n$$;").sqlstatements.get(0);
    }

    @Test
    public void plpgsqlQueryLoopNullHandlerAndRaise() {
        TPostgresqlCreateFunction f = plpgsql("DECLARE r record; BEGIN\n"
                + "FOR r IN SELECT id FROM orders LOOP PERFORM g(r.id); END LOOP;\n"
                + "RAISE NOTICE 'many rows: %', v_count USING ERRCODE = 'P0002';\n"
                + "EXCEPTION WHEN unique_violation THEN NULL;\nEND");
        TForStmt loop = (TForStmt) f.getBodyStatements().get(0);
        assertEquals("orders", loop.getSubquery().tables.getTable(0).getName());
        assertEquals(1, loop.getBodyStatements().size());
        TRaiseStmt raise = (TRaiseStmt) f.getBodyStatements().get(1);
        assertEquals("'many rows: %'", raise.getFormatString().toString());
        assertEquals("v_count", raise.getExprList().toString());
        assertEquals("ERRCODE = 'P0002'", raise.getOptions().toString());
        assertTrue(f.getExceptionClause().getHandlers().getExceptionHandler(0).getStatements().get(0) instanceof TPlsqlNullStmt);
    }

    @Test
    public void postgresqlCursorDeclarationAndFetch() {
        TGSqlParser p = parse(EDbVendor.dbvpostgresql, "DECLARE cur NO SCROLL CURSOR FOR SELECT id FROM t;\nFETCH NEXT FROM cur;");
        TCursorDeclStmt cursor = (TCursorDeclStmt) p.sqlstatements.get(0);
        assertEquals("cur", cursor.getCursorName().toString());
        assertEquals("t", cursor.getSubquery().tables.getTable(0).getName());
        assertEquals("cur", ((TFetchStmt) p.sqlstatements.get(1)).getCursorName().toString());
    }
}
