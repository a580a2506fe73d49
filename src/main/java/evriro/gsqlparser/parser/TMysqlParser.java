/*
 * Parses MySQL statements on top of the shared block grammar. Classification treats a CREATE or
 * ALTER as if its view attributes (ALGORITHM, DEFINER, SQL SECURITY) were absent, and can turn
 * EXPLAIN name into DESCRIBE. statementRule then deletes the same attribute tokens from the live
 * token list before dispatching, so every rule sees the plain statement. routine fills stored
 * procedures and functions, parsing the body with the parameters pushed on the routine's symbol
 * table. Loops reuse the shared LOOP, WHILE and REPEAT rules, and statements without a rule are
 * stubs read up to ';'.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.mysql.TMySQLPrepareSqlNode;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mysql.*;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mysql grammar: its own statements, over the shared rules. CREATE PROCEDURE and CREATE
 * FUNCTION come out as a TRoutine whose body statement is parsed here; the flow statements of a
 * compound body are the TMySQL* ones.
 */
public class TMysqlParser extends TBlockParser {

    public TMysqlParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // Vendor patterns go in before those of super, and SHOW EXTENDED? INDEX|INDEXES|KEYS comes
        // before the plain SHOW pattern.
        statement("CREATE AGGREGATE? PROCEDURE|FUNCTION", TRoutine::new);
        statement("SET", TMySQLSet::new);
        statement("SHOW EXTENDED? INDEX|INDEXES|KEYS", TShowIndexStmt::new);
        statement("SHOW", TMySQLShowStmt::new);
        statement("PREPARE", TMySQLPrepareStmt::new);
        statement("SOURCE", TMySQLSource::new);
        statement("SIGNAL|RESIGNAL", TMySQLSignal::new);
        statement("LOOP", TMySQLLoopStmt::new);
        statement("WHILE", TMySQLWhileStmt::new);
        statement("REPEAT", TMySQLRepeatStmt::new);
        statement("OPEN", TMySQLOpenCursor::new);
        statement("RETURN", TMySQLReturn::new);
        statement("DEALLOCATE|DROP PREPARE", TMySQLStmtStub::new);
        statement("START|STOP TRANSACTION|SLAVE|REPLICA|GROUP_REPLICATION", TMySQLStmtStub::new);
        statement("LOAD DATA|XML|INDEX", TMySQLStmtStub::new);
        statement("ANALYZE|CHECK|CHECKSUM|OPTIMIZE|REPAIR NO_WRITE_TO_BINLOG|LOCAL? TABLE", TMySQLStmtStub::new);
        statement("FLUSH|KILL|RESET|PURGE|DO|HANDLER|INSTALL|UNINSTALL|BINLOG|HELP", TMySQLStmtStub::new);
        statement("CHANGE MASTER|REPLICATION", TMySQLStmtStub::new);
        super.registerStatements();
    }

    /**
     * CREATE [OR REPLACE] | ALTER [ALGORITHM = x] [DEFINER = user] [SQL SECURITY x] ... is picked, and read by its rule, as the
     * statement without them;
     * EXPLAIN before a table name is DESCRIBE.
     */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // EXPLAIN becomes DESCRIBE when three conditions hold. The next token starts with a
        // letter, '_' or '`'. It is not, as a whole token and in any case, one of FORMAT, ANALYZE,
        // EXTENDED, PARTITIONS or FOR. And the text from that token begins no known statement. So
        // EXPLAIN t is DESCRIBE, but EXPLAIN SELECT ... is not, because SELECT is classified.
        if (from + 1 < solid.size() && solid.get(from).toString().equalsIgnoreCase("EXPLAIN")
                && solid.get(from + 1).toString().matches("(?i)(?!(FORMAT|ANALYZE|EXTENDED|PARTITIONS|FOR)$)[a-z_`].*")
                && super.newStatement(solid, from + 1).getClass() == TUnknownSqlStatement.class) {
            return new TDescribeStmt(vendor);
        }
        int at = attributesFrom(solid, from);
        int definer = definerLength(solid, at);
        if (definer == 0) return super.newStatement(solid, from);
        // For CREATE DEFINER = 'u'@'h' PROCEDURE p ..., at points at DEFINER and definer is 5.
        // rest is CREATE followed by PROCEDURE p ..., which super classifies as a TRoutine. solid
        // itself is left unchanged; only this copy is classified.
        List<TSourceToken> rest = new ArrayList<TSourceToken>(solid.subList(at + definer, solid.size()));
        rest.addAll(0, solid.subList(from, at));
        return super.newStatement(rest, 0);
    }

    /** Where the view attributes of the statement at from may start: after its CREATE [OR REPLACE] or ALTER; -1 for other statements. */
    private static int attributesFrom(List<TSourceToken> solid, int from) {
        if (isWord(solid, from, "ALTER")) return from + 1;
        if (!isWord(solid, from, "CREATE")) return -1;
        return isWord(solid, from + 1, "OR") && isWord(solid, from + 2, "REPLACE") ? from + 3 : from + 1;
    }

    /** The number of tokens of [ALGORITHM = x] [DEFINER = user] [SQL SECURITY x] at i; user is 'name'@'host', name@host, CURRENT_USER[()]. */
    private static int definerLength(List<TSourceToken> solid, int i) {
        // ALGORITHM = x is 3 tokens. DEFINER = user is 3, plus 2 when '@' host or '(' ')' follows
        // the user, or plus 1 when the host is a single host-variable token. SQL SECURITY x is 3.
        // For i = -1, isWord rejects every index, so the count is 0.
        int n = isWord(solid, i, "ALGORITHM") && isWord(solid, i + 1, "=") ? 3 : 0;
        if (isWord(solid, i + n, "DEFINER") && isWord(solid, i + n + 1, "=")) {
            n += 3;
            String next = i + n < solid.size() ? solid.get(i + n).toString() : "";
            if (next.equals("@") || next.equals("(")) n += 2;
            else if (next.startsWith("@") && solid.get(i + n).tokencode == TBaseType.hostvariable) n++;
        }
        if (isWord(solid, i + n, "SQL") && isWord(solid, i + n + 1, "SECURITY")) n += 3;
        // If the count runs past the list, as with CREATE DEFINER = and nothing after it, i + n
        // exceeds the size and 0 is returned, so nothing is stripped.
        return i + n <= solid.size() ? n : 0;
    }

    private static boolean isWord(List<TSourceToken> solid, int i, String word) {
        return i >= 0 && i < solid.size() && solid.get(i).toString().equalsIgnoreCase(word);
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        // The attribute tokens are found as in newStatement but removed from tokens itself, so
        // neither the rules nor any later reader of tokens sees them. start was taken at pos
        // beforehand; it is the CREATE or ALTER, which lies before at and stays.
        int at = attributesFrom(tokens, pos);
        int definer = definerLength(tokens, at);
        if (definer > 0) tokens.subList(at, at + definer).clear();
        switch (stmt.sqlstatementtype) {
            case sst_block_with_exception:
                // A block-with-exception statement that is not a TRoutine falls through to the
                // shared rule.
                if (stmt instanceof TRoutine) return routine((TRoutine) stmt);
                break;
            case sstmysqlset:
                return setNode();
            case sstmysqlshowindex: {
                expect("SHOW");
                accept("EXTENDED");
                // next() passes INDEX, INDEXES or KEYS.
                next();
                expectAny("FROM", "IN");
                TDummy dummy = new TDummy();
                TObjectName table = objectName();
                // With a second FROM or IN, a one-token table becomes qualified by the database.
                // SHOW INDEX FROM t IN d gives a name of d and t that starts at t and ends at d,
                // because d follows t in the text. An already qualified table keeps its own
                // qualifier, and the database is read and dropped.
                if (acceptAny("FROM", "IN") != null) {
                    TSourceToken db = identifier();
                    if (table.getStartToken() == table.getEndToken()) {
                        TObjectName qualified = new TObjectName();
                        qualified.init(db, table.getStartToken());
                        qualified.setStartToken(table.getStartToken());
                        qualified.setEndToken(db);
                        table = qualified;
                    }
                }
                dummy.node1 = table;
                if (is("WHERE")) dummy.node2 = whereClause();
                return mark(dummy, start);
            }
            case sstmysqlprepare: {
                expect("PREPARE");
                TObjectName name = objectName();
                expect("FROM");
                TSourceToken text = peek();
                // The statement text must be a string constant, a quoted identifier or a user
                // variable such as @sql; any other token is an error. The token is kept unparsed.
                if (text == null || text.tokencode != TBaseType.sconst && text.tokencode != TBaseType.qident
                        && text.tokencode != TBaseType.hostvariable) throw error();
                pos++;
                TMySQLPrepareSqlNode node = new TMySQLPrepareSqlNode();
                node.init(name, text);
                return mark(node, start);
            }
            case sstmysqlsignal: {
                // next() passes SIGNAL or RESIGNAL. A condition name is read only when it is not
                // SET, since RESIGNAL may go straight to SET. Everything is read and dropped,
                // leaving an empty TDummy.
                next();
                if (accept("SQLSTATE")) {
                    accept("VALUE");
                    expectCode(TBaseType.sconst);
                } else if (isIdentifier() && !is("SET")) {
                    identifier();
                }
                if (accept("SET")) {
                    do {
                        identifier();
                        expect("=");
                        expression();
                    } while (accept(","));
                }
                return mark(new TDummy(), start);
            }
            case sstmysqlloopstmt:
                return loop(stmt, new TLoopStmt(vendor));
            case sstmysqlwhilestmt:
                return loop(stmt, new TWhileStmt(vendor));
            case sstmysqlrepeatstmt:
                return loop(stmt, new TRepeatStmt(vendor));
            case sstmysqlopencursor: {
                expect("OPEN");
                TOpenSqlNode node = new TOpenSqlNode();
                node.init(objectName());
                return mark(node, start);
            }
            case sstmysqlreturn: {
                expect("RETURN");
                TReturnSqlNode node = new TReturnSqlNode();
                // RETURN followed directly by the statement end gives a null value.
                node.init(isStatementEnd() ? null : expression());
                return mark(node, start);
            }
            case sstmysqlstmtstub:
                // Stubs are read by skipStatement up to, but not including, the ';'.
                return skipStatement(start);
            default:
                break;
        }
        return super.statementRule(stmt);
    }

    /** A key of CREATE INDEX; column(length) is the column. */
    protected TExpression indexKey() {
        // A single identifier followed by a prefix length, as name(10) in CREATE INDEX i ON t
        // (name(10)), is the column. pos += 3 passes '(', the length and ')', and the length is
        // not kept.
        if (!isIdentifier() || !isPrefixLengthAt(1)) return super.indexKey();
        TExpression column = leaf(objectName());
        pos += 3;
        return column;
    }

    /** A LOOP, WHILE or REPEAT read by the shared rule of the statement like it; its labels go on the MySQL one. */
    private TParseTreeNode loop(TCustomSqlStatement stmt, TCustomSqlStatement like) {
        // The begin label is read onto the MySQL statement before the shared rule runs on like.
        // The end label that rule records on like is then copied to stmt, and like is not kept.
        statementLabel(stmt);
        TParseTreeNode node = super.statementRule(like);
        stmt.setEndlabelName(like.getEndlabelName());
        return node;
    }

    /** Every token up to this statement's ';'. */
    private TDummy skipStatement(TSourceToken start) {
        while (peek() != null && !is(";")) pos++;
        // No parentheses are counted here, so the first ';' at any depth ends the skip, as does
        // the end of the tokens.
        return mark(new TDummy(), start);
    }

    /**
     * CREATE [AGGREGATE] PROCEDURE | FUNCTION [IF NOT EXISTS] name ([IN|OUT|INOUT] p type, ...)
     * [RETURNS type] [characteristics] body. The routine is filled here; its parameters are on
     * the symbol table while its body statement is parsed, so they are not taken for columns.
     */
    protected TParseTreeNode routine(TRoutine routine) {
        TSourceToken start = expect("CREATE");
        accept("AGGREGATE");
        expectAny("PROCEDURE", "FUNCTION");
        ifNotExists();
        routine.setRoutineName(objectName());
        if (is("(")) routine.setParameterDeclarations(parameterList());
        if (accept("RETURNS")) routine.setReturnDataType(typeName());
        // Characteristics may come in any order and repeat until a word that is none of them. The
        // multi-word ones are recognised with peekIs and skipped by count. Only LANGUAGE SQL is
        // stored; COMMENT and SONAME text are dropped.
        while (true) {
            if (acceptAny("COMMENT", "SONAME") != null) {
                expectCode(TBaseType.sconst);
            } else if (accept("LANGUAGE")) {
                routine.setRoutineLanguage(expect("SQL").toString());
            } else if (is("NOT") && peekIs(1, "DETERMINISTIC") || is("NO") && peekIs(1, "SQL")
                    || is("CONTAINS") && peekIs(1, "SQL")) {
                pos += 2;
            } else if (isAny("READS", "MODIFIES") && peekIs(1, "SQL") && peekIs(2, "DATA")) {
                pos += 3;
            } else if (is("SQL") && peekIs(1, "SECURITY")) {
                pos += 2;
                expectAny("DEFINER", "INVOKER");
            } else if (!accept("DETERMINISTIC")) {
                break;
            }
        }
        // A routine with no body, such as one ending after SONAME 'x', yields an empty TDummy and
        // adds nothing to the routine's body statements.
        if (peek() == null || is(";")) return mark(new TDummy(), start);
        TStatementSqlNode body = nestedStatement();
        // The body's text is stored before its statement is parsed.
        routine.setRoutineBody(body.getStmt().toString());
        TParameterDeclarationList parameters = routine.getParameterDeclarations();
        int count = parameters == null ? 0 : parameters.size();
        for (int i = 0; i < count; i++) {
            // Each parameter is pushed once here and popped once after doParse, so the symbol
            // table returns to its earlier depth. While doParse runs, body names that match
            // parameters resolve to them and not to columns.
            routine.getSymbolTable().push(new TSymbolTableItem(9, routine, parameters.getParameterDeclarationItem(i)));
        }
        body.doParse(routine, ESqlClause.unknown);
        for (int i = 0; i < count; i++) routine.getSymbolTable().pop();
        routine.getBodyStatements().add(body.getStmt());
        TDummy root = new TDummy();
        root.node1 = body;
        return mark(root, start);
    }

    /**
     * DECLARE {CONTINUE | EXIT | UNDO} HANDLER FOR condition, ... statement, and DECLARE name
     * CONDITION FOR {SQLSTATE [VALUE] 'x' | code}, as stubs among the declarations.
     */
    protected TStatementSqlNode declaration() {
        TSourceToken start = peek();
        if (isHandlerDeclaration()) {
            TMySQLStmtStub handler = new TMySQLStmtStub(vendor);
            handler.rootNode = handlerDeclaration();
            return wrap(handler, start);
        }
        // The current token is the condition name, so the DECLARE before it is not read here;
        // pos++ passes CONDITION. The value is SQLSTATE [VALUE] 'x' or an integer code, as in
        // DECLARE no_table CONDITION FOR 1051, and is not kept.
        if (peekIs(1, "CONDITION")) {
            TMySQLStmtStub condition = new TMySQLStmtStub(vendor);
            identifier();
            pos++;
            expect("FOR");
            if (accept("SQLSTATE")) {
                accept("VALUE");
                expectCode(TBaseType.sconst);
            } else {
                expectCode(TBaseType.iconst);
            }
            condition.rootNode = mark(new TDummy(), start);
            return wrap(condition, start);
        }
        // Every other declaration goes to the shared rule.
        return super.declaration();
    }
}
