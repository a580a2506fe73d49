/*
 * Parses SQL Server and Sybase statements on top of the shared block grammar. Statement classes
 * come from the patterns registered in registerStatements and from the newStatement overrides,
 * which turn cursor declarations, labels and T-SQL statements without a rule into TCursorDeclStmt
 * or TMssqlStmtStub. statementRule then sends each class to its rule. T-SQL statements need no
 * ';', so isStatementEnd, beginsStatement and aliasClause all treat any STARTS word or a label as
 * the start of the next statement, and skipStatement relies on that to pass over the text of
 * statements that get no tree. Every rule moves the token cursor pos it shares with the base
 * parser, through expect, accept, next or direct increments.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;
import evriro.gsqlparser.nodes.mssql.TMssqlBeginConversationTimerSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlBeginDialogSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlBulkInsertSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;
import evriro.gsqlparser.nodes.sybase.TDeleteStatisticsSqlNode;
import evriro.gsqlparser.nodes.sybase.TInsertBulkSqlNode;
import evriro.gsqlparser.nodes.sybase.TWritetextSqlNode;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TMssqlCreateType;
import evriro.gsqlparser.stmt.TSavepointStmt;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.mssql.*;
import evriro.gsqlparser.stmt.sybase.TSybaseDeleteStatistics;
import evriro.gsqlparser.stmt.sybase.TSybaseInsertBulk;
import evriro.gsqlparser.stmt.sybase.TSybaseWritetext;

import java.util.List;

/**
 * The SQL Server grammar, also read for Sybase: BEGIN ... END blocks (and BEGIN TRY ... END TRY
 * BEGIN CATCH ... END CATCH), DECLARE @v, WHILE, BREAK, EXEC[UTE], EXECUTE AS, BULK INSERT, Service
 * Broker dialogs, DENY, CREATE TYPE / EVENT SESSION / EXTERNAL DATA SOURCE, and Sybase's WRITETEXT,
 * INSERT BULK and DELETE STATISTICS.
 */
public class TMssqlParser extends TBlockParser {

    /** Words that begin a T-SQL statement, so the one before it ends there without ';'. */
    private static final String[] STARTS = {"EXEC", "EXECUTE", "DECLARE", "SET", "IF", "WHILE", "BEGIN", "PRINT",
            "RETURN", "BREAK", "CONTINUE", "CREATE", "ALTER", "DROP", "GRANT", "DENY", "REVOKE", "BULK", "CLOSE",
            "OPEN", "FETCH", "DEALLOCATE", "USE", "WAITFOR", "RAISERROR", "THROW", "TRUNCATE", "COMMIT", "ROLLBACK",
            "SAVE", "GOTO", "WRITETEXT", "REVERT", "DBCC", "SEND", "KILL", "CHECKPOINT", "RECONFIGURE", "BACKUP", "RESTORE", "LOCK",
            "DUMP", "LOAD", "READTEXT", "UPDATETEXT", "RECEIVE"};

    /** Statements kept as a TMssqlStmtStub (and labels, name:): no tree, but they end where the next one begins. */
    private static final String STUBS = "PRINT|RAISERROR|THROW|WAITFOR|DEALLOCATE|GOTO|REVERT|SEND|RECEIVE|DBCC"
            + "|CHECKPOINT|KILL|RECONFIGURE|READTEXT|UPDATETEXT|DUMP|LOAD";

    /** The shared procedural statements that T-SQL has not: no statement begins with these words. */
    private static final String NOT_TSQL = "NULL|CASE|LOOP|FOR|REPEAT|EXIT|LEAVE|ITERATE|RAISE|CURSOR";

    public TMssqlParser(EDbVendor vendor) {
        super(vendor);
    }

    /**
     * The vendor patterns are registered before super.registerStatements(), and each longer
     * pattern comes before the shorter one that shares its first word: BEGIN DIALOG before BEGIN,
     * EXEC|EXECUTE AS before EXEC|EXECUTE. The patterns read like the rule comments below, so
     * DELETE SHARED? STATISTICS is the DELETE [SHARED] STATISTICS that deleteStatistics parses.
     */
    protected void registerStatements() {
        statement("SAVE TRAN|TRANSACTION", TSavepointStmt::new);
        statement("BEGIN DIALOG", TMssqlBeginDialog::new);
        statement("BEGIN CONVERSATION TIMER", TMssqlBeginConversationTimer::new);
        statement("BEGIN TRAN|TRANSACTION|DISTRIBUTED", TMssqlStmtStub::new);
        statement("BEGIN", TMssqlBlock::new);
        statement("DECLARE", TVarDeclStmt::new);
        statement("EXEC|EXECUTE AS", TMssqlExecuteAs::new);
        statement("EXEC|EXECUTE", TMssqlExecute::new);
        statement("BULK INSERT", TMssqlBulkInsert::new);
        statement("BREAK", TMssqlBreak::new);
        statement("CLOSE", TMssqlClose::new);
        statement("DENY", TDenyStmt::new);
        statement("CREATE EVENT SESSION", TCreateEventSession::new);
        statement("CREATE EXTERNAL DATA SOURCE", TCreateExternalDataSourceStmt::new);
        statement("CREATE TYPE", TMssqlCreateType::new);
        // These three classes are registered only for dbvsybase, so the writetext, insertBulk and
        // deleteStatistics branches of statementRule get statements of these classes only from a
        // Sybase parser.
        if (vendor == EDbVendor.dbvsybase) {
            statement("WRITETEXT", TSybaseWritetext::new);
            statement("INSERT BULK", TSybaseInsertBulk::new);
            statement("DELETE SHARED? STATISTICS", TSybaseDeleteStatistics::new);
        }
        super.registerStatements();
    }

    /** DECLARE c [options] CURSOR declares a cursor, DECLARE @v a variable. */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // A leading NOT_TSQL word makes the statement unknown before any pattern is tried, so the
        // shared LOOP or REPEAT statements are never picked for T-SQL text. matches anchors the
        // regex, so the whole token must equal one of the words: NULLIF is not NULL.
        if (from < solid.size() && solid.get(from).toString().matches("(?i)" + NOT_TSQL)) return new TUnknownSqlStatement(vendor);
        // A DECLARE whose next token is not a host variable, with at least two tokens after
        // DECLARE, is a cursor. DECLARE c CURSOR FOR ... gives TCursorDeclStmt, while DECLARE @v
        // int goes on to the registered TVarDeclStmt.
        if (from + 2 < solid.size() && solid.get(from).toString().equalsIgnoreCase("DECLARE")
                && solid.get(from + 1).tokencode != TBaseType.hostvariable) {
            return new TCursorDeclStmt(vendor);
        }
        TCustomSqlStatement stmt = super.newStatement(solid, from);
        // Only an exact TUnknownSqlStatement is replaced (getClass() ==, not instanceof). It
        // becomes a stub when its first word is in STUBS, as RAISERROR is, or when the second
        // token is ':', as in the label retry:.
        if (stmt.getClass() == TUnknownSqlStatement.class && from < solid.size()
                && (solid.get(from).toString().matches("(?i)" + STUBS) || from + 1 < solid.size() && solid.get(from + 1).toString().equals(":"))) {
            return new TMssqlStmtStub(vendor);
        }
        return stmt;
    }

    /** A statement of no class that begins with a statement word and opens no routine (CREATE TABLE, ...) ends where the next one begins. */
    public TCustomSqlStatement newStatement(TSourceTokenList raw) {
        // The raw-token form looks at the splitter's leading words. The pattern needs a STARTS
        // word followed by a space and more text, so a lead such as CREATE TABLE ... qualifies. A
        // lead for which opensRoutine is true keeps the result of super.
        TCustomSqlStatement stmt = super.newStatement(raw);
        TStatementSplitter splitter = new TStatementSplitter(vendor);
        String lead = splitter.leadingWords(raw, 0);
        if (stmt.getClass() == TUnknownSqlStatement.class && lead.matches("(" + String.join("|", STARTS) + ") .*")
                && !splitter.opensRoutine(lead)) return new TMssqlStmtStub(vendor);
        return stmt;
    }

    /**
     * EXECUTE AS and the Sybase statements are dispatched by class before the switch, and all
     * others by sqlstatementtype. Types not handled here go to the shared rules. BREAK and a T-SQL
     * cursor declaration read their tokens and return null, so they get no tree node.
     */
    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        if (stmt instanceof TMssqlExecuteAs) return executeAs();
        if (stmt instanceof TSybaseWritetext) return writetext();
        if (stmt instanceof TSybaseInsertBulk) return insertBulk();
        if (stmt instanceof TSybaseDeleteStatistics) return deleteStatistics();
        switch (stmt.sqlstatementtype) {
            case sstmssqlblock:
                return mssqlBlock();
            case sstmssqlexec:
                return executeSqlNode();
            case sstmssqlbreak:
                expect("BREAK");
                return null;
            case sst_continuestmt: {
                TSourceToken start = expect("CONTINUE");
                TContinueSqlNode node = new TContinueSqlNode();
                // Only the CONTINUE keyword is read, so both init arguments are null.
                node.init(null, null);
                return mark(node, start);
            }
            case sstmssqlclose: {
                TSourceToken start = expect("CLOSE");
                // GLOBAL is dropped, so CLOSE GLOBAL c and CLOSE c give the same node with only
                // the cursor name.
                accept("GLOBAL");
                TCloseSqlNode close = new TCloseSqlNode();
                close.init(variableName());
                return mark(close, start);
            }
            case sst_whilestmt: {
                TSourceToken start = expect("WHILE");
                TExpression condition = expression();
                // The body is one nested statement, usually a BEGIN ... END block, put in a
                // one-element list. Without a block, only the first statement after the condition
                // belongs to the loop.
                TStatementListSqlNode body = new TStatementListSqlNode();
                body.addStatementSqlNode(nestedStatement());
                TWhileSqlNode loop = new TWhileSqlNode();
                loop.init(condition, body);
                return mark(loop, start);
            }
            case sst_vardeclstmt:
                return declareVariables();
            case sst_cursordecl:
                // A cursor statement that does not begin with DECLARE goes to the shared cursor
                // rule. Otherwise declareCursor fills the TCursorDeclStmt itself and no node is
                // returned.
                if (!is("DECLARE")) return super.statementRule(stmt);
                declareCursor((TCursorDeclStmt) stmt);
                return null;
            case sstmssqlbulkinsert:
                return bulkInsert();
            case sstmssqlbegindialog:
                return beginDialog();
            case sstmssqlbeginconversationtimer: {
                // Reads BEGIN CONVERSATION TIMER ( @handle ) TIMEOUT = expression and keeps the
                // handle and the timeout expression.
                TSourceToken start = expect("BEGIN");
                expect("CONVERSATION");
                expect("TIMER");
                expect("(");
                TObjectName handle = variableName();
                expect(")");
                expect("TIMEOUT");
                expect("=");
                TMssqlBeginConversationTimerSqlNode node = new TMssqlBeginConversationTimerSqlNode();
                node.init(handle, expression());
                return mark(node, start);
            }
            case sstmssqldeny:
                return deny();
            case sstmssqlcreateeventsession:
            case sstmssqlcreateevexternalDataSource: {
                TSourceToken start = expect("CREATE");
                // CREATE is already read, so skipping 2 passes EVENT SESSION and skipping 3 passes
                // EXTERNAL DATA SOURCE, leaving pos on the name. Everything after the name is
                // skipped, so CREATE EVENT SESSION s ON SERVER ADD EVENT ... keeps only s in
                // node1.
                pos += stmt.sqlstatementtype == ESqlStatementType.sstmssqlcreateeventsession ? 2 : 3;
                TDummy dummy = new TDummy();
                dummy.node1 = objectName();
                skipStatement();
                return mark(dummy, start);
            }
            case sstmssqlcreatetype:
                return createType();
            case sstunknown: {
                // a T-SQL statement without a rule (PRINT, RAISERROR, BEGIN TRAN, ...); in a body, text that begins none is an error
                if (!beginsStatement()) throw error();
                // The first word is taken unconditionally because it is itself a STARTS word, such
                // as PRINT, on which isStatementEnd would be true and skipStatement would stop at
                // once.
                TSourceToken start = next();
                skipStatement();
                TMssqlStmtStubSqlNode stub = new TMssqlStmtStubSqlNode();
                stub.init(ESqlStatementType.sstunknown);
                return mark(stub, start);
            }
            default:
                return super.statementRule(stmt);
        }
    }

    protected boolean isStatementEnd() {
        // A statement without ';' also ends at any STARTS word or label. In SET @a = 1 PRINT @a,
        // the expression ends before PRINT.
        return super.isStatementEnd() || isAny(STARTS) || isLabel();
    }

    /** A label, name:, begins a statement of its own. */
    private boolean isLabel() {
        // Used both to end the statement before a label and to refuse the label's name as an
        // alias.
        return isIdentifier() && peekIs(1, ":");
    }

    /** BEGIN CATCH goes on the TRY block before it. */
    protected boolean beginsStatement() {
        // BEGIN is a STARTS word, but BEGIN CATCH is excluded so that it does not begin a
        // statement after END TRY. mssqlBlock reads it as the handler of that TRY.
        return (super.beginsStatement() || isAny(STARTS)) && !(is("BEGIN") && peekIs(1, "CATCH"));
    }

    /** The statement-starting words are no alias either. */
    protected TAliasClause aliasClause(boolean columns) {
        // Without this check, SELECT * FROM t PRINT 'x' would take PRINT as the alias of t.
        // Returning null ends the table reference so that isStatementEnd can end the query there.
        if (isAny(STARTS) || isLabel()) return null;
        return super.aliasClause(columns);
    }

    /** Also the hints of old without WITH: t (NOLOCK). */
    protected boolean isTableHints() {
        // Only the token right after '(' is checked, case-insensitively; TABLOCKX? covers both
        // TABLOCK and TABLOCKX. FROM t (NOLOCK) therefore reads as hints, and a '(' followed by
        // any other word is left to the shared rules.
        return super.isTableHints() || is("(") && peek(1) != null && peek(1).toString().matches("(?i)NOLOCK|READUNCOMMITTED"
                + "|READCOMMITTED|REPEATABLEREAD|SERIALIZABLE|UPDLOCK|HOLDLOCK|ROWLOCK|PAGLOCK|TABLOCKX?|XLOCK|READPAST|NOWAIT|INDEX");
    }

    /** Takes tokens up to where the next statement begins, nested parentheses whole. */
    private void skipStatement() {
        // depth counts open parentheses, and isStatementEnd is consulted only at depth 0. So in
        // WAITFOR (RECEIVE ...) the RECEIVE inside the parentheses does not end the statement, and
        // RAISERROR ('x', 16, 1) is passed whole. The loop also stops when peek() is null at the
        // end of the tokens.
        int depth = 0;
        while (peek() != null && (depth > 0 || !isStatementEnd())) {
            if (is("(")) depth++;
            if (is(")")) depth--;
            pos++;
        }
    }

    /** BEGIN statements END, or BEGIN TRY statements END TRY BEGIN CATCH statements END CATCH. */
    protected TBlockSqlNode mssqlBlock() {
        TSourceToken start = expect("BEGIN");
        boolean tryBlock = accept("TRY");
        // The body is read up to END. For TRY, END TRY must follow, and BEGIN CATCH must come
        // right after it.
        TStatementListSqlNode body = statementList("END");
        expect("END");
        if (tryBlock) {
            // the CATCH part is a block of its own at the end of the TRY body
            expect("TRY");
            TSourceToken catchStart = expect("BEGIN");
            expect("CATCH");
            TBlockSqlNode handler = new TBlockSqlNode();
            handler.init(null, statementList("END"), null);
            expect("END");
            expect("CATCH");
            // The handler is a TMssqlBlock statement with its own TBlockSqlNode, appended last.
            // BEGIN TRY s1 END TRY BEGIN CATCH s2 END CATCH yields one block whose body is s1
            // followed by a block holding s2.
            TMssqlBlock catchBlock = new TMssqlBlock(vendor);
            catchBlock.rootNode = mark(handler, catchStart);
            body.addStatementSqlNode(wrap(catchBlock, catchStart));
        }
        TBlockSqlNode block = new TBlockSqlNode();
        block.init(null, body, null);
        return mark(block, start);
    }

    /** DECLARE @v [AS] type [= value] | @t [AS] TABLE (columns) | @c CURSOR, ...: every variable, in order. */
    protected TPTNodeList<TDeclareVariable> declareVariables() {
        TSourceToken start = expect("DECLARE");
        TPTNodeList<TDeclareVariable> variables = new TPTNodeList<TDeclareVariable>();
        do {
            TSourceToken st = peek();
            // Every name must be a host variable, also after a comma, so DECLARE @a int, b int
            // fails at b.
            if (!isHostVariable()) throw error();
            TObjectName name = wordName();
            accept("AS");
            TDeclareVariable variable = new TDeclareVariable();
            // AS is optional before both forms. A table variable takes its columns from
            // tableElements and has no type or default. A scalar one takes typeName and an
            // optional default, as in DECLARE @n int = 5.
            if (accept("TABLE")) {
                variable.init(name, null);
                variable.setTableTypeDefinitions(tableElements());
            } else {
                variable.init(name, typeName());
                if (accept("=")) variable.setDefaultValue(expression());
            }
            // Each variable is marked from its own @name token, while the whole list is marked
            // from DECLARE.
            variables.addElement(mark(variable, st));
        } while (accept(","));
        return mark(variables, start);
    }

    /** DECLARE c [INSENSITIVE] [SCROLL] CURSOR [options] FOR query [FOR UPDATE [OF columns]] */
    protected void declareCursor(TCursorDeclStmt cursor) {
        expect("DECLARE");
        cursor.setCursorName(objectName());
        while (!is("CURSOR")) next();
        while (!is("FOR")) next();
        // At this point the current token is the FOR before the query. Options between the name
        // and CURSOR and between CURSOR and FOR, such as SCROLL or FAST_FORWARD, were passed over
        // and are not kept.
        next();
        cursor.init(query());
        // A trailing FOR READ ONLY is read and dropped. FOR UPDATE is read with its OF column list
        // discarded, so the cursor keeps only its name and query.
        if (is("FOR") && peekIs(1, "READ")) {
            pos += 2;
            expect("ONLY");
        } else if (is("FOR") && peekIs(1, "UPDATE")) {
            pos += 2;
            if (accept("OF")) objectNameList();
        }
    }

    /**
     * EXEC[UTE] [@status =] module [[@name =] value | DEFAULT [OUT[PUT]], ...] [WITH option, ...],
     * or EXEC[UTE] ( 'string' [+ ...] [, args] ) [AS LOGIN|USER = 'name'] [AT server].
     */
    protected TExecuteSqlNode executeSqlNode() {
        TSourceToken start = expectAny("EXEC", "EXECUTE");
        TExecuteSqlNode node = new TExecuteSqlNode();
        // The parenthesised form runs a string. Its expressions, as in ('SELECT ' + @c), go in the
        // first init argument, with no parameters and no status.
        if (accept("(")) {
            node.init(expressionList(), null, null);
            expect(")");
            // AS LOGIN = 'x' or AS USER = 'x' after the string is passed over as two tokens, the
            // '=' and the name. AT server is read and dropped as well.
            if (is("AS") && (peekIs(1, "LOGIN") || peekIs(1, "USER"))) {
                pos += 2;
                expect("=");
                next();
            }
            if (accept("AT")) objectName();
            return mark(node, start);
        }
        TObjectName status = null;
        // @rc = before the module is the return status; pos++ passes the '='.
        if (isHostVariable() && peekIs(1, "=")) {
            status = wordName();
            pos++;
        }
        // The module is either a variable holding its name (EXEC @proc) or an object name,
        // possibly qualified.
        TObjectName module = isHostVariable() ? wordName() : objectName();
        TExecParameterList parameters = null;
        // When the statement ends right after the module or WITH follows, parameters stays null
        // rather than an empty list.
        if (!isStatementEnd() && !is("WITH")) {
            parameters = new TExecParameterList();
            do {
                TSourceToken paramStart = peek();
                TObjectName name = null;
                if (isHostVariable() && peekIs(1, "=")) {
                    name = wordName();
                    pos++;
                }
                // In EXEC @rc = dbo.p @a = 1, DEFAULT, @b OUTPUT, the status is @rc and the module
                // is dbo.p. There are three parameters: 1 named @a, the word DEFAULT as a leaf,
                // and @b with its OUTPUT token. The OUT/OUTPUT argument is the accepted token, or
                // null when neither word follows.
                TExpression value = is("DEFAULT") ? leaf(wordName()) : expression();
                TExecParameter parameter = new TExecParameter();
                parameter.init(value, name, acceptAny("OUT", "OUTPUT"));
                parameters.addExecParameter(mark(parameter, paramStart));
            } while (accept(","));
        }
        node.init(module, parameters, status);
        if (is("WITH")) node.setExecuteOption(executeOption());
        return mark(node, start);
    }

    /** WITH RECOMPILE | RESULT SETS UNDEFINED | NONE | ( definition, ... ) */
    private TExecuteOption executeOption() {
        TSourceToken start = expect("WITH");
        TExecuteOption option = new TExecuteOption();
        if (accept("RECOMPILE")) {
            option.init(TExecuteOption.EExecuteOptionType.recompile);
        } else {
            expect("RESULT");
            expect("SETS");
            if (accept("UNDEFINED")) {
                option.init(TExecuteOption.EExecuteOptionType.resultSetsUndefined);
            } else if (accept("NONE")) {
                option.init(TExecuteOption.EExecuteOptionType.resultSetsNone);
            } else {
                expect("(");
                TParseTreeNodeList definitions = new TParseTreeNodeList();
                do {
                    TSourceToken st = peek();
                    // Each result-set definition is passed over and recorded only as an empty node
                    // marked at its first token. A parenthesised definition is skipped whole; any
                    // other runs to the next ',' or ')'. RESULT SETS ((a int), AS OBJECT t) gives
                    // two nodes.
                    if (is("(")) skipParenthesis();
                    else while (!isAny(",", ")")) next();
                    definitions.addElement(mark(new TParseTreeNode(), st));
                } while (accept(","));
                expect(")");
                option.init(TExecuteOption.EExecuteOptionType.resultSetsDefinition, definitions);
            }
        }
        return mark(option, start);
    }

    /** EXECUTE AS LOGIN|USER = 'name' [WITH NO REVERT | WITH COOKIE INTO @v] | EXECUTE AS CALLER */
    protected TExecuteAsSqlNode executeAs() {
        TSourceToken start = expectAny("EXEC", "EXECUTE");
        expect("AS");
        TSourceToken kind = expectAny("LOGIN", "USER", "CALLER");
        // login is null when no '=' follows, as for EXECUTE AS CALLER.
        TObjectName login = accept("=") ? wordName() : null;
        TObjectName cookie = null;
        boolean noRevert = false;
        // After WITH, only NO REVERT (setting noRevert) or COOKIE INTO @v (keeping @v) is read;
        // any other word fails on expect.
        if (accept("WITH")) {
            if (accept("NO")) {
                expect("REVERT");
                noRevert = true;
            } else {
                expect("COOKIE");
                expect("INTO");
                cookie = wordName();
            }
        }
        TExecuteAsSqlNode node = new TExecuteAsSqlNode();
        node.init(kind, login, cookie);
        node.setNoRevert(noRevert);
        return mark(node, start);
    }

    /** BULK INSERT table FROM 'file' [WITH (option, ...)] */
    protected TMssqlBulkInsertSqlNode bulkInsert() {
        TSourceToken start = expect("BULK");
        expect("INSERT");
        TObjectName table = objectName();
        expect("FROM");
        // The file must be a string-constant token, and any other token fails at expectCode. In
        // BULK INSERT t FROM 'd.csv' WITH (FIELDTERMINATOR = ','), pos++ passes WITH and
        // skipParenthesis skips the options. Only the table and the file reach the node.
        TSourceToken file = expectCode(TBaseType.sconst);
        if (is("WITH") && peekIs(1, "(")) {
            pos++;
            skipParenthesis();
        }
        TMssqlBulkInsertSqlNode node = new TMssqlBulkInsertSqlNode();
        node.init(table, new TConstant(ELiteralType.etString, file));
        return mark(node, start);
    }

    /**
     * BEGIN DIALOG [CONVERSATION] @handle FROM SERVICE name TO SERVICE 'name' [, 'broker']
     * [ON CONTRACT name] [WITH option = value, ...]
     */
    protected TMssqlBeginDialogSqlNode beginDialog() {
        TSourceToken start = expect("BEGIN");
        expect("DIALOG");
        accept("CONVERSATION");
        TObjectName handle = variableName();
        expect("FROM");
        expect("SERVICE");
        TObjectName initiator = objectName();
        expect("TO");
        expect("SERVICE");
        TObjectName target = wordName();
        // A broker instance after a comma is one token and is dropped. The contract name is read
        // and dropped too.
        if (accept(",")) next();
        if (accept("ON")) {
            expect("CONTRACT");
            objectName();
        }
        if (accept("WITH")) {
            // Each WITH option is exactly three tokens, name = value, as in LIFETIME = 60,
            // ENCRYPTION = OFF. Only the handle, the initiator service and the target service are
            // kept.
            do {
                next();
                expect("=");
                next();
            } while (accept(","));
        }
        TMssqlBeginDialogSqlNode node = new TMssqlBeginDialogSqlNode();
        node.init(handle, initiator, target);
        return mark(node, start);
    }

    /** DENY permissions [ON [class ::] securable] TO principals [CASCADE] [AS principal] */
    protected TDummy deny() {
        TSourceToken start = expect("DENY");
        int depth = 0;
        // The do-while always consumes the first token after DENY, then scans to ON or TO outside
        // parentheses. DENY SELECT (a, b) ON t TO u passes the permissions and the column list
        // without keeping them.
        do {
            if (is("(")) depth++;
            if (is(")")) depth--;
            next();
        } while (depth > 0 || !isAny("ON", "TO"));
        TDummy dummy = new TDummy();
        if (accept("ON")) {
            // peekIs looks past the class word, so in ON SCHEMA::s the class and '::' are skipped
            // together and s becomes node1.
            if (peekIs(1, "::")) pos += 2;
            dummy.node1 = objectName();
        }
        expect("TO");
        // Principals are comma-separated single names stored in list1. CASCADE and AS principal
        // are read and dropped.
        TObjectNameList principals = new TObjectNameList();
        do {
            principals.addObjectName(wordName());
        } while (accept(","));
        dummy.list1 = principals;
        accept("CASCADE");
        if (accept("AS")) wordName();
        return mark(dummy, start);
    }

    /** CREATE TYPE name FROM base [NULL | NOT NULL] | EXTERNAL NAME assembly[.class] | AS TABLE (...) [WITH (options)] */
    protected TMssqlCreateTypeSqlNode createType() {
        TSourceToken start = expect("CREATE");
        expect("TYPE");
        TMssqlCreateTypeSqlNode node = new TMssqlCreateTypeSqlNode();
        TObjectName name = objectName();
        // FROM gives an alias type with an optional NULL or NOT NULL flag, as in CREATE TYPE ssn
        // FROM varchar(11) NOT NULL.
        if (accept("FROM")) {
            node.init(name, typeName());
            if (accept("NULL")) {
                node.setNull(true);
            } else if (is("NOT") && peekIs(1, "NULL")) {
                pos += 2;
                node.setNotNull(true);
            }
        } else if (accept("EXTERNAL")) {
            expect("NAME");
            // For EXTERNAL NAME, the assembly[.class] name goes where the base type would go.
            node.init(name, objectName());
        } else {
            expect("AS");
            expect("TABLE");
            // AS TABLE skips the column definitions and any WITH (...) group whole, so the node
            // holds only the name and a null type.
            skipParenthesis();
            if (accept("WITH")) skipParenthesis();
            node.init(name, null);
        }
        return mark(node, start);
    }

    /** WRITETEXT table.column text_pointer [READPAST] [WITH LOG] data */
    protected TWritetextSqlNode writetext() {
        TSourceToken start = expect("WRITETEXT");
        TObjectName column = objectName();
        // The text pointer is one word. READPAST and WITH LOG are dropped, and the data is the
        // last word read: WRITETEXT t.c @ptr WITH LOG 'x' keeps t.c, @ptr and 'x'.
        TObjectName pointer = wordName();
        accept("READPAST");
        if (is("WITH") && peekIs(1, "LOG")) pos += 2;
        TWritetextSqlNode node = new TWritetextSqlNode();
        node.init(column, pointer, wordName());
        return mark(node, start);
    }

    /** INSERT BULK table */
    protected TInsertBulkSqlNode insertBulk() {
        TSourceToken start = expect("INSERT");
        expect("BULK");
        TInsertBulkSqlNode node = new TInsertBulkSqlNode();
        node.init(objectName());
        return mark(node, start);
    }

    /** DELETE [SHARED] STATISTICS table [(column, ...)] */
    protected TDeleteStatisticsSqlNode deleteStatistics() {
        TSourceToken start = expect("DELETE");
        accept("SHARED");
        expect("STATISTICS");
        TObjectName table = objectName();
        TDeleteStatisticsSqlNode node = new TDeleteStatisticsSqlNode();
        // The column list is read only when '(' follows the table; otherwise the one-argument init
        // is used.
        if (is("(")) node.init(table, columnList());
        else node.init(table);
        return mark(node, start);
    }
}
