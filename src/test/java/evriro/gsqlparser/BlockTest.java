/*
 * Parses one Oracle anonymous block through ParserTest.parse and walks the statement tree the
 * parser builds from it: declarations, cursor, loop, IF/ELSIF/ELSE, and a labelled nested block
 * with its exception handler. A second test reads the same tree to show which names become table
 * columns and which are treated as block variables. The last test checks assignment targets and
 * expressions, and a PostgreSQL RAISE with a level, a format string and arguments.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.stmt.*;
import org.junit.Test;

import static org.junit.Assert.*;

public class BlockTest {

    /**
     * Fixture shared by both block tests; each line ends in '\n' so that parser line numbers match
     * the line order here, and the trailing "/" closes the block as in SQL*Plus.
     */
    static final String BLOCK = "DECLARE\n"
            + "  v_total number := 0;\n"
            + "  ename varchar2(30);\n"
            + "  CURSOR c1 (p_dept number) IS SELECT ename, sal FROM emp WHERE deptno = p_dept;\n"
            + "BEGIN\n"
            + "  OPEN c1(10);\n"
            + "  LOOP\n"
            + "    FETCH c1 INTO ename, v_total;\n"
            + "    EXIT WHEN v_total > 100;\n"
            + "  END LOOP;\n"
            + "  CLOSE c1;\n"
            + "  IF v_total > 10 THEN v_total := v_total + 1;\n"
            + "  ELSIF v_total > 5 THEN UPDATE emp SET sal = v_total WHERE ename = ename;\n"
            + "  ELSE RAISE too_many;\n"
            + "  END IF;\n"
            + "  <<inner>> BEGIN\n"
            + "    SELECT count(*) INTO v_total FROM emp WHERE sal > v_total;\n"
            + "  EXCEPTION WHEN no_data_found THEN v_total := 0;\n"
            + "  END inner;\n"
            + "END;\n/\n";

    @Test
    public void blockWithDeclarationsCursorLoopIfAndNestedBlock() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, BLOCK);
        assertEquals(0, p.getErrorCount());
        TCommonBlock block = (TCommonBlock) p.sqlstatements.get(0);
        // The three declarations are v_total, ename and cursor c1, in that order, so index 2 is
        // the cursor.
        assertEquals(3, block.getDeclareStatements().size());
        assertTrue(block.getDeclareStatements().get(0) instanceof TVarDeclStmt);
        TCursorDeclStmt cursor = (TCursorDeclStmt) block.getDeclareStatements().get(2);
        assertEquals("c1", cursor.getCursorName().toString());
        assertEquals(1, cursor.getCursorParameterDeclarations().size());
        assertEquals("emp", cursor.getSubquery().tables.getTable(0).getName());

        TStatementList body = block.getBodyStatements();
        // Five body statements: OPEN, LOOP, CLOSE, the IF chain and the nested labelled block;
        // anything inside LOOP or IF does not count here.
        assertEquals(5, body.size());
        assertEquals("c1", ((TOpenStmt) body.get(0)).getCursorName().toString());
        TLoopStmt loop = (TLoopStmt) body.get(1);
        assertEquals(2, ((TFetchStmt) loop.getBodyStatements().get(0)).getVariableNames().size());
        assertTrue(loop.getBodyStatements().get(1) instanceof TExitStmt);
        assertTrue(body.get(2) instanceof TCloseStmt);
        TIfStmt ifStmt = (TIfStmt) body.get(3);
        assertTrue(ifStmt.getThenStatements().get(0) instanceof TAssignStmt);
        TElsifStmt elsif = (TElsifStmt) ifStmt.getElseifStatements().get(0);
        assertEquals("v_total > 5", elsif.getCondition().toString());
        assertEquals("too_many", ((TRaiseStmt) ifStmt.getElseStatements().get(0)).getExceptionName().toString());
        assertTrue(body.get(4) instanceof TCommonBlock);
        TCommonBlock inner = (TCommonBlock) body.get(4);
        assertEquals("inner", inner.getLabelName().toString());
        assertEquals("inner", inner.getEndlabelName().toString());
        assertEquals(1, inner.getExceptionClause().getHandlers().size());
        // The nested block points back to the outermost statement as its top statement, not to any
        // intermediate node.
        assertSame(block, inner.getTopStatement());
        // a body statement ends with ';'
        TSyntaxError e = ParserTest.parse(EDbVendor.dbvoracle, BLOCK.replace("CLOSE c1;", "CLOSE c1")).getSyntaxErrors().get(0);
        assertEquals(12, e.lineNo);
        assertEquals(3, e.columnNo);
    }

    @Test
    public void declaredNamesAreVariablesNotColumns() {
        TCommonBlock block = (TCommonBlock) ParserTest.parse(EDbVendor.dbvoracle, BLOCK).sqlstatements.get(0);
        TIfStmt ifStmt = (TIfStmt) block.getBodyStatements().get(3);
        TUpdateSqlStatement update = (TUpdateSqlStatement) ((TElsifStmt) ifStmt.getElseifStatements().get(0)).getThenStatements().get(0);
        // sal is a column; v_total and ename are declared in the block, so neither is linked
        assertEquals(1, update.tables.getTable(0).getLinkedColumns().size());
        TCursorDeclStmt cursor = (TCursorDeclStmt) block.getDeclareStatements().get(2);
        TObjectName parameter = cursor.getSubquery().getWhereClause().getCondition().getRightOperand().getObjectOperand();
        // p_dept is a cursor parameter, so the right side of deptno = p_dept gets no source table.
        assertNull(parameter.getSourceTable());
        // ename is declared in the block, so of the cursor's names only sal and deptno link to
        // emp, giving 2.
        assertEquals(2, cursor.getSubquery().tables.getTable(0).getLinkedColumns().size());
    }

    @Test
    public void assignmentAndRaiseLevels() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "BEGIN x.y := f(1) + 2; RAISE; END;");
        TAssignStmt assign = (TAssignStmt) ((TCommonBlock) p.sqlstatements.get(0)).getBodyStatements().get(0);
        assertEquals("x.y", assign.getVariableName().toString());
        assertEquals("f(1) + 2", assign.getExpression().toString());
        // A bare PostgreSQL RAISE outside any block parses as a top-level statement.
        p = ParserTest.parse(EDbVendor.dbvpostgresql, "RAISE NOTICE 'total %', t");
        TRaiseStmt raise = (TRaiseStmt) p.sqlstatements.get(0);
        assertEquals(ERaiseLevel.notice, raise.getRaiseLevel());
        assertEquals("'total %'", raise.getFormatString().toString());
        assertEquals(1, raise.getExprList().size());
    }
}
