/*
 * Checks how the parser builds node trees for Teradata syntax. Covered are stored procedures with
 * declarations, handlers and IF bodies; USING and LOCKING modifiers that wrap the request after
 * them; EXEC, GIVE, ABORT and macros; and COLLECT STATISTICS, EXPAND ON and TD_UNPIVOT. Short
 * keyword forms, the classes given to less common statements, and error columns are also checked.
 * Each test parses with ParserTest.ok, or with parse where errors are expected, then walks from
 * sqlstatements down into child statements, clauses and tables.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.teradata.TCollectColumnIndex;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.teradata.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

public class TeradataTest {

    @Test
    public void procedureWithBody() {
        // The body mixes the short forms SEL and UPD with colon-prefixed variables, so both must
        // parse inside a procedure body.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "CREATE PROCEDURE sales.upd (IN p_id INTEGER, OUT p_cnt INTEGER)\nBEGIN\n"
                + "  DECLARE v_cnt INTEGER DEFAULT 0;\n"
                + "  DECLARE EXIT HANDLER FOR SQLEXCEPTION SET p_cnt = -1;\n"
                + "  SEL COUNT(*) INTO :v_cnt FROM orders WHERE cust_id = :p_id;\n"
                + "  IF v_cnt > 0 THEN UPD orders SET status = 'X' WHERE cust_id = p_id; END IF;\n"
                + "  SET p_cnt = v_cnt;\nEND;");
        TTeradataCreateProcedure proc = (TTeradataCreateProcedure) p.sqlstatements.get(0);
        assertEquals("sales.upd", proc.getProcedureName().toString());
        assertEquals(2, proc.getParameterDeclarations().size());
        // The second parameter, the OUT one at index 1, reports mode 2.
        assertEquals(2, proc.getParameterDeclarations().getParameterDeclarationItem(1).getMode());
        // The whole BEGIN...END body is the first body statement, a TCommonBlock. Its two
        // DECLAREs, the variable and the exit handler, count as declarations. SEL, IF and SET make
        // up the three body statements.
        TCommonBlock body = (TCommonBlock) proc.getBodyStatements().get(0);
        assertEquals(2, body.getDeclareStatements().size());
        assertEquals(3, body.getBodyStatements().size());
        assertEquals("orders", ((TSelectSqlStatement) body.getBodyStatements().get(0)).tables.getTable(0).getName());
        // The UPD inside IF...THEN is reached only through the IF's then-statements, not at block
        // level.
        TUpdateSqlStatement update = (TUpdateSqlStatement) ((TIfStmt) body.getBodyStatements().get(1)).getThenStatements().get(0);
        assertEquals("orders", update.tables.getTable(0).getName());
    }

    @Test
    public void usingAndLockingWithTheirRequests() {
        // USING and LOCKING each absorb the request that follows, so the INSERT and the SELECT are
        // children of statements 0 and 1, not entries of their own.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "USING (a INTEGER, b VARCHAR(10)) INSERT INTO t1 VALUES (:a, :b);\n"
                + "LOCKING TABLE sales.orders FOR ACCESS SELECT id FROM sales.orders;");
        TTeradataUsing using = (TTeradataUsing) p.sqlstatements.get(0);
        assertEquals(2, using.getColumnDefinitionList().size());
        assertEquals("b", using.getColumnDefinitionList().getColumn(1).getColumnName().toString());
        assertTrue(using.getSqlRequest() instanceof TInsertSqlStatement);
        TTeradataLock lock = (TTeradataLock) p.sqlstatements.get(1);
        // The object kind, the lock mode and the object name come back as three separate parts of
        // the LOCKING modifier.
        assertEquals("TABLE", lock.getDatabase_table_view().toString());
        assertEquals("ACCESS", lock.getLockMode().toString());
        assertEquals("sales.orders", lock.getObjectName().toString());
        assertEquals("orders", ((TSelectSqlStatement) lock.getSqlRequest()).tables.getTable(0).getName());
    }

    @Test
    public void execGiveAbortAndMacro() {
        // Index 2 must be the ABORT, so the EXEC and GIVE lines each have to end up as exactly one
        // statement.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "EXEC sales.report (1, 'x');\nGIVE finance TO admin_db;\n"
                + "ABORT 'no rows' FROM t1 WHERE t1.a IS NULL;\n"
                + "REPLACE MACRO get_emp (dept INTEGER DEFAULT 10) AS (SELECT name FROM emp WHERE dept_no = :dept);");
        TTeradataExecute exec = (TTeradataExecute) p.sqlstatements.get(0);
        assertEquals("sales.report", exec.getMacroName().toString());
        assertEquals(2, exec.getParameters().size());
        TTeradataGive give = (TTeradataGive) p.sqlstatements.get(1);
        assertEquals("finance", give.getDb_or_user_name().toString());
        assertEquals("admin_db", give.getRecipient_name().toString());
        TTeradataAbort abort = (TTeradataAbort) p.sqlstatements.get(2);
        // The abort message keeps its surrounding quotes.
        assertEquals("'no rows'", abort.getAbortMessage());
        assertEquals("t1", abort.tables.getTable(0).getName());
        assertNotNull(abort.getWhereClause());
        TTeradataCreateMacro macro = (TTeradataCreateMacro) p.sqlstatements.get(3);
        assertEquals("get_emp", macro.getMacroName().toString());
        // The one macro parameter carries a DEFAULT. The parenthesized SELECT after AS becomes the
        // macro's first body statement.
        assertEquals(1, macro.getParameterDeclarations().size());
        assertEquals("emp", ((TSelectSqlStatement) macro.getBodyStatements().get(0)).tables.getTable(0).getName());
    }

    @Test
    public void collectStatistics() {
        // One statement holds a column group, an index and a FROM option, each kept apart in the
        // result.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "COLLECT STATISTICS COLUMN (a, b), INDEX idx1 ON sales.orders FROM t2 COLUMN (y);");
        TTeradataCollectStatistics stats = (TTeradataCollectStatistics) p.sqlstatements.get(0);
        assertEquals("sales.orders", stats.getTableName().toString());
        TCollectColumnIndex column = stats.getColumnIndexList().getElement(0);
        assertTrue(column.isColumn());
        assertEquals(2, column.getColumnNameList().size());
        // The columns in COLUMN (a, b) are linked to sales.orders even though the ON clause comes
        // after them.
        assertEquals("orders", column.getColumnNameList().getObjectName(0).getSourceTable().getName());
        assertEquals("idx1", stats.getColumnIndexList().getElement(1).getIndexName().toString());
        // The FROM option keeps its own table, t2, and its own single column, y, apart from the
        // main target.
        assertEquals("t2", stats.getFromOption().getTableName().toString());
        assertEquals(1, stats.getFromOption().getColumnNameList().size());
    }

    @Test
    public void selectWithExpandOn() {
        TGSqlParser p = ok(EDbVendor.dbvteradata, "SELECT id, pd FROM emp_period EXPAND ON duration AS pd BY INTERVAL '1' DAY;");
        TSelectSqlStatement select = (TSelectSqlStatement) p.sqlstatements.get(0);
        TExpandOnClause expand = select.getExpandOnClause();
        assertEquals("duration", expand.getExpandExpression().toString());
        assertEquals("pd", expand.getExpandColumnAlias().getAliasName().toString());
        assertNotNull(expand.getByIntervalLiteral());
        // The alias pd in EXPAND ON does not add a table, so emp_period is the only one.
        assertEquals(1, select.tables.size());
        p = ok(EDbVendor.dbvteradata, "SELECT * FROM TD_UNPIVOT(ON sales USING VALUE_COLUMNS('amt') UNPIVOT_COLUMN('mon')"
                + " COLUMN_LIST('jan', 'feb')) AS dt;");
        // the ON table comes first, its string-named columns linked to it
        TTable sales = ((TSelectSqlStatement) p.sqlstatements.get(0)).tables.getTable(0);
        assertEquals("sales", sales.getName());
        // Four columns are linked to sales, one for each quoted name in VALUE_COLUMNS,
        // UNPIVOT_COLUMN and COLUMN_LIST.
        assertEquals(4, sales.getLinkedColumns().size());
        // The TD_UNPIVOT function table comes second, and its COLUMN_LIST keeps the two quoted
        // entries.
        TTable table = ((TSelectSqlStatement) p.sqlstatements.get(0)).tables.getTable(1);
        assertEquals(2, table.getFromTable().getTdUnpivot().getColumnListInString().size());
    }

    @Test
    public void shortFormsReachTheLongOnes() {
        // BT has no class of its own and lands as unknown. ET and END TRANSACTION both reach the
        // end-transaction class, and SEL, INS, UPD and DEL reach the full statement classes.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "BT;\nSEL a FROM t QUALIFY ROW_NUMBER() OVER (ORDER BY b) = 1;\n"
                + "INS INTO t (a) VALUES (1);\nUPD t SET a = 2;\nDEL FROM t WHERE a = 1;\nET;\nEND TRANSACTION;");
        assertEquals(TUnknownSqlStatement.class, ParserTest.classOf(p, 0));
        TSelectSqlStatement select = (TSelectSqlStatement) p.sqlstatements.get(1);
        assertEquals("t", select.tables.getTable(0).getName());
        assertEquals(TInsertSqlStatement.class, ParserTest.classOf(p, 2));
        assertEquals(TUpdateSqlStatement.class, ParserTest.classOf(p, 3));
        assertEquals(TDeleteSqlStatement.class, ParserTest.classOf(p, 4));
        assertEquals(TEndTran.class, ParserTest.classOf(p, 5));
        assertEquals(TEndTran.class, ParserTest.classOf(p, 6));
    }

    @Test
    public void otherTeradataStatements() {
        // Each line takes a separate Teradata class: HELP TABLE becomes a stub and CREATE JOIN
        // INDEX a not-implemented statement. The trigger's parenthesized INSERT stays inside
        // CREATE TRIGGER.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "GRANT SELECT ON sales TO bob;\nROLLBACK WORK;\nSET ROLE admin;\nSET SESSION COLLATION ASCII;\n"
                + "SET TIME ZONE LOCAL;\nEND LOGGING ON ALL ON DATABASE sales;\nDROP JOIN INDEX ji1;\nHELP TABLE t1;\n"
                + "CREATE JOIN INDEX ji AS SELECT a FROM t;\n"
                + "CREATE TRIGGER trg1 AFTER INSERT ON t1 REFERENCING NEW AS n FOR EACH ROW (INSERT INTO log1 VALUES (n.a));");
        Class<?>[] classes = {TTeradataGrant.class, TTeradataRollback.class, TTeradataSetRole.class, TTeradataSetSession.class,
                TTeradataSetTimezone.class, TTeradataEndLogging.class, TTeradataDropDbObject.class, TTeradataStmtStub.class,
                TTeradataNotImplement.class, TTeradataCreateTrigger.class};
        // Only the first ten statements are compared, by index, in the order they appear in the
        // input.
        for (int i = 0; i < classes.length; i++) assertEquals(classes[i], ParserTest.classOf(p, i));
    }

    @Test
    public void indexAndBadSyntax() {
        // UNIQUE sets the flag on the index definition. The two columns and the ON table are kept
        // apart from the index name.
        TGSqlParser p = ok(EDbVendor.dbvteradata, "CREATE UNIQUE INDEX idx1 (a, b) ON t1;");
        TTeradataCreateIndex index = (TTeradataCreateIndex) p.sqlstatements.get(0);
        assertTrue(index.getIndexDefinition().isUnique());
        assertEquals(2, index.getIndexDefinition().getIndexColumns().size());
        assertEquals("t1", index.getTableName().toString());
        TGSqlParser bad = ParserTest.parse(EDbVendor.dbvteradata, "GIVE finance admin;\nGRANT SELECT ON t1 TO;");
        assertEquals(2, bad.getErrorCount());
        assertEquals(14, bad.getSyntaxErrors().get(0).columnNo);
        assertEquals(22, bad.getSyntaxErrors().get(1).columnNo);
    }
}
