/*
 * Oracle PL/SQL tests that parse whole scripts with ParserTest.ok, which fails on any syntax
 * error, then descend from each top-level statement into its declarations, body statements,
 * clauses and exception handlers. They pin down how the splitter ends PL/SQL units at "/" lines or
 * at an END label, how declarations are kept apart from executable statements, and how SQL*Plus
 * commands end at a line break. A few negative cases use ParserTest.parse instead and check the
 * exact token, line or column of the first syntax error.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.oracle.TTimingPoint;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.oracle.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

/**
 * Each test checks one family of PL/SQL constructs, and each cast to a concrete statement class
 * also checks which class the parser chose.
 */
public class OracleTest {

    @Test
    public void packageSpecAndBody() {
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE OR REPLACE PACKAGE emp_pkg AUTHID CURRENT_USER AS\n"
                + "  TYPE emp_rec IS RECORD (id NUMBER(6), name VARCHAR2(30));\n"
                + "  g_count NUMBER := 0;\n"
                + "  PRAGMA SERIALLY_REUSABLE;\n"
                + "  FUNCTION get_sal(p_id IN NUMBER) RETURN NUMBER;\n"
                + "END emp_pkg;\n/\n"
                + "CREATE OR REPLACE PACKAGE BODY emp_pkg AS\n"
                + "  PROCEDURE bump(p_id IN NUMBER, p_pct IN OUT NOCOPY NUMBER) IS\n"
                + "  BEGIN\n"
                + "    UPDATE emp SET sal = sal * p_pct WHERE empno = p_id;\n"
                + "    dbms_output.put_line('done ' || p_id);\n"
                + "  END bump;\n"
                + "BEGIN\n"
                + "  g_count := 0;\n"
                + "END emp_pkg;\n"
                + "SELECT 1 FROM dual;");
        // The spec ends at its "/" line and the body at its END label, and the trailing SELECT
        // becomes the third statement without needing a "/".
        assertEquals(3, p.sqlstatements.size());
        TPlsqlCreatePackage spec = (TPlsqlCreatePackage) p.sqlstatements.get(0);
        assertEquals("emp_pkg", spec.getPackageName().toString());
        // The spec is expected to report kind 1, and the body further down reports kind 2.
        assertEquals(1, spec.getKind());
        // AUTHID CURRENT_USER is read into the invoker rights clause.
        assertTrue(spec.getInvokerRightsClause().isCurrentUser());
        assertEquals(4, spec.getDeclareStatements().size());
        TPlsqlRecordTypeDefStmt record = (TPlsqlRecordTypeDefStmt) spec.getDeclareStatements().get(0);
        assertEquals("emp_rec", record.getTypeName().toString());
        assertEquals(2, record.getFieldDeclarations().size());
        TPlsqlCreateFunction getSal = (TPlsqlCreateFunction) spec.getDeclareStatements().get(3);
        assertEquals("get_sal", getSal.getFunctionName().toString());
        // The function prototype reports kind 2, while the procedure in the body reports 1.
        assertEquals(2, getSal.getKind());

        TPlsqlCreatePackage body = (TPlsqlCreatePackage) p.sqlstatements.get(1);
        assertEquals(2, body.getKind());
        // The end label is the package name repeated after END.
        assertEquals("emp_pkg", body.getEndlabelName().toString());
        TPlsqlCreateFunction bump = (TPlsqlCreateFunction) body.getDeclareStatements().get(0);
        assertEquals(1, bump.getKind());
        TParameterDeclaration pct = bump.getParameterDeclarations().getParameterDeclarationItem(1);
        // The IN OUT NOCOPY parameter is expected to report mode 3.
        assertEquals(3, pct.getMode());
        TUpdateSqlStatement update = (TUpdateSqlStatement) bump.getBodyStatements().get(0);
        // sal twice and empno; p_pct and p_id are the procedure's parameters
        assertEquals(3, update.tables.getTable(0).getLinkedColumns().size());
        // A bare procedure call becomes a TBasicStmt whose expression is the whole call, arguments
        // included.
        assertEquals("dbms_output.put_line('done ' || p_id)", ((TBasicStmt) bump.getBodyStatements().get(1)).getExpr().toString());
        // The statements between the body's own BEGIN and END become the package body's
        // statements, separate from its declared procedure.
        assertTrue(body.getBodyStatements().get(0) instanceof TAssignStmt);
        assertTrue(p.sqlstatements.get(2) instanceof TSelectSqlStatement);
        // a statement of a body without its ';'
        TSyntaxError error = ParserTest.parse(EDbVendor.dbvoracle, "BEGIN\n  UPDATE emp SET sal = 1\n  COMMIT;\nEND;").getSyntaxErrors().get(0);
        assertEquals("COMMIT", error.tokentext);
        assertEquals(3, error.lineNo);
    }

    @Test
    public void functionWithOptionsDeclarationsAndHandler() {
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE OR REPLACE FUNCTION total_sal(p_dept IN NUMBER, p_bonus NUMBER := 0)\n"
                + "  RETURN NUMBER DETERMINISTIC PARALLEL_ENABLE (PARTITION c BY HASH (deptno))\n"
                + "  RESULT_CACHE RELIES_ON (emp)\n"
                + "IS\n"
                + "  v_total NUMBER := 0;\n"
                + "  CURSOR c_emp IS SELECT sal FROM emp WHERE deptno = p_dept;\n"
                + "BEGIN\n"
                + "  FOR r IN c_emp LOOP v_total := v_total + r.sal; END LOOP;\n"
                + "  IF v_total = 0 THEN GOTO done; END IF;\n"
                + "  <<done>>\n"
                + "  RETURN v_total + p_bonus;\n"
                + "EXCEPTION\n"
                + "  WHEN NO_DATA_FOUND OR TOO_MANY_ROWS THEN NULL;\n"
                + "  WHEN OTHERS THEN raise_application_error(-20001, 'failed');\n"
                + "END total_sal;\n/\n"
                + "CREATE FUNCTION jlen(s VARCHAR2) RETURN NUMBER AS LANGUAGE JAVA NAME 'U.len(java.lang.String) return int';\n/");
        TPlsqlCreateFunction f = (TPlsqlCreateFunction) p.sqlstatements.get(0);
        assertEquals("total_sal", f.getFunctionName().toString());
        // Both parameters count, including the one with a default value.
        assertEquals(2, f.getParameterDeclarations().size());
        assertTrue(f.isDeterministic());
        // The partition kind comes from the BY clause of PARALLEL_ENABLE.
        assertEquals("HASH", f.getParallelEnableClause().getPartitionKind().toString());
        // RELIES_ON keeps its table names as a list of object names.
        assertEquals("emp", f.getResultCacheClause().getReliesOnList().getObjectName(0).toString());
        // The variable and the cursor are the two declarations.
        assertEquals(2, f.getDeclareStatements().size());
        // The FOR loop, the IF and the labelled RETURN make three statements; the label is not a
        // statement of its own.
        assertEquals(3, f.getBodyStatements().size());
        TIfStmt ifStmt = (TIfStmt) f.getBodyStatements().get(1);
        // The GOTO inside THEN keeps the name of its target label.
        assertEquals("done", ((TPlsqlGotoStmt) ifStmt.getThenStatements().get(0)).getGotolabelName().toString());
        // The <<done>> label attaches to the RETURN that follows it.
        assertEquals("done", f.getBodyStatements().get(2).getLabelName().toString());
        // Two WHEN branches give two handlers, and the OR of two exceptions stays within one
        // handler.
        assertEquals(2, f.getExceptionClause().getHandlers().size());
        assertEquals("total_sal", f.getEndlabelName().toString());

        TPlsqlCreateFunction java = (TPlsqlCreateFunction) p.sqlstatements.get(1);
        // A LANGUAGE JAVA function has a call spec instead of a body, and its declaration keeps
        // its quotes.
        assertEquals("JAVA", java.getCallSpec().getLanguage().toString());
        assertEquals("'U.len(java.lang.String) return int'", java.getCallSpec().getDeclaration().toString());
    }

    @Test
    public void compoundSimpleAndSystemTriggers() {
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE OR REPLACE TRIGGER emp_ct FOR UPDATE OF sal ON emp COMPOUND TRIGGER\n"
                + "  g_rows PLS_INTEGER := 0;\n"
                + "  BEFORE STATEMENT IS BEGIN g_rows := 0; END BEFORE STATEMENT;\n"
                + "  AFTER EACH ROW IS BEGIN g_rows := g_rows + 1; :new.flag := 'Y'; END AFTER EACH ROW;\n"
                + "END emp_ct;\n"
                + "CREATE TRIGGER emp_bi BEFORE INSERT ON emp FOR EACH ROW WHEN (new.sal > 0)\n"
                + "BEGIN :new.sal := :new.sal + 1; END;");
        TPlsqlCreateTrigger trigger = (TPlsqlCreateTrigger) p.sqlstatements.get(0);
        assertEquals("emp_ct", trigger.getTriggerName().toString());
        TCompoundTriggerBody body = (TCompoundTriggerBody) trigger.getTriggerBody();
        // The g_rows declaration sits at trigger level, outside the timing points.
        assertEquals(1, body.getDeclareStatements().size());
        assertEquals(2, body.getTimingPointList().size());
        // Timing points stay in source order, so index 1 is AFTER EACH ROW.
        TTimingPoint row = (TTimingPoint) body.getTimingPointList().getElement(1);
        assertEquals(TTimingPoint.ETimingPoint.afterEachRow, row.getTimingPoint());
        // Its block holds the counter update and the :new assignment.
        assertEquals(2, row.getStmts().size());
        TPlsqlCreateTrigger simple = (TPlsqlCreateTrigger) p.sqlstatements.get(1);
        assertNotNull(simple.getWhenCondition());
        // A simple trigger's body is a plain block, unlike the compound body above.
        assertTrue(simple.getTriggerBody() instanceof TCommonBlock);
        p = ok(EDbVendor.dbvoracle, "CREATE TRIGGER ddl_trg BEFORE DROP OR TRUNCATE ON hr.SCHEMA BEGIN NULL; END;");
        trigger = (TPlsqlCreateTrigger) p.sqlstatements.get(0);
        // DROP OR TRUNCATE gives two event items on the schema.
        assertEquals(2, trigger.getTriggeringClause().getEventClause().getEventItems().size());
        // The DDL event name keeps its source case here.
        assertEquals("TRUNCATE", trigger.getTriggeringClause().getEventClause().getEventItems().getElement(1).getEventName());
        // LOGON on a table is rejected at the table name: CREATE fills 1-6, TRIGGER 8-14, t is at
        // 16, AFTER fills 18-22, LOGON 24-28, ON 30-31, and emp starts at 33.
        assertEquals(33, ParserTest.parse(EDbVendor.dbvoracle, "CREATE TRIGGER t AFTER LOGON ON emp BEGIN NULL; END;")
                .getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void typesAndTypeBody() {
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE OR REPLACE TYPE shape_t AS OBJECT (\n"
                + "  name VARCHAR2(30), area NUMBER,\n"
                + "  MEMBER FUNCTION get_area RETURN NUMBER\n"
                + ") NOT FINAL;\n/\n"
                + "CREATE OR REPLACE TYPE BODY shape_t AS\n"
                + "  MEMBER FUNCTION get_area RETURN NUMBER IS BEGIN RETURN area; END;\n"
                + "END;\n/\n"
                + "CREATE TYPE num_list AS TABLE OF NUMBER;\n"
                + "CREATE TYPE phones AS VARRAY(5) OF VARCHAR2(20);\n");
        TPlsqlCreateType_Placeholder object = (TPlsqlCreateType_Placeholder) p.sqlstatements.get(0);
        // AS OBJECT selects the object variant of the placeholder class, which is read through
        // getObjectStatement.
        assertEquals(EOracleCreateType.octObject, object.getCreatedType());
        assertEquals("shape_t", object.getObjectStatement().getTypeName().toString());
        // Only the two data attributes count; the member function spec is not an attribute.
        assertEquals(2, object.getObjectStatement().getAttributes().size());
        TPlsqlCreateTypeBody body = (TPlsqlCreateTypeBody) p.sqlstatements.get(1);
        assertEquals("get_area", ((TPlsqlCreateFunction) body.getBodyStatements().get(0)).getFunctionName().toString());
        // A member subprogram's statement starts at the MEMBER keyword, not at FUNCTION.
        assertEquals("MEMBER", body.getBodyStatements().get(0).getStartToken().toString());
        TPlsqlCreateType_Placeholder table = (TPlsqlCreateType_Placeholder) p.sqlstatements.get(2);
        assertEquals(EOracleCreateType.octNestedTable, table.getCreatedType());
        // AS TABLE OF selects the nested table variant, whose element type is NUMBER.
        assertEquals("NUMBER", table.getNestedTableStatement().getElementDataType().toString());
        TPlsqlCreateType_Placeholder varray = (TPlsqlCreateType_Placeholder) p.sqlstatements.get(3);
        // The VARRAY bound is kept as the expression text 5.
        assertEquals("5", varray.getVarrayStatement().getSizeLimit().toString());
    }

    @Test
    public void executeImmediateForallAndDynamicSql() {
        TGSqlParser p = ok(EDbVendor.dbvoracle, "DECLARE\n"
                + "  TYPE id_list IS TABLE OF NUMBER INDEX BY PLS_INTEGER;\n"
                + "  v_ids id_list;\n"
                + "  v_cnt NUMBER;\n"
                + "BEGIN\n"
                + "  EXECUTE IMMEDIATE 'SELECT count(*) FROM emp WHERE deptno = :d' INTO v_cnt USING IN 20;\n"
                + "  FORALL i IN 1 .. v_ids.COUNT SAVE EXCEPTIONS DELETE FROM emp WHERE empno = v_ids(i);\n"
                + "  SELECT empno BULK COLLECT INTO v_ids FROM emp;\n"
                + "  DELETE FROM emp RETURNING empno BULK COLLECT INTO v_ids;\n"
                + "END;\n/\n");
        TCommonBlock block = (TCommonBlock) p.sqlstatements.get(0);
        TPlsqlExecImmeStmt exec = (TPlsqlExecImmeStmt) block.getBodyStatements().get(0);
        // INTO and USING are split out: the INTO target is one list, and the bind value is kept
        // without its IN mode word.
        assertEquals("v_cnt", exec.getIntoVariables().getExpression(0).toString());
        assertEquals("20", exec.getBindArguments().getBindArgument(0).toString());
        // The literal SQL text is parsed into statements of its own, so the table in its FROM
        // clause can be read.
        TSelectSqlStatement dynamic = (TSelectSqlStatement) exec.getDynamicStatements().get(0);
        assertEquals("emp", dynamic.tables.getTable(0).getName());
        TPlsqlForallStmt forall = (TPlsqlForallStmt) block.getBodyStatements().get(1);
        // The upper bound after the .. keeps the collection method call.
        assertEquals("v_ids.COUNT", forall.getUpper_bound().toString());
        // FORALL wraps exactly one DML statement.
        assertTrue(forall.getStatement() instanceof TDeleteSqlStatement);
        // BULK COLLECT INTO adds nothing to the select list, which keeps only empno.
        assertEquals(1, ((TSelectSqlStatement) block.getBodyStatements().get(2)).getResultColumnList().size());
        // RETURNING ... BULK COLLECT INTO sets the bulk flag on the returning clause.
        assertTrue(((TDeleteSqlStatement) block.getBodyStatements().get(3)).getReturningClause().isBulkCollect());
    }

    @Test
    public void sequenceLibraryDirectoryAndCall() {
        TGSqlParser p = ok(EDbVendor.dbvoracle, "CREATE SEQUENCE emp_seq START WITH 1000 INCREMENT BY 1 NOCACHE NOCYCLE;\n"
                + "CREATE OR REPLACE LIBRARY c_utils AS '/u01/lib/utils.so';\n"
                + "CREATE DIRECTORY data_dir AS '/u01/data';\n"
                + "EXEC emp_pkg.bump(7369, 5);");
        assertEquals("emp_seq", ((TOracleCreateSequenceStmt) p.sqlstatements.get(0)).getSequenceName().toString());
        assertEquals("c_utils", ((TOracleCreateLibraryStmt) p.sqlstatements.get(1)).getLibraryName().toString());
        // The directory path keeps its quotes.
        assertEquals("'/u01/data'", ((TOracleCreateDirectoryStmt) p.sqlstatements.get(2)).getPath().toString());
        // EXEC followed by a call becomes a basic statement.
        assertTrue(p.sqlstatements.get(3) instanceof TBasicStmt);
        // START WITH without a value gives exactly one error.
        assertEquals(1, ParserTest.parse(EDbVendor.dbvoracle, "CREATE SEQUENCE s START WITH;").getErrorCount());
        // SQL*Plus commands end at the end of their line
        p = ok(EDbVendor.dbvoracle, "EXEC dbms_stats.gather_table_stats('HR', 'EMP')\nSHOW ERRORS\nVARIABLE x NUMBER\nEXEC :x := f(1)\n"
                + "PRINT x\n@setup.sql\nSET LONG 1000\nSELECT 1 FROM dual;");
        // This EXEC has no semicolon but still ends at its line break, and its expression is the
        // call alone.
        assertEquals("dbms_stats.gather_table_stats('HR', 'EMP')", ((TBasicStmt) p.sqlstatements.get(0)).getExpr().toString());
        // EXEC with := becomes an assignment whose expression is the right-hand side.
        assertEquals("f(1)", ((TAssignStmt) p.sqlstatements.get(3)).getExpression().toString());
        // Eight lines give eight statements: each SQL*Plus command is one, and only the final
        // SELECT uses a semicolon.
        assertEquals(8, p.sqlstatements.size());
        // The @ script line, at index 5, is kept as a placeholder statement.
        assertTrue(p.sqlstatements.get(5) instanceof TPlsqlDummyStmt);
        assertTrue(p.sqlstatements.get(7) instanceof TSelectSqlStatement);
    }
}
