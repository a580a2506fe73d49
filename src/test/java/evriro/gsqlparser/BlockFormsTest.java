/*
 * Checks that procedural block forms across vendors parse into the expected statement objects:
 * loops, RAISE, cursors, declarations, labels, triggers and scripts. Each test parses SQL with
 * ParserTest.ok, casts statements out of sqlstatements or a block's body and declaration lists,
 * and compares their parts as text. Several tests count a table's linked columns to show that
 * variables, loop indexes and parameters are not taken for columns. The last two tests compare
 * reported error and token columns with offsets computed from the SQL string.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.oracle.TPlsqlNullStmt;
import evriro.gsqlparser.stmt.postgresql.TPostgresqlCreateFunction;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

public class BlockFormsTest {

    /**
     * Wraps a PL/pgSQL body in a dollar-quoted function and returns that function, the first
     * statement of the parse.
     */
    static TPostgresqlCreateFunction plpgsql(String body) {
        return (TPostgresqlCreateFunction) ok(EDbVendor.dbvpostgresql,
                "CREATE FUNCTION f() RETURNS void LANGUAGE plpgsql AS $$\n" + body + "\n$$;").sqlstatements.get(0);
    }

    @Test
    public void plpgsqlQueryLoopNullHandlerAndRaise() {
        TPostgresqlCreateFunction f = plpgsql("DECLARE r record; BEGIN\n"
                + "FOR r IN SELECT id FROM orders LOOP PERFORM g(r.id); END LOOP;\n"
                + "RAISE NOTICE 'many rows: %', v_count USING ERRCODE = 'P0002';\n"
                + "FOR r IN EXECUTE 'SELECT 1' USING n LOOP NULL; END LOOP; FOR i IN REVERSE 9..1 BY 2 LOOP NULL; END LOOP;\n"
                + "RAISE SQLSTATE '22012';\n"
                + "EXCEPTION WHEN unique_violation THEN NULL; WHEN SQLSTATE '22012' OR others THEN NULL;\nEND");
        // DECLARE r record is not a body statement, so the query loop is body statement 0 and its
        // PERFORM is the loop's single body statement.
        TForStmt loop = (TForStmt) f.getBodyStatements().get(0);
        assertEquals("orders", loop.getSubquery().tables.getTable(0).getName());
        assertEquals(1, loop.getBodyStatements().size());
        // RAISE is split into a format string, an argument list and USING options, each compared
        // as source text.
        TRaiseStmt raise = (TRaiseStmt) f.getBodyStatements().get(1);
        assertEquals("'many rows: %'", raise.getFormatString().toString());
        assertEquals("v_count", raise.getExprList().toString());
        assertEquals("ERRCODE = 'P0002'", raise.getOptions().toString());
        // Handler 0, WHEN unique_violation, holds one NULL statement.
        assertTrue(f.getExceptionClause().getHandlers().getExceptionHandler(0).getStatements().get(0) instanceof TPlsqlNullStmt);
        assertEquals(1, ((TForStmt) f.getBodyStatements().get(2)).getBodyStatements().size());
        // Body indexes 0 to 4 are FOR query, RAISE NOTICE, FOR EXECUTE, FOR REVERSE and RAISE
        // SQLSTATE, so index 4 is the second RAISE.
        assertEquals("'22012'", ((TRaiseStmt) f.getBodyStatements().get(4)).getSqlState().toString());
        // In a handler condition the SQLSTATE keyword stays part of the name text.
        assertEquals("SQLSTATE '22012'", f.getExceptionClause().getHandlers().getExceptionHandler(1).getExceptionNames().getObjectName(0).toString());
    }

    @Test
    public void postgresqlCursorDeclarationAndFetch() {
        // Six statements: two cursor declarations, three FETCHes and one MOVE, so index 4 is FETCH
        // BACKWARD ALL and index 5 is the MOVE.
        TGSqlParser p = ok(EDbVendor.dbvpostgresql, "DECLARE cur NO SCROLL CURSOR FOR SELECT id FROM t;\nFETCH NEXT FROM cur;\n"
                + "DECLARE c2 BINARY INSENSITIVE CURSOR FOR SELECT 1; FETCH 10 FROM cur; FETCH BACKWARD ALL IN cur; MOVE FORWARD 5 IN cur;");
        TCursorDeclStmt cursor = (TCursorDeclStmt) p.sqlstatements.get(0);
        assertEquals("cur", cursor.getCursorName().toString());
        assertEquals("t", cursor.getSubquery().tables.getTable(0).getName());
        assertEquals("cur", ((TFetchStmt) p.sqlstatements.get(1)).getCursorName().toString());
        assertTrue(p.sqlstatements.get(2) instanceof TCursorDeclStmt);
        assertEquals("cur", ((TFetchStmt) p.sqlstatements.get(4)).getCursorName().toString());
        // The MOVE count 5 is read from its node as text.
        assertEquals("5", ((evriro.gsqlparser.stmt.postgresql.TMoveStmt) p.sqlstatements.get(5)).getMoveNode().getMoveCount().toString());
        // In T-SQL, FETCH and CLOSE are separated only by a line break, and the cursor is a
        // variable name.
        p = ok(EDbVendor.dbvmssql, "FETCH ABSOLUTE 3 FROM @cv INTO @id\nCLOSE @cv");
        assertEquals("@cv", ((TFetchStmt) p.sqlstatements.get(0)).getCursorName().toString());
    }

    @Test
    public void nestedUnlabelledBlockKeepsItsDeclaration() {
        // In Oracle the DECLARE opens a nested block whose BEGIN ... END holds UPDATE emp2, while
        // UPDATE emp3 uses comm after that nested block.
        String block = "BEGIN DECLARE comm NUMBER; BEGIN UPDATE emp2 SET bonus = comm; END; UPDATE emp3 SET bonus = comm; END;";
        TCommonBlock outer = (TCommonBlock) ok(EDbVendor.dbvoracle, block).sqlstatements.get(0);
        // The DECLARE section belongs to the nested block, so the outer BEGIN declares nothing.
        assertEquals(0, outer.getDeclareStatements().size());
        TCommonBlock inner = (TCommonBlock) outer.getBodyStatements().get(0);
        assertEquals("comm", ((TVarDeclStmt) inner.getDeclareStatements().get(0)).getVariableName().toString());
        // Only bonus counts as a column of emp2; comm does not.
        assertEquals(1, ((TUpdateSqlStatement) inner.getBodyStatements().get(0)).tables.getTable(0).getLinkedColumns().size());
        // Inside a procedure the same text still yields a block with its own single declaration as
        // body statement 0.
        TBlockSqlStatement f = (TBlockSqlStatement) ok(EDbVendor.dbvoracle, "CREATE PROCEDURE p IS " + block).sqlstatements.get(0);
        assertEquals(1, ((TCommonBlock) f.getBodyStatements().get(0)).getDeclareStatements().size());
        // PL/pgSQL also keeps the nested DECLARE with its block.
        TPostgresqlCreateFunction pg = plpgsql("BEGIN DECLARE comm int; BEGIN NULL; END; END");
        assertEquals(1, ((TCommonBlock) pg.getBodyStatements().get(0)).getDeclareStatements().size());
    }

    @Test
    public void packageCursorSpecAndRefCursorType() {
        // The three package items cover the three cursor kinds: a specification with only RETURN,
        // a REF CURSOR type and a cursor with its query.
        TStoredProcedureSqlStatement pkg = (TStoredProcedureSqlStatement) ok(EDbVendor.dbvoracle, "CREATE PACKAGE p AS\n"
                + "CURSOR c RETURN emp%ROWTYPE;\nTYPE rc IS REF CURSOR RETURN emp%ROWTYPE;\n"
                + "CURSOR d RETURN emp%ROWTYPE IS SELECT * FROM emp;\nEND p;").sqlstatements.get(0);
        TCursorDeclStmt spec = (TCursorDeclStmt) pkg.getDeclareStatements().get(0);
        assertEquals(TCursorDeclStmt.kind_cursor_specification, spec.getKind());
        assertEquals("emp%ROWTYPE", spec.getRowtype().toString());
        TCursorDeclStmt ref = (TCursorDeclStmt) pkg.getDeclareStatements().get(1);
        assertEquals(TCursorDeclStmt.kind_ref_cursor_type_definition, ref.getKind());
        assertEquals("rc", ref.getCursorTypeName().toString());
        assertEquals(TCursorDeclStmt.kind_cursor_body, ((TCursorDeclStmt) pkg.getDeclareStatements().get(2)).getKind());
    }

    @Test
    public void indexedTargetsLabelsAndCursorAttributes() {
        // One block with an indexed assignment, a labelled NULL, a labelled loop with an end
        // label, and a labelled call.
        TCommonBlock b = (TCommonBlock) ok(EDbVendor.dbvoracle, "BEGIN v_arr(1).sal := 10; <<done>> NULL;\n"
                + "<<outer>> FOR i IN 1..3 LOOP EXIT WHEN c%NOTFOUND OR SQL%ROWCOUNT > 0; END LOOP outer; <<call>> log_it(1); END;").sqlstatements.get(0);
        // The assignment target v_arr(1).sal reports just v_arr as its variable name.
        assertEquals("v_arr", ((TAssignStmt) b.getBodyStatements().get(0)).getVariableName().toString());
        assertEquals("done", b.getBodyStatements().get(1).getLabelName().toString());
        TForStmt loop = (TForStmt) b.getBodyStatements().get(2);
        assertEquals("outer", loop.getLabelName().toString());
        // The label after END LOOP is kept apart from the opening label.
        assertEquals("outer", loop.getEndlabelName().toString());
        assertEquals("call", b.getBodyStatements().get(3).getLabelName().toString());
        TExpression when = ((TExitStmt) loop.getBodyStatements().get(0)).getWhenCondition();
        assertEquals(EExpressionType.logical_or_t, when.getExpressionType());
        assertEquals("c%NOTFOUND", when.getLeftOperand().toString());
        // c%NOTFOUND on the left of OR is typed as a cursor object.
        assertEquals(EDbObjectType.cursor, when.getLeftOperand().getObjectOperand().getDbObjectType());
        TPostgresqlCreateFunction pg = plpgsql("BEGIN arr[1] := 5; END");
        // PL/pgSQL square-bracket indexing also gives the bare array name.
        assertEquals("arr", ((TAssignStmt) pg.getBodyStatements().get(0)).getVariableName().toString());
    }

    @Test
    public void everyDeclaredNameIsKept() {
        // One DB2 DECLARE names two variables of the same type.
        TCommonBlock b = (TCommonBlock) ok(EDbVendor.dbvdb2,
                "BEGIN DECLARE v_sal, v_rate DECIMAL(10,2); UPDATE emp SET sal = v_rate; END").sqlstatements.get(0);
        TVarDeclStmt decl = (TVarDeclStmt) b.getDeclareStatements().get(0);
        assertEquals("v_rate", decl.getVariables().getElement(1).getVariableName().toString());
        // substring(0, 7) keeps the first seven characters, so DECIMAL(10,2) compares as DECIMAL.
        assertEquals("DECIMAL", decl.getVariables().getElement(1).getDatatype().toString().substring(0, 7));
        // Only sal is linked to emp; v_rate does not count as a column.
        assertEquals(1, ((TUpdateSqlStatement) b.getBodyStatements().get(0)).tables.getTable(0).getLinkedColumns().size());
        // T-SQL: one DECLARE with two initialised variables, followed by the compound assignments
        // +=, ^= and -=.
        TGSqlParser p = ok(EDbVendor.dbvmssql, "DECLARE @a INT = 1, @limit INT = 5\nSET @a += 1\nSET @a ^= @a & 4\n"
                + "UPDATE t SET qty -= 1 WHERE id = @a");
        TVarDeclStmt ms = (TVarDeclStmt) p.sqlstatements.get(0);
        assertEquals("@limit", ms.getVariables().getElement(1).getVariableName().toString());
        assertEquals("5", ms.getVariables().getElement(1).getDefaultValue().toString());
        // SET @a += 1 is held as a plus expression with @a on the left.
        TExpression sum = ((TSetStmt) p.sqlstatements.get(1)).getVariableValue();
        assertEquals(EExpressionType.arithmetic_plus_t, sum.getExpressionType());
        assertEquals("@a", sum.getLeftOperand().toString());
        // In @a ^= @a & 4 the XOR's right operand is the AND, so the AND is grouped first.
        TExpression xor = ((TSetStmt) p.sqlstatements.get(2)).getVariableValue();
        assertEquals(EExpressionType.bitwise_xor_t, xor.getExpressionType());
        assertEquals(EExpressionType.bitwise_and_t, xor.getRightOperand().getExpressionType());
        // qty -= 1 in an UPDATE SET gives an item whose right side is a minus expression.
        TExpression qty = ((TUpdateSqlStatement) p.sqlstatements.get(3)).getResultColumnList().getResultColumn(0).getExpr();
        assertEquals(EExpressionType.arithmetic_minus_t, qty.getRightOperand().getExpressionType());
    }

    @Test
    public void db2AndSqlServerTriggers() {
        // DB2 BEGIN ATOMIC is split into its DECLARE and its SET body statement.
        TCreateTriggerStmt db2 = (TCreateTriggerStmt) ok(EDbVendor.dbvdb2, "CREATE TRIGGER t AFTER INSERT ON e FOR EACH ROW "
                + "BEGIN ATOMIC DECLARE v INTEGER; SET v = 1; END").sqlstatements.get(0);
        assertTrue(db2.getDeclareStatements().get(0) instanceof TVarDeclStmt);
        assertTrue(db2.getBodyStatements().get(0) instanceof TSetStmt);
        // A T-SQL trigger with WITH EXECUTE AS OWNER still yields the UPDATE after AS as its body.
        TCreateTriggerStmt ms = (TCreateTriggerStmt) ok(EDbVendor.dbvmssql,
                "CREATE TRIGGER tr ON dbo.t WITH EXECUTE AS OWNER AFTER UPDATE AS UPDATE dbo.t SET m = 1").sqlstatements.get(0);
        assertTrue(ms.getBodyStatements().get(0) instanceof TUpdateSqlStatement);
    }

    /**
     * Counts the columns linked to the statement's first table; the tests use it to tell columns
     * from declared names.
     */
    static int linked(TCustomSqlStatement stmt) {
        return stmt.tables.getTable(0).getLinkedColumns().size();
    }

    @Test
    public void declaredNamesAreNotColumns() {
        // Neither the loop index i nor the FORALL index in p_ids(i) may count as a column, so each
        // DELETE links exactly one: seq or id.
        TCommonBlock b = (TCommonBlock) ok(EDbVendor.dbvoracle, "BEGIN FOR i IN 1..3 LOOP DELETE FROM emp_hist WHERE seq = i; END LOOP;\n"
                + "FORALL i IN 1..2 DELETE FROM emp WHERE id = p_ids(i); END;").sqlstatements.get(0);
        assertEquals(1, linked(((TForStmt) b.getBodyStatements().get(0)).getBodyStatements().get(0)));
        assertEquals(1, linked(((evriro.gsqlparser.stmt.oracle.TPlsqlForallStmt) b.getBodyStatements().get(1)).getStatement()));
        // A package body with the variable g_rate and the procedure up; declaration 1 is up, after
        // g_rate.
        TStoredProcedureSqlStatement pkg = (TStoredProcedureSqlStatement) ok(EDbVendor.dbvoracle, "CREATE PACKAGE BODY pk AS\n"
                + "g_rate NUMBER;\nPROCEDURE up IS BEGIN UPDATE emp SET sal = sal * g_rate; END;\nEND pk;").sqlstatements.get(0);
        TStoredProcedureSqlStatement up = (TStoredProcedureSqlStatement) pkg.getDeclareStatements().get(1);
        // sal appears twice in SET sal = sal * g_rate, giving 2 links; g_rate adds none.
        assertEquals(2, linked(up.getBodyStatements().get(0)));
    }

    @Test
    public void triggerBodyNamesAreColumnsOnlyWhenQualified() {
        // The row trigger's body uses INSERTING, USER and :new.id; only the qualified :new.id
        // becomes a column of emp_log.
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE TRIGGER t AFTER INSERT ON emp_log FOR EACH ROW BEGIN\n"
                + "IF INSERTING THEN log_it(USER, :new.id); END IF; END;");
        TCustomSqlStatement trigger = p.sqlstatements.get(0);
        assertEquals(1, linked(trigger));
        assertEquals("id", trigger.tables.getTable(0).getLinkedColumns().getObjectName(0).getColumnNameOnly());
    }

    /**
     * Parses without the success check, requires exactly one syntax error and returns it.
     */
    static TSyntaxError error(String sql) {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvpostgresql, sql);
        assertEquals(1, p.getErrorCount());
        return p.getSyntaxErrors().get(0);
    }

    @Test
    public void plpgsqlBodyPlacesAreTheScripts() {
        // Error positions in a dollar-quoted body are given in the outer SQL text: indexOf(" 2;")
        // finds the space before 2, +1 reaches the 2 and another +1 makes the column count from 1.
        String sql = "CREATE FUNCTION f() RETURNS int LANGUAGE plpgsql AS $$ BEGIN RETURN 1 2; END $$;";
        assertEquals(sql.indexOf(" 2;") + 2, error(sql).columnNo);
        sql = "CREATE FUNCTION f() RETURNS int\nLANGUAGE plpgsql AS 'BEGIN RAISE NOTICE ''a''; RETURN 1 2; END';";
        TSyntaxError e = error(sql);
        assertEquals(2, e.lineNo);
        assertEquals(sql.indexOf(" 2;") + 2 - sql.indexOf('\n') - 1, e.columnNo);
        sql = "CREATE FUNCTION f() RETURNS void LANGUAGE plpgsql AS $$ BEGIN PERFORM 1; END $$;";
        TPostgresqlCreateFunction f = (TPostgresqlCreateFunction) ok(EDbVendor.dbvpostgresql, sql).sqlstatements.get(0);
        // Body statements' start tokens also carry the outer column: PERFORM at index i is column
        // i + 1.
        assertEquals(sql.indexOf("PERFORM") + 1, f.getBodyStatements().get(0).getStartToken().columnNo);
        // A DO block becomes a TCommonBlock whose SELECT ... INTO is its first body statement.
        sql = "DO $$ DECLARE n int; BEGIN SELECT count(*) INTO n FROM t; END $$;";
        TCommonBlock block = (TCommonBlock) ok(EDbVendor.dbvpostgresql, sql).sqlstatements.get(0);
        assertEquals("t", ((TSelectSqlStatement) block.getBodyStatements().get(0)).tables.getTable(0).getName());
        assertEquals(sql.indexOf("SELECT") + 1, block.getBodyStatements().get(0).getStartToken().columnNo);
        // The missing ';' after SET a = 1 is reported at END, inside a $x$-tagged body.
        sql = "DO LANGUAGE plpgsql $x$ BEGIN UPDATE t SET a = 1 END $x$";
        assertEquals(sql.indexOf("END") + 1, error(sql).columnNo);
    }

    @Test
    public void bigquerySnowflakeAndHanaScripts() {
        // Six BigQuery script statements: DECLARE, IF, the labelled LOOP, FOR ... DO, REPEAT and
        // SELECT, so the LOOP is index 2.
        TGSqlParser p = ok(EDbVendor.dbvbigquery, "DECLARE x INT64 DEFAULT 0;\nIF x > 1 THEN SELECT 1; ELSEIF x > 0 THEN SELECT 2; END IF;\n"
                + "lp: LOOP IF x > 9 THEN LEAVE lp; END IF; ITERATE lp; END LOOP;\nFOR r IN (SELECT a FROM t) DO SELECT r.a; END FOR;\n"
                + "REPEAT SET x = x - 1; UNTIL x <= 0 END REPEAT;\nSELECT IF(x > 1, 1, 2), CASE WHEN x > 0 THEN IF(x > 1, 1, 2) END;");
        assertEquals(6, p.sqlstatements.size());
        assertEquals("x", ((TVarDeclStmt) p.sqlstatements.get(0)).getVariableName().toString());
        TLoopStmt loop = (TLoopStmt) p.sqlstatements.get(2);
        // LEAVE lp becomes an exit statement naming lp, and ITERATE lp becomes a continue
        // statement.
        assertEquals("lp", ((TExitStmt) ((TIfStmt) loop.getBodyStatements().get(0)).getThenStatements().get(0)).getExitlabelName().toString());
        assertTrue(loop.getBodyStatements().get(1) instanceof TContinueStmt);
        assertEquals("t", ((TForStmt) p.sqlstatements.get(3)).getSubquery().tables.getTable(0).getName());
        // Without THEN the error falls at SELECT: "IF x > 1 " is nine characters, so SELECT starts
        // in column 10.
        assertEquals(10, ParserTest.parse(EDbVendor.dbvbigquery, "IF x > 1 SELECT 1; END IF;").getSyntaxErrors().get(0).columnNo);
        // The cursor declaration fails at its name: "DECLARE " takes eight characters, so c is in
        // column 9.
        assertEquals(9, ParserTest.parse(EDbVendor.dbvbigquery, "DECLARE c CURSOR FOR SELECT 1").getSyntaxErrors().get(0).columnNo);
        // Snowflake: LET is an assignment and BREAK is an exit inside LOOP; the DECLARE section is
        // not a body statement.
        p = ok(EDbVendor.dbvsnowflake, "DECLARE\n  x INTEGER DEFAULT 0;\nBEGIN\n  LET y INTEGER := x + 1;\n  LOOP BREAK; END LOOP;\nEND;");
        TCommonBlock block = (TCommonBlock) p.sqlstatements.get(0);
        assertEquals("x + 1", ((TAssignStmt) block.getBodyStatements().get(0)).getExpression().toString());
        assertTrue(((TLoopStmt) block.getBodyStatements().get(1)).getBodyStatements().get(0) instanceof TExitStmt);
        // HANA: v := :v + 1 parses as an assignment, the first body statement.
        block = (TCommonBlock) ok(EDbVendor.dbvhana, "DO BEGIN DECLARE v INT := 0; v := :v + 1; END;").sqlstatements.get(0);
        assertTrue(block.getBodyStatements().get(0) instanceof TAssignStmt);
        // Netezza: the BEGIN_PROC ... END_PROC body stays inside the procedure, so together with
        // SELECT 1 there are two statements.
        assertEquals(2, ok(EDbVendor.dbvnetezza, "CREATE PROCEDURE p() RETURNS int LANGUAGE NZPLSQL AS BEGIN_PROC\n"
                + "DECLARE v int; BEGIN v := 1; END; END_PROC; SELECT 1;").sqlstatements.size());
    }
}
