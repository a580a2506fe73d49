/*
 * Checks how the dbvmysql parser classifies SET, SHOW, PREPARE, SIGNAL and routine statements, and
 * which parts of each it exposes. The ROUTINES script is written with DELIMITER so that the
 * semicolons inside the procedure and function bodies stay within them. The routine test then
 * walks from a routine to its block, its declarations and its nested loop bodies. The assertions
 * index statements and body lists by position, so each depends on the exact order of statements in
 * its input.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mysql.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.ok;
import static org.junit.Assert.*;

public class MysqlTest {

    @Test
    public void setFormsTakeTheirBranches() {
        // Five SET statements, one per branch: NAMES with a collation, CHARACTER SET, variable
        // assignments, PASSWORD and SESSION TRANSACTION.
        TGSqlParser p = ok(EDbVendor.dbvmysql, "SET NAMES utf8mb4 COLLATE utf8mb4_unicode_ci;\nSET CHARACTER SET latin1;\n"
                + "SET @total = 0, GLOBAL max_connections = 500;\nSET PASSWORD FOR 'bob'@'localhost' = 'secret';\n"
                + "SET SESSION TRANSACTION ISOLATION LEVEL READ COMMITTED;");
        TMySQLSet set = (TMySQLSet) p.sqlstatements.get(0);
        assertEquals(ESetStatementType.names, set.getSetStatementType());
        assertEquals("utf8mb4", set.getCharacterSetName().toString());
        assertEquals("utf8mb4_unicode_ci", set.getCollationName().toString());
        set = (TMySQLSet) p.sqlstatements.get(1);
        assertEquals(ESetStatementType.characterSet, set.getSetStatementType());
        assertEquals("latin1", set.getCharacterSetName().toString());
        set = (TMySQLSet) p.sqlstatements.get(2);
        assertEquals(ESetStatementType.variable, set.getSetStatementType());
        // One SET with two comma-separated assignments gives two elements; each element's value
        // holds the whole assignment, and the GLOBAL scope word is not part of its text.
        assertEquals(2, set.getAssignments().size());
        assertEquals("@total = 0", set.getAssignments().getElement(0).getParameterValue().toString());
        assertEquals("max_connections = 500", set.getAssignments().getElement(1).getParameterValue().toString());
        set = (TMySQLSet) p.sqlstatements.get(3);
        assertEquals(ESetStatementType.password, set.getSetStatementType());
        // The user name keeps both quoted parts and the @ between them.
        assertEquals("'bob'@'localhost'", set.getUserName().toString());
        assertEquals("'secret'", set.getPassword().toString());
        set = (TMySQLSet) p.sqlstatements.get(4);
        assertEquals(ETransactionIsolationLevel.readCommitted, set.getIsolationLevel());
    }

    @Test
    public void showAndShowIndex() {
        // Plain SHOW forms come back as TMySQLShowStmt, while SHOW INDEX and SHOW KEYS become
        // TShowIndexStmt.
        TGSqlParser p = ok(EDbVendor.dbvmysql, "SHOW TABLES;\nSHOW FULL COLUMNS FROM `orders` LIKE 'c%';\n"
                + "SHOW INDEX FROM orders FROM shop;\nSHOW KEYS IN shop.orders WHERE Key_name = 'PRIMARY'");
        assertEquals(TMySQLShowStmt.class, p.sqlstatements.get(0).getClass());
        assertEquals(TMySQLShowStmt.class, p.sqlstatements.get(1).getClass());
        TShowIndexStmt index = (TShowIndexStmt) p.sqlstatements.get(2);
        // The second FROM names the database, which is put in front of the table, giving
        // shop.orders.
        assertEquals("shop.orders", index.getTableName().toString());
        assertNull(index.getWhereCondition());
        index = (TShowIndexStmt) p.sqlstatements.get(3);
        // KEYS and IN give the same statement class as INDEX and FROM; only this statement carries
        // a WHERE condition.
        assertEquals("shop.orders", index.getTableName().toString());
        assertEquals("Key_name = 'PRIMARY'", index.getWhereCondition().toString());
    }

    @Test
    public void prepareOfAnInsert() {
        TGSqlParser p = ok(EDbVendor.dbvmysql, "PREPARE ins FROM 'INSERT INTO orders (id, amount) VALUES (?, ?)';\n"
                + "EXECUTE ins USING @id, @amount;\nDEALLOCATE PREPARE ins;\nPREPARE dyn FROM @sql;");
        TMySQLPrepareStmt prepare = (TMySQLPrepareStmt) p.sqlstatements.get(0);
        assertEquals("ins", prepare.getStmtName().toString());
        // The text is stored without its enclosing quotes and is parsed again into a statement of
        // its own, here an insert.
        assertEquals("INSERT INTO orders (id, amount) VALUES (?, ?)", prepare.getPreparableStmtStr());
        TInsertSqlStatement insert = (TInsertSqlStatement) prepare.getPreparableStmt();
        assertEquals("orders", insert.getTargetTable().getName());
        assertEquals(TExecutePreparedStatement.class, p.sqlstatements.get(1).getClass());
        assertEquals(TMySQLStmtStub.class, p.sqlstatements.get(2).getClass());
        // When the source is a variable rather than a literal there is no text to parse, so no
        // statement is built.
        assertNull(((TMySQLPrepareStmt) p.sqlstatements.get(3)).getPreparableStmt());
        // The SQL literal ends in ''it\'\'s''' ; dropping the outer quotes and turning each '' and
        // each \' into one quote yields note = 'it''s', which parses as a select.
        prepare = ParserTest.first(EDbVendor.dbvmysql, "PREPARE q FROM 'SELECT id FROM orders WHERE note = ''it\\'\\'s'''");
        assertEquals("SELECT id FROM orders WHERE note = 'it''s'", prepare.getPreparableStmtStr());
        assertTrue(prepare.getPreparableStmt() instanceof TSelectSqlStatement);
    }

    /**
     * DELIMITER // makes // the terminator so the semicolons inside each BEGIN...END stay in the
     * routine; END// closes each routine and DELIMITER ; restores the default.
     */
    static final String ROUTINES = "DELIMITER //\n"
            + "CREATE DEFINER=`root`@`localhost` PROCEDURE fill(IN n INT, OUT total INT) MODIFIES SQL DATA\n"
            + "BEGIN\n"
            + "  DECLARE i INT DEFAULT 0;\n"
            + "  DECLARE v_id INT;\n"
            + "  DECLARE done BOOLEAN DEFAULT FALSE;\n"
            + "  DECLARE cur CURSOR FOR SELECT id FROM orders WHERE amount > n;\n"
            + "  DECLARE CONTINUE HANDLER FOR NOT FOUND SET done = TRUE;\n"
            + "  WHILE i < n DO\n"
            + "    INSERT INTO orders (id, amount) VALUES (i, i * 10);\n"
            + "    SET i = i + 1;\n"
            + "  END WHILE;\n"
            + "  REPEAT SET i = i - 1; UNTIL i <= 0 END REPEAT;\n"
            + "  OPEN cur;\n"
            + "  read_loop: LOOP\n"
            + "    FETCH cur INTO v_id;\n"
            + "    IF done THEN LEAVE read_loop; END IF;\n"
            + "    UPDATE orders SET amount = amount + 1 WHERE id = v_id;\n"
            + "  END LOOP read_loop;\n"
            + "  CLOSE cur;\n"
            + "  SET total = i;\n"
            + "END//\n"
            + "CREATE FUNCTION total_of(p_id INT) RETURNS DECIMAL(10,2) DETERMINISTIC\n"
            + "BEGIN\n"
            + "  DECLARE t DECIMAL(10,2);\n"
            + "  SELECT SUM(amount) INTO t FROM orders WHERE id = p_id;\n"
            + "  RETURN t;\n"
            + "END//\n"
            + "DELIMITER ;\n";

    @Test
    public void compoundBodyOfWhileRepeatLoopOpenAndReturn() {
        TGSqlParser p = ok(EDbVendor.dbvmysql, ROUTINES);
        // Index 0 is the procedure and index 1 the function; the DELIMITER lines add no statement.
        TRoutine proc = (TRoutine) p.sqlstatements.get(0);
        assertEquals("fill", proc.getRoutineName().toString());
        assertEquals(2, proc.getParameterDeclarations().size());
        TCommonBlock body = (TCommonBlock) proc.getBodyStatements().get(0);
        // Declarations are kept apart from body statements: i, v_id, done, the cursor at index 3,
        // and the handler at index 4, which has no class here and is a TMySQLStmtStub.
        assertEquals(5, body.getDeclareStatements().size());
        assertEquals(TCursorDeclStmt.class, body.getDeclareStatements().get(3).getClass());
        assertEquals(TMySQLStmtStub.class, body.getDeclareStatements().get(4).getClass());
        TStatementList stmts = body.getBodyStatements();
        // Six body statements in order: WHILE, REPEAT, OPEN, the labelled LOOP, CLOSE and SET
        // total.
        assertEquals(6, stmts.size());
        TMySQLWhileStmt loop = (TMySQLWhileStmt) stmts.get(0);
        assertEquals("i < n", loop.getCondition().toString());
        assertEquals(2, loop.getBodyStatements().size());
        TInsertSqlStatement insert = (TInsertSqlStatement) loop.getBodyStatements().get(0);
        // id and amount are linked columns of orders; i in the VALUES list is a declared variable,
        // so it adds none.
        assertEquals(2, insert.tables.getTable(0).getLinkedColumns().size());
        TMySQLRepeatStmt repeat = (TMySQLRepeatStmt) stmts.get(1);
        assertEquals("i <= 0", repeat.getCondition().toString());
        assertEquals(TMySQLSet.class, repeat.getBodyStatements().get(0).getClass());
        assertEquals("cur", ((TMySQLOpenCursor) stmts.get(2)).getCursorName().toString());
        TMySQLLoopStmt readLoop = (TMySQLLoopStmt) stmts.get(3);
        // The loop holds FETCH, IF and UPDATE; its label appears both before LOOP and after END
        // LOOP and is kept twice.
        assertEquals(3, readLoop.getBodyStatements().size());
        assertEquals("read_loop", readLoop.getLabelName().toString());
        assertEquals("read_loop", readLoop.getEndlabelName().toString());
        TIfStmt ifStmt = (TIfStmt) readLoop.getBodyStatements().get(1);
        // LEAVE read_loop is the IF's only THEN statement and is read as a TExitStmt carrying the
        // label.
        assertEquals("read_loop", ((TExitStmt) ifStmt.getThenStatements().get(0)).getExitlabelName().toString());
        // amount, amount and id are columns; v_id is declared
        TUpdateSqlStatement update = (TUpdateSqlStatement) readLoop.getBodyStatements().get(2);
        assertEquals(3, update.tables.getTable(0).getLinkedColumns().size());
        assertEquals(TCloseStmt.class, stmts.get(4).getClass());

        TRoutine function = (TRoutine) p.sqlstatements.get(1);
        // The return type text keeps its precision and scale.
        assertEquals("DECIMAL(10,2)", function.getReturnDataType().toString());
        TCommonBlock fbody = (TCommonBlock) function.getBodyStatements().get(0);
        // The SELECT ... INTO t is body statement 0 even though DECLARE t comes first, because
        // declarations are held apart; RETURN t follows at index 1.
        TSelectSqlStatement select = (TSelectSqlStatement) fbody.getBodyStatements().get(0);
        // p_id is a parameter, not a column
        assertEquals(2, select.tables.getTable(0).getLinkedColumns().size());
        assertEquals("t", ((TMySQLReturn) fbody.getBodyStatements().get(1)).getReturnExpr().toString());
    }

    @Test
    public void signalSourceTriggerAndErrors() {
        // Four statements: SIGNAL with two SET items, SOURCE of a file path, FLUSH PRIVILEGES, and
        // a trigger whose body is a BEGIN...END holding one IF.
        TGSqlParser p = ok(EDbVendor.dbvmysql, "SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'bad', MYSQL_ERRNO = 1001;\n"
                + "SOURCE /tmp/load.sql;\nFLUSH PRIVILEGES;\n"
                + "CREATE DEFINER = CURRENT_USER TRIGGER bi BEFORE INSERT ON orders FOR EACH ROW\n"
                + "BEGIN IF NEW.amount < 0 THEN SIGNAL SQLSTATE '45000'; END IF; END;");
        assertEquals(TMySQLSignal.class, p.sqlstatements.get(0).getClass());
        assertEquals(TMySQLSource.class, p.sqlstatements.get(1).getClass());
        assertEquals(TMySQLStmtStub.class, p.sqlstatements.get(2).getClass());
        TCreateTriggerStmt trigger = (TCreateTriggerStmt) p.sqlstatements.get(3);
        assertEquals("orders", trigger.getOnTable().getName());
        // Unlike the routines, whose body starts with a TCommonBlock, the trigger's first body
        // statement is the IF itself.
        TIfStmt ifStmt = (TIfStmt) trigger.getBodyStatements().get(0);
        assertEquals(TMySQLSignal.class, ifStmt.getThenStatements().get(0).getClass());

        // Four malformed statements are given: SHOW INDEX without FROM, PREPARE from a number,
        // SIGNAL with an unquoted SQLSTATE and a bare SHOW; together they give four errors.
        p = ParserTest.parse(EDbVendor.dbvmysql, "SHOW INDEX orders;\nPREPARE s FROM 42;\nSIGNAL SQLSTATE 45000;\nSHOW;");
        assertEquals(4, p.getErrorCount());
        assertEquals(2, p.getSyntaxErrors().get(1).lineNo);
        assertEquals(16, p.getSyntaxErrors().get(1).columnNo);
    }
}
