/*
 * Exercises the parser on scripts for the dbvmssql and dbvsybase vendors, checking how a
 * multi-statement script is cut into sqlstatements and what each statement class exposes through
 * its getters and nodes. Each test builds one parser through ParserTest.ok or ParserTest.parse,
 * then reads statements by index. Every index in an assertion therefore depends on the order and
 * count of statements in its script string. ParserTest.parse is used where the script is
 * malformed, and the errors it reports are then read.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExecParameter;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;
import evriro.gsqlparser.nodes.mssql.TMssqlBeginDialogSqlNode;
import evriro.gsqlparser.stmt.TMssqlCreateType;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.TWhileStmt;
import evriro.gsqlparser.stmt.mssql.*;
import evriro.gsqlparser.stmt.sybase.TSybaseDeleteStatistics;
import evriro.gsqlparser.stmt.sybase.TSybaseInsertBulk;
import evriro.gsqlparser.stmt.sybase.TSybaseWritetext;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

/** SQL Server and Sybase statements. */
public class MssqlTest {

    @Test
    public void scriptSplitsAtGoAndWhereTheNextStatementBegins() {
        // Lines run 1 USE, 2 GO, 3 DECLARE, 4 PRINT, 5 SELECT, 6 BEGIN TRAN, 7 UPDATE, 8 COMMIT, 9
        // GO, 10 DEALLOCATE, 11 CLOSE; the two GO lines make no statement, so eleven lines give
        // nine statements, indexed 0 to 8.
        TGSqlParser p = ok(EDbVendor.dbvmssql, "USE sales\nGO\nDECLARE @n int = 1\nPRINT @n\n"
                + "SELECT a FROM t\nBEGIN TRAN\nUPDATE t SET a = 1\nCOMMIT\nGO\nDEALLOCATE c\nCLOSE c");
        assertEquals(9, p.sqlstatements.size());
        // Index 1 is the DECLARE, since USE is index 0; its variable name keeps the @ sign.
        assertEquals(TVarDeclStmt.class, p.sqlstatements.get(1).getClass());
        assertEquals("@n", ((TVarDeclStmt) p.sqlstatements.get(1)).getVariableName().toString());
        // PRINT and BEGIN TRAN have no class of their own here and come back as TMssqlStmtStub.
        assertEquals(TMssqlStmtStub.class, p.sqlstatements.get(2).getClass());
        assertEquals(ESqlStatementType.sstselect, p.sqlstatements.get(3).sqlstatementtype);
        assertEquals(TMssqlStmtStub.class, p.sqlstatements.get(4).getClass());
        assertEquals(ESqlStatementType.sstupdate, p.sqlstatements.get(5).sqlstatementtype);
        assertEquals(10, p.sqlstatements.get(7).getStartToken().lineNo);
        assertEquals("c", ((TMssqlClose) p.sqlstatements.get(8)).getCursorName().toString());
        // a label is a statement of its own, after a stub or a select list; a ';' alone is none
        assertEquals(6, ok(EDbVendor.dbvmssql, "PRINT @n\nretry:\nSELECT a FROM t\ndone:\nGOTO retry\nGO\n"
                + ";WITH c AS (SELECT 1 AS x) SELECT x FROM c").sqlstatements.size());
        // a statement that lacks its end at the next one's start ends there, and the next one is parsed
        p = ParserTest.parse(EDbVendor.dbvmssql, "DECLARE @a\nSELECT 1");
        assertEquals(2, p.getSyntaxErrors().get(0).lineNo);
        assertEquals(ESqlStatementType.sstselect, p.sqlstatements.get(1).sqlstatementtype);
    }

    @Test
    public void executeWithNamedAndOutputParameters() {
        // Three parameters are given: @id = 42, @total = @t OUTPUT and a bare DEFAULT; the list is
        // indexed from 0, so the OUTPUT one is index 1.
        TGSqlParser p = ok(EDbVendor.dbvmssql, "EXEC @rc = dbo.usp_total @id = 42, @total = @t OUTPUT, DEFAULT\n"
                + "EXECUTE ('SELECT ' + @cols + ' FROM t')\nEXEC dbo.usp_refresh WITH RECOMPILE\n"
                + "EXECUTE AS LOGIN = 'clerk' WITH NO REVERT");
        TMssqlExecute exec = (TMssqlExecute) p.sqlstatements.get(0);
        assertEquals("@rc", exec.getReturnStatus().toString());
        assertEquals("dbo.usp_total", exec.getModuleName().toString());
        assertEquals(3, exec.getParameters().size());
        TExecParameter total = exec.getParameters().getExecParameter(1);
        assertEquals("@total", total.getParameterName().toString());
        assertEquals("@t", total.getParameterValue().toString());
        // A parameter marked OUTPUT reports mode 4.
        assertEquals(4, total.getParameterMode());
        assertEquals("42", exec.getParameters().getExecParameter(0).getParameterValue().toString());
        exec = (TMssqlExecute) p.sqlstatements.get(1);
        // EXECUTE of a string expression names no module; the concatenation of literals and @cols
        // gives one string value.
        assertNull(exec.getModuleName());
        assertEquals(1, exec.getStringValues().size());
        exec = (TMssqlExecute) p.sqlstatements.get(2);
        assertEquals(TExecuteOption.EExecuteOptionType.recompile, exec.getExecuteOption().getOptionType());
        // EXECUTE AS is parsed as its own class, not as TMssqlExecute, with the login kind, the
        // quoted name and the NO REVERT flag held on its node.
        TMssqlExecuteAs as = (TMssqlExecuteAs) p.sqlstatements.get(3);
        assertEquals("LOGIN", as.getExecuteAsNode().getLoginToken().toString());
        assertEquals("'clerk'", as.getExecuteAsNode().getLoginName().toString());
        assertTrue(as.getExecuteAsNode().isNoRevert());
    }

    @Test
    public void blockWithBreakInsideWhile() {
        // The loop body is a single BEGIN...END block holding SET, IF and PRINT; BREAK belongs to
        // the IF, so the block has three statements with the IF at index 1.
        TGSqlParser p = ok(EDbVendor.dbvmssql, "WHILE @i < 10\nBEGIN\n  SET @i = @i + 1\n  IF @i = 5 BREAK\n"
                + "  PRINT @i\nEND\nBEGIN TRY SELECT 1 END TRY BEGIN CATCH RAISERROR ('x', 16, 1) END CATCH");
        TWhileStmt loop = (TWhileStmt) p.sqlstatements.get(0);
        assertEquals("@i < 10", loop.getCondition().toString());
        TMssqlBlock block = (TMssqlBlock) loop.getBodyStatements().get(0);
        assertEquals(3, block.getBodyStatements().size());
        assertEquals(ESqlStatementType.sst_ifstmt, block.getBodyStatements().get(1).sqlstatementtype);
        // After the nested loop and blocks close, one frame is left on the frame stack.
        assertEquals(1, p.getFrameStack().size());
        // The CATCH block is not a separate top-level statement: it is the second body statement
        // of the TRY block, after SELECT 1.
        TMssqlBlock tryBlock = (TMssqlBlock) p.sqlstatements.get(1);
        assertEquals(2, tryBlock.getBodyStatements().size());
        assertEquals(TMssqlBlock.class, tryBlock.getBodyStatements().get(1).getClass());
    }

    @Test
    public void bulkInsertCreateTypeAndServiceBroker() {
        // Eight statements separated only by line breaks, with no GO or semicolon, are still split
        // one per line, which the indexes 0 to 7 below rely on.
        TGSqlParser p = ok(EDbVendor.dbvmssql, "BULK INSERT dbo.orders FROM 'C:\\data\\o.csv' WITH (FIRSTROW = 2)\n"
                + "CREATE TYPE dbo.ssn FROM varchar(11) NOT NULL\nCREATE TYPE u EXTERNAL NAME asm.[Utf8]\n"
                + "BEGIN DIALOG CONVERSATION @h FROM SERVICE [//a/init] TO SERVICE '//a/target' ON CONTRACT c "
                + "WITH ENCRYPTION = OFF\nBEGIN CONVERSATION TIMER (@h) TIMEOUT = 120\n"
                + "DENY SELECT ON OBJECT::dbo.orders TO clerk\nCREATE EVENT SESSION waits ON SERVER "
                + "ADD EVENT sqlos.wait_info (WHERE duration > 1) WITH (MAX_MEMORY = 4 MB)\n"
                + "CREATE EXTERNAL DATA SOURCE hd WITH (TYPE = HADOOP, LOCATION = 'hdfs://h:8020')");
        TMssqlBulkInsert bulk = (TMssqlBulkInsert) p.sqlstatements.get(0);
        assertEquals("dbo.orders", bulk.getTableName().toString());
        // The data file keeps its quotes; the doubled backslashes in the Java literal are single
        // backslashes in the SQL text.
        assertEquals("'C:\\data\\o.csv'", bulk.getDatafile().toString());
        TMssqlCreateType type = (TMssqlCreateType) p.sqlstatements.get(1);
        assertEquals("dbo.ssn", type.getType_name().toString());
        // The base type name excludes the length (11).
        assertEquals("varchar", type.getBase_type().getDataTypeName());
        assertTrue(type.isNotNull());
        // The external name keeps its square brackets.
        assertEquals("asm.[Utf8]", ((TMssqlCreateType) p.sqlstatements.get(2)).getExternalName().toString());
        // TMssqlBeginDialog keeps its fields without getters: its node holds them
        TMssqlBeginDialogSqlNode dialog = (TMssqlBeginDialogSqlNode) p.sqlstatements.get(3).rootNode;
        assertEquals("@h", dialog.getDialogHandle().toString());
        // Service names come back as written, one bracketed and one quoted.
        assertEquals("[//a/init]", dialog.getInitiatorServiceName().toString());
        assertEquals("'//a/target'", dialog.getTargetServiceName().toString());
        assertEquals(TMssqlBeginConversationTimer.class, p.sqlstatements.get(4).getClass());
        assertEquals(TDenyStmt.class, p.sqlstatements.get(5).getClass());
        assertEquals("waits", ((TCreateEventSession) p.sqlstatements.get(6)).getEventSessionName().toString());
        assertEquals("hd", ((TCreateExternalDataSourceStmt) p.sqlstatements.get(7)).getDataSourceName().toString());
    }

    @Test
    public void sybaseStatements() {
        // Each WRITETEXT part is read from the statement's node: the column, the text pointer and
        // the quoted data after WITH LOG.
        TGSqlParser p = ok(EDbVendor.dbvsybase, "WRITETEXT blurbs.copy @ptr WITH LOG 'text'\n"
                + "INSERT BULK pubs..titles\nDELETE STATISTICS titles (price, pubdate)");
        TSybaseWritetext write = (TSybaseWritetext) p.sqlstatements.get(0);
        assertEquals("blurbs.copy", write.getWritetextNode().getColumnName().toString());
        assertEquals("@ptr", write.getWritetextNode().getText_pointer().toString());
        assertEquals("'text'", write.getWritetextNode().getWriteData().toString());
        // pubs..titles has an empty part between the dots; getObjectString returns only the last
        // part, titles.
        assertEquals("titles", ((TSybaseInsertBulk) p.sqlstatements.get(1)).getInsertBulkNode().getTableName().getObjectString());
        TSybaseDeleteStatistics delete = (TSybaseDeleteStatistics) p.sqlstatements.get(2);
        assertEquals(2, delete.getDeleteStatisticsNode().getColumnList().size());
        // Under dbvmssql, a bare identifier after FROM in place of a quoted data file gives
        // exactly one error.
        assertEquals(1, ParserTest.parse(EDbVendor.dbvmssql, "BULK INSERT t FROM x").getErrorCount());
    }
}
