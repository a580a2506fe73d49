/*
 * Holds the session and utility grammar shared by every dialect. registerStatements maps leading
 * words to statement classes, and statementRule dispatches on the statement type to the builders
 * below: SET, DESCRIBE, EXPLAIN, CONNECT, VACUUM, LOCK, TRUNCATE, RENAME, COMMENT, CALL and
 * EXECUTE. UNSET, SHOW and ALTER SESSION are not interpreted and are consumed token by token.
 * Every builder advances the inherited pos cursor and marks its node from the token where it
 * began. Lookahead helpers move pos and then put it back, and enumOf and objectKind turn keyword
 * words into enum constants.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETransactionIsolationLevel;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.stmt.*;

/**
 * The shared rules of session and utility statements, for every dialect.
 */
public class TSessionParser extends TObjectParser {

    protected TSessionParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("SET SCHEMA|CATALOG", TSetDatabaseObjectStmt::new);
        statement("SET CURRENT SCHEMA", TSetDatabaseObjectStmt::new);
        statement("SET CURRENT_SCHEMA", TSetDatabaseObjectStmt::new);
        statement("SET", TSetStmt::new);
        statement("UNSET", TUnsetStmt::new);
        statement("SHOW", TShowStmt::new);
        statement("DESCRIBE|DESC", TDescribeStmt::new);
        statement("EXPLAIN", TExplainPlan::new);
        statement("ALTER SESSION", TAlterSessionStatement::new);
        statement("USE DATABASE", TUseDatabase::new);
        statement("USE", TUseStmt::new);
        statement("CONNECT", TConnectStmt::new);
        statement("DISCONNECT", TDisconnectStmt::new);
        statement("VACUUM", TVacuumStmt::new);
        statement("REINDEX", TReindexStmt::new);
        statement("LOCK TABLE|TABLES?", TLockTableStmt::new);
        statement("TRUNCATE", TTruncateStatement::new);
        statement("RENAME", TRenameStmt::new);
        statement("COMMENT ON", TCommentOnSqlStmt::new);
        statement("CALL", TCallStatement::new);
        statement("EXECUTE", TExecutePreparedStatement::new);
        statement("GET CURRENT|STACKED? DIAGNOSTICS", TGetDiagnosticsStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        TDummy dummy = new TDummy();
        switch (stmt.sqlstatementtype) {
            case sstset:
                return setNode();
            case sstSetDatabaseObject:
                return setDatabaseObject();
            case sstunset:
            case sstShow:
            case sstaltersession:
                // Steps over the statement words: two for ALTER SESSION, one for UNSET and SHOW.
                // At least one further token is required, and the rest is consumed up to ';' or a
                // point where a statement without a semicolon ends. No node is returned.
                pos += stmt.sqlstatementtype == ESqlStatementType.sstaltersession ? 2 : 1;
                if (peek() == null || is(";")) throw error();
                while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) next();
                return null;
            case sstdescribe:
                return describeNode();
            case sstExplain:
                return explain();
            case sstUse:
                expect("USE");
                // Outside T-SQL, two identifiers in a row mean USE kind name, with the kind from
                // objectKind, which is unknown when the word names no kind. A single name means a
                // database. A following ROLES word sets role.
                dummy.objectType = !tsql() && isIdentifier() && isIdentifierAt(1) ? objectKind(next().toString()) : EDbObjectType.database;
                if (accept("ROLES")) dummy.objectType = EDbObjectType.role;
                dummy.node1 = objectName();
                return mark(dummy, start);
            case sstUseDatabase:
                expect("USE");
                expect("DATABASE");
                dummy.node1 = objectName();
                return mark(dummy, start);
            case sstconnect:
                return connectNode();
            case sstDisconnect:
                expect("DISCONNECT");
                // DISCONNECT ALL [SQL] and DISCONNECT CURRENT store no name. Any other single
                // token becomes node1, and a bare DISCONNECT leaves it null.
                if (accept("ALL")) accept("SQL");
                else if (peek() != null && !is(";") && !accept("CURRENT")) dummy.node1 = wordName();
                return mark(dummy, start);
            case sstVacuum:
                return vacuumNode();
            case sstReindex:
                expect("REINDEX");
                if (is("(")) skipParenthesis();
                // A kind word is optional and defaults to index. For kinds other than database and
                // unknown, objectName is called even when no identifier follows, so a name is
                // demanded.
                dummy.objectType = isAny("INDEX", "TABLE", "SCHEMA", "DATABASE", "SYSTEM") ? objectKind(next().toString()) : EDbObjectType.index;
                accept("CONCURRENTLY");
                // the name of a DATABASE or SYSTEM may be left out
                if (isIdentifier() || dummy.objectType != EDbObjectType.database && dummy.objectType != EDbObjectType.unknown) {
                    dummy.node1 = objectName();
                }
                return mark(dummy, start);
            case sstlocktable:
                return lockNode();
            case sstTruncate:
                return truncateNode();
            case sstrename:
                return rename();
            case sstCommentOn:
                return commentNode();
            case sstcall:
                return callNode();
            case sstExecutePreparedStmt:
                return executePrepared();
            case sstgetdiagnostics:
                expect("GET");
                acceptAny("CURRENT", "STACKED");
                expect("DIAGNOSTICS");
                // EXCEPTION or CONDITION takes a number expression. Each target = item pair is
                // then parsed, and only the first target is kept in node1.
                if (acceptAny("EXCEPTION", "CONDITION") != null) expression();
                do {
                    TObjectName target = variableName();
                    if (dummy.node1 == null) dummy.node1 = target;
                    expectAny("=", ":=");
                    expression();
                } while (accept(","));
                return mark(dummy, start);
            default:
                return super.statementRule(stmt);
        }
    }

    // ---- helpers ----

    /** The constant of the enum whose name is the words, run together, case and a trailing _ ignored. */
    protected static <E extends Enum<E>> E enumOf(Class<E> type, String words) {
        // Spaces are removed from the words and every underscore from the constant names, and the
        // comparison ignores case. So "READ COMMITTED" becomes READCOMMITTED and matches a
        // READ_COMMITTED constant. The first match wins, and null means none.
        String key = words.replace(" ", "");
        for (E e : type.getEnumConstants()) {
            if (e.name().replace("_", "").equalsIgnoreCase(key)) return e;
        }
        return null;
    }

    /** The object kind a word (TABLE, VIEW, ...) names; unknown when none. */
    protected static EDbObjectType objectKind(String words) {
        EDbObjectType type = enumOf(EDbObjectType.class, words);
        // Unlike enumOf, this never returns null: words that name no kind give unknown.
        return type == null ? EDbObjectType.unknown : type;
    }

    protected boolean isIdentifierAt(int ahead) {
        // Looks ahead without consuming anything, because pos is restored after isIdentifier runs
        // at the shifted position.
        int saved = pos;
        pos += ahead;
        boolean result = isIdentifier();
        pos = saved;
        return result;
    }

    /** A name of one token whatever it is: a word, a string, a host variable; never the closing ';'. */
    protected TObjectName wordName() {
        TObjectName name = new TObjectName();
        name.init(valueToken());
        return name;
    }

    /** The token at the cursor as a value; the closing ';' is none. */
    protected TSourceToken valueToken() {
        // valueToken rejects ';', so wordName never swallows the end of the statement.
        if (is(";")) throw error();
        return next();
    }

    /** A variable: name, @x, :x, or @@global.name. */
    protected TObjectName variableName() {
        if (!isHostVariable()) return objectName();
        TObjectName name = wordName();
        // For each dot that an identifier follows, pos++ steps over the dot and the part after it
        // is added to the same name.
        while (is(".") && isIdentifierAt(1)) {
            pos++;
            name.init(identifier());
        }
        return name;
    }

    /** A string constant of the token; a value that is not null stands for the token's text. */
    protected TConstant stringConstant(TSourceToken st, String value) {
        TConstant constant = new TConstant(ELiteralType.etString, st);
        // A null value leaves the token's own text as the string.
        constant.setStringValue(value);
        return constant;
    }

    protected TExpression assignment(TSourceToken op, TExpression target, TExpression value) {
        // An assignment is kept as a simple comparison binary of target and value. The start is
        // reset to the target's first token so the marked range covers it. op may be null when
        // there is no '='.
        TExpression expr = binary(EExpressionType.simple_comparison_t, op, target, value);
        expr.setStartToken(target.getStartToken());
        return expr;
    }

    // ---- SET ----

    /**
     * SET NAMES x [COLLATE y] | CHARACTER SET x | PASSWORD [FOR user] = x | [scope] TRANSACTION
     * modes | [scope] var {= | := | TO} value[, ...] [, ...] | option value ...
     */
    protected TSetSqlNode setNode() {
        TSourceToken start = expect("SET");
        TSetSqlNode node = new TSetSqlNode();
        // Covers SET NAMES, SET CHARSET, and SET CHARACTER SET (CHARACTER only when SET follows
        // it).
        if (isAny("NAMES", "CHARSET") || is("CHARACTER") && peekIs(1, "SET")) {
            node.init(is("NAMES") ? ESetStatementType.names : ESetStatementType.characterSet, null);
            accept("CHARACTER");
            // After the optional CHARACTER, pos++ skips the one remaining keyword: NAMES, CHARSET
            // or SET. SET NAMES x and SET CHARACTER SET x both reach x here.
            pos++;
            node.setCharacterSetName(wordName());
            if (accept("COLLATE")) node.setCollationName(wordName());
        } else if (accept("PASSWORD")) {
            node.init(ESetStatementType.password, null);
            if (accept("FOR")) node.setUserName(accountName());
            expectAny("=", "TO");
            // PASSWORD('p') and OLD_PASSWORD('p'): pos += 2 skips the function word and '(', the
            // argument becomes the password, and the ')' is then required.
            boolean call = isAny("PASSWORD", "OLD_PASSWORD") && peekIs(1, "(");
            if (call) pos += 2;
            node.setPassword(wordName());
            if (call) expect(")");
        } else if (is("TRANSACTION") || isAny("SESSION", "GLOBAL", "LOCAL") && peekIs(1, "TRANSACTION")
                || is("SESSION") && peekIs(1, "CHARACTERISTICS")) {
            // Skips a leading SESSION, GLOBAL or LOCAL, then the CHARACTERISTICS AS of SET SESSION
            // CHARACTERISTICS AS TRANSACTION.
            if (!is("TRANSACTION")) pos++;
            if (accept("CHARACTERISTICS")) expect("AS");
            expect("TRANSACTION");
            node.init(ESetStatementType.transaction, null);
            do {
                if (accept("ISOLATION")) {
                    expect("LEVEL");
                    int at = pos;
                    String level = valueToken().toString();
                    // READ and REPEATABLE take a second word, so READ COMMITTED becomes
                    // "READCOMMITTED" for enumOf. When no level matches, pos goes back to the
                    // level word so the error points at it.
                    if (level.equalsIgnoreCase("READ") || level.equalsIgnoreCase("REPEATABLE")) level += valueToken();
                    node.setIsolationLevel(enumOf(ETransactionIsolationLevel.class, level));
                    if (node.getIsolationLevel() == null) {
                        pos = at;
                        throw error();
                    }
                } else if (accept("NAME")) {
                    // NAME 'x' is consumed without being kept, and the USE ROLLBACK SEGMENT name
                    // that follows is also not stored.
                    next();
                } else if (accept("USE")) {
                    expect("ROLLBACK");
                    expect("SEGMENT");
                    objectName();
                } else {
                    // [NOT] DEFERRABLE, or READ ONLY or READ WRITE.
                    accept("NOT");
                    expectAny("READ", "DEFERRABLE");
                    if (previous().toString().equalsIgnoreCase("READ")) expectAny("ONLY", "WRITE");
                }
            } while (accept(",") || isAny("ISOLATION", "READ", "NOT", "DEFERRABLE"));
        } else {
            TPTNodeList<TSetAssignment> assignments = new TPTNodeList<TSetAssignment>();
            TObjectNameList names = new TObjectNameList();
            TExpressionList values = new TExpressionList();
            do {
                TSourceToken itemStart = peek();
                // The scope word is skipped only when it is not itself the variable. SET SESSION x
                // = 1 skips SESSION. SET session = 1 and SET SESSION AUTHORIZATION keep it, so the
                // next branch can join SESSION AUTHORIZATION.
                if (isAny("SESSION", "GLOBAL", "LOCAL", "PERSIST", "PERSIST_ONLY") && !peekIs(1, "=") && !peekIs(1, "TO")
                        && !peekIs(1, "AUTHORIZATION")) pos++;
                TExpression target;
                if (is("(")) {
                    target = targetList(names);
                } else {
                    TObjectName name = variableName();
                    // TIME ZONE, SESSION AUTHORIZATION, and DB2's special registers: CURRENT DEGREE, CURRENT LOCK TIMEOUT, ...
                    if (name.toString().equalsIgnoreCase("TIME") && is("ZONE")
                            || name.toString().equalsIgnoreCase("SESSION") && is("AUTHORIZATION")
                            || name.toString().equalsIgnoreCase("CURRENT") && isIdentifier()) {
                        // first is the name just read. The loop then takes identifiers while
                        // another identifier or '=' follows, and the whole run becomes one name.
                        // For SET CURRENT LOCK TIMEOUT = 5, next() takes LOCK, the loop takes
                        // TIMEOUT because '=' follows, and the name spans CURRENT to TIMEOUT.
                        TSourceToken first = previous();
                        next();
                        while (isIdentifier() && (isIdentifierAt(1) || peekIs(1, "="))) next();
                        name = new TObjectName();
                        name.init(TDaxParser.joined(first, previous()));
                    }
                    names.addObjectName(name);
                    target = leaf(name);
                }
                // T-SQL's @x += 1 (-=, *=, /=, %=, &=, |=, and ^=, which is one token)
                TSourceToken compound = compoundAssignment() ? next() : null;
                // For += the compound token is + and '=' is then read as op. ^= is a single token,
                // so it serves as both.
                TSourceToken op = compound != null && compound.toString().equals("^=") ? compound : acceptAny("=", ":=", "TO");
                TExpressionList itemValues = new TExpressionList();
                // With an operator a value must follow. Without one, values run up to the end or a
                // comma, as in SET option value. A lone variable is an error except for Hive.
                boolean more = op != null || !isStatementEnd() && !is(",");
                if (!more && !is(",") && vendor != EDbVendor.dbvhive) throw error(); // T-SQL's SET ANSI_NULLS, QUOTED_IDENTIFIER ON
                while (more) {
                    TExpression v = setValue();
                    // A compound assignment stores target op value. For @x += 1 that is the binary
                    // @x + 1, typed by arithmetic.
                    if (compound != null) v = binary(arithmetic(compound), compound, target, v); // its value is @x + 1
                    itemValues.addExpression(v);
                    values.addExpression(v);
                    // With an operator, a comma continues the same item unless a new assignment
                    // starts after it. In SET a = 1, 2, b = 3, a gets 1 and 2, and b starts a new
                    // item.
                    more = op != null ? is(",") && !isAssignmentAt(1) && accept(",") : !isStatementEnd() && !is(",");
                }
                // No value gives null, one value gives that expression, and several give a list
                // leaf.
                TExpression value = itemValues.size() == 0 ? null : itemValues.size() == 1 ? itemValues.getExpression(0) : leaf(itemValues);
                TSetAssignment item = new TSetAssignment();
                item.init(assignment(op, target, value));
                assignments.addElement(mark(item, itemStart));
            } while (accept(","));
            node.init(ESetStatementType.variable, assignments);
            // The first name and value are also exposed singly. The lists hold the names and
            // values of every item in order.
            if (names.size() > 0) node.setVariableName(names.getObjectName(0));
            node.setVariableNameList(names);
            if (values.size() > 0) node.setVariableValue(values.getExpression(0));
            node.setVariableValueList(values);
        }
        return mark(node, start);
    }

    /** A user with its @host as one name: 'name'@'host'. */
    private TObjectName accountName() {
        TSourceToken first = peek();
        // A plain user consumes one token, so it comes back unchanged. For 'name'@'host', more
        // tokens are consumed and they are joined into one name.
        TObjectName user = granteeName();
        if (previous() == first) return user;
        TObjectName account = new TObjectName();
        account.init(TDaxParser.joined(first, previous()));
        return mark(account, first);
    }

    /** (variable, ...) that one value list sets; the variables go on names too. */
    private TExpression targetList(TObjectNameList names) {
        TSourceToken start = expect("(");
        TExpressionList targets = new TExpressionList();
        do {
            TObjectName name = variableName();
            names.addObjectName(name);
            // Each variable of (a, b) goes both into the target list and into the statement-wide
            // names list.
            targets.addExpression(leaf(name));
        } while (accept(","));
        expect(")");
        return mark(leaf(targets), start);
    }

    /** ON, OFF, DEFAULT as names, any other value as an expression. */
    protected TExpression setValue() {
        // These words become names rather than expressions, so ON and DEFAULT are not read as
        // keywords of an expression.
        if (isAny("ON", "OFF", "DEFAULT", "ALL", "LOCAL")) return leaf(wordName());
        return expression();
    }

    /** At this token a new "variable =" begins. */
    protected boolean isAssignmentAt(int ahead) {
        // Scans forward from ahead over identifiers, dots and host variables until =, := or TO
        // appears past the first token. Any other token ends the scan with false. After the comma
        // in a = 1, b.c = 2, it sees b . c = and returns true, while 1, 2 returns false at 2.
        for (int i = ahead; peek(i) != null; i++) {
            TSourceToken st = peek(i);
            if (i > ahead && (peekIs(i, "=") || peekIs(i, ":=") || peekIs(i, "TO"))) return true;
            if (!st.toString().equals(".") && st.tokencode != TBaseType.hostvariable && !isIdentifierAt(i)) return false;
        }
        return false;
    }

    /** SET SCHEMA|CATALOG [=] name, or SET CURRENT SCHEMA [=] name as a current_schema assignment. */
    protected TParseTreeNode setDatabaseObject() {
        TSourceToken start = expect("SET");
        if (isAny("SCHEMA", "CATALOG")) {
            TDummy dummy = new TDummy();
            // SCHEMA maps to schema and CATALOG to database. The '=' is optional, and the name may
            // be any single token, such as a string.
            dummy.objectType = next().toString().equalsIgnoreCase("SCHEMA") ? EDbObjectType.schema : EDbObjectType.database;
            accept("=");
            dummy.node1 = isIdentifier() ? objectName() : wordName();
            return mark(dummy, start);
        }
        TSourceToken st = next();
        // st is CURRENT (then SCHEMA is required) or CURRENT_SCHEMA, and becomes a current_schema
        // constant on the left. op stays null when no '=' is written.
        if (st.toString().equalsIgnoreCase("CURRENT")) expect("SCHEMA");
        TExpression left = leaf(mark(new TConstant(ELiteralType.current_schema, st), st));
        TSourceToken op = accept("=") ? previous() : null;
        TSetAssignment item = new TSetAssignment();
        item.init(assignment(op, left, expression()));
        TPTNodeList<TSetAssignment> assignments = new TPTNodeList<TSetAssignment>();
        assignments.addElement(mark(item, st));
        TSetSqlNode node = new TSetSqlNode();
        node.init(ESetStatementType.variable, assignments);
        return mark(node, start);
    }

    // ---- DESCRIBE, EXPLAIN, CONNECT ----

    /** DESC[RIBE] [kind] name [column | 'pattern'] */
    protected TDescribeSqlNode describeNode() {
        TSourceToken start = next();
        TDescribeSqlNode node = new TDescribeSqlNode();
        node.setDescToken(start);
        EDbObjectType kind = EDbObjectType.table;
        // A kind word is looked for only when two identifiers lead. MATERIALIZED is glued to the
        // next word without a space before objectKind, and the kind defaults to table.
        if (isIdentifier() && isIdentifierAt(1)) {
            String words = accept("MATERIALIZED") ? "MATERIALIZED" + peek() : peek().toString();
            if (objectKind(words) != EDbObjectType.unknown) {
                kind = objectKind(words);
                next();
            }
        }
        node.init(kind, objectName());
        // A parenthesized group is skipped. Any token left before ';' becomes the column or
        // pattern.
        if (is("(")) skipParenthesis();
        if (peek() != null && !is(";")) node.setColumnName(wordName());
        return mark(node, start);
    }

    /**
     * EXPLAIN [PLAN] [options] [SET name = value] [INTO table] [USING format] [FOR] statement; the root is the
     * statement, for HANA a TDummy with it in node1.
     */
    protected TParseTreeNode explain() {
        TSourceToken start = expect("EXPLAIN");
        while (true) {
            // Option words are consumed in any order, and each loop round tries the next option
            // until none matches.
            if (acceptAny("PLAN", "ALL", "ANALYZE", "VERBOSE", "EXTENDED", "FORMATTED", "QUERY", "FOR") != null) continue;
            if (is("(")) {
                skipParenthesis();
            } else if (isAny("SET", "FORMAT")) {
                if (accept("SET")) objectName();
                else next();
                expect("=");
                next();
            } else if (accept("INTO")) {
                objectName();
            } else if (accept("USING")) {
                expectAny("TEXT", "JSON", "TABULAR");
            } else {
                break;
            }
        }
        TCustomSqlStatement inner = nestedStatement().getStmt();
        // Only HANA wraps the inner statement in a TDummy. Every other vendor gets the inner
        // statement as the root.
        if (vendor != EDbVendor.dbvhana) return inner;
        TDummy dummy = new TDummy();
        dummy.node1 = inner;
        return mark(dummy, start);
    }

    /**
     * CONNECT [TO] database [AS name] [USER user [USING | IDENTIFIED BY password]], or Oracle's
     * CONN[ECT] user[/password][@host[:port][/service]] [AS SYSDBA].
     */
    protected TConnectSqlNode connectNode() {
        TSourceToken start = expectAny("CONNECT", "CONN");
        TConnectSqlNode node = new TConnectSqlNode();
        TObjectName database = null, user = null;
        TConstant password = null;
        if (vendor == EDbVendor.dbvoracle) {
            if (isIdentifier()) user = objectName();
            // A /password is read unless what follows is a host variable, the end, or AS.
            if (accept("/") && !isHostVariable() && peek() != null && !is(";") && !is("AS")) password = stringConstant(next(), null);
            boolean slashes = is("@") && peekIs(1, "/");
            if (slashes || isHostVariable() && peek().toString().startsWith("@")) {
                // For @//host, pos += 3 steps over the tokens before the host. Otherwise the host
                // comes from an @name host variable with its first character removed. Dotted parts
                // are appended, and a following :p host variable is the port without its colon.
                if (slashes) pos += 3;
                TSourceToken host = next();
                StringBuilder text = new StringBuilder(slashes ? host.toString() : host.toString().substring(1));
                while (accept(".")) text.append('.').append(next());
                node.setHost(stringConstant(host, text.toString()));
                if (isHostVariable() && peek().toString().startsWith(":")) {
                    TSourceToken port = next();
                    node.setPort(stringConstant(port, port.toString().substring(1)));
                }
                if (accept("/")) database = objectName();
            }
            // AS and the single word after it, such as SYSDBA, are consumed but not stored.
            if (accept("AS")) next();
        } else {
            accept("TO");
            if (peek() != null && !isAny(";", "USER", "RESET")) database = wordName();
            accept("RESET");
            if (accept("AS")) next();
            if (accept("PASSWORD")) {
                // The form name PASSWORD x treats the name already read as the user, not a
                // database.
                user = database;
                database = null;
                password = stringConstant(valueToken(), null);
            }
            if (accept("USER")) {
                user = wordName();
                // expect("BY") != null lets IDENTIFIED BY share the USING branch inside one
                // condition.
                if (accept("USING") || accept("IDENTIFIED") && expect("BY") != null) password = stringConstant(valueToken(), null);
            }
        }
        node.init(database, user, password);
        return mark(node, start);
    }

    // ---- VACUUM, LOCK, TRUNCATE, RENAME, COMMENT ----

    /** VACUUM [(options)] [FULL] [FREEZE] [VERBOSE] [ANALYZE] [table [(columns)], ...] */
    protected TVacuumSqlNode vacuumNode() {
        TSourceToken start = expect("VACUUM");
        if (is("(")) skipParenthesis();
        // The loop body is empty because acceptAny already consumes each option word.
        while (acceptAny("FULL", "FREEZE", "VERBOSE", "ANALYZE", "ANALYSE") != null) {
        }
        TObjectName table = isIdentifier() ? objectName() : null;
        TObjectNameList columns = table != null && is("(") ? columnList() : null;
        while (table != null && accept(",")) { // the tables after the first, which no field keeps
            objectName();
            if (is("(")) columnList();
        }
        TVacuumSqlNode node = new TVacuumSqlNode();
        node.init(table, columns);
        return mark(node, start);
    }

    /**
     * LOCK [TABLE|TABLES] [ONLY] name [alias] [IN mode MODE] [NOWAIT | WAIT n], and MySQL's
     * LOCK TABLES t READ | WRITE, ... (the first table is kept).
     */
    protected TLockSqlNode lockNode() {
        TSourceToken start = expect("LOCK");
        acceptAny("TABLE", "TABLES");
        accept("ONLY");
        TFromTable table = null;
        ELockMode mode = null;
        do {
            TSourceToken tableStart = peek();
            TFromTable t = new TFromTable();
            t.init(objectName());
            accept("*");
            // An alias is read after AS or after an identifier that is not a lock keyword coming
            // next.
            if (is("AS") || isIdentifier() && !isAny("IN", "READ", "WRITE", "LOW_PRIORITY", "NOWAIT", "WAIT")) {
                t.setAliasClause(aliasClause(false));
            }
            ELockMode tableMode = null;
            if (accept("READ")) {
                accept("LOCAL");
                tableMode = ELockMode.share;
            } else if (accept("LOW_PRIORITY") || is("WRITE")) {
                expect("WRITE");
                tableMode = ELockMode.exclusive;
            }
            // Only the first table and its READ or WRITE mode are kept.
            if (table == null) {
                table = mark(t, tableStart);
                mode = tableMode;
            }
        } while (accept(","));
        if (accept("IN")) {
            StringBuilder words = new StringBuilder();
            while (peek() != null && !is("MODE")) words.append(next());
            expect("MODE");
            mode = enumOf(ELockMode.class, words.toString());
            if (mode == null) throw error();
        }
        // NOWAIT, or WAIT followed by one token that is not kept.
        if (!accept("NOWAIT") && accept("WAIT")) next();
        TLockSqlNode node = new TLockSqlNode();
        node.init(table, mode);
        return mark(node, start);
    }

    /**
     * Trailing TRUNCATE words that may appear in any order and number. The loop in truncateNode
     * consumes them without storing any.
     */
    private static final String[] TRUNCATE_OPTIONS = {"RESTART", "CONTINUE", "IDENTITY", "CASCADE", "RESTRICT",
            "DROP", "REUSE", "STORAGE", "ALL", "PRESERVE", "PURGE", "MATERIALIZED", "VIEW", "LOG", "IGNORE", "WHEN",
            "DELETE", "TRIGGERS", "IMMEDIATE"};

    /** TRUNCATE [TABLE] [IF EXISTS] [ONLY] name [*] [PARTITION (...)] [[COLUMNS] (columns)] [, name ...] [options] */
    protected TTruncateTableSqlNode truncateNode() {
        TSourceToken start = expect("TRUNCATE");
        accept("TABLE");
        ifExists();
        accept("ONLY");
        TSourceToken tableStart = peek();
        TObjectName name = objectName();
        accept("*");
        TTruncateTableSqlNode node = new TTruncateTableSqlNode();
        // Several tables become a table list. PARTITION and column clauses are read only when
        // there is a single table.
        if (is(",")) {
            TFromTableList tables = new TFromTableList();
            TFromTable first = new TFromTable();
            first.init(name);
            tables.addFromTable(mark(first, tableStart));
            while (accept(",")) {
                accept("ONLY");
                TSourceToken st = peek();
                TFromTable t = new TFromTable();
                t.init(objectName());
                accept("*");
                tables.addFromTable(mark(t, st));
            }
            node.init(mark(tables, tableStart));
        } else {
            node.init(name);
            if (is("PARTITION")) node.setPartitionExtensionClause(partitionSpec());
            accept("COLUMNS");
            if (is("(")) node.setColumns(columnList());
        }
        while (acceptAny(TRUNCATE_OPTIONS) != null) {
        }
        // A WITH (...) group is skipped whole.
        if (is("WITH") && peekIs(1, "(")) {
            next();
            skipParenthesis();
        }
        return mark(node, start);
    }

    /** RENAME [kind] old TO|AS new [, old TO new ...] */
    protected TDummy rename() {
        TSourceToken start = expect("RENAME");
        TDummy dummy = new TDummy();
        dummy.objectType = EDbObjectType.table;
        // A kind word is taken only when TO or AS does not follow it. RENAME TABLE a TO b sets
        // kind table, while RENAME a TO b keeps the default table.
        if (isIdentifier() && !peekIs(1, "TO") && !peekIs(1, "AS") && objectKind(peek().toString()) != EDbObjectType.unknown) {
            dummy.objectType = objectKind(next().toString());
        }
        TPTNodeList<TObjectNameList> pairs = new TPTNodeList<TObjectNameList>();
        do {
            TSourceToken st = peek();
            TObjectNameList pair = new TObjectNameList();
            // A name that is not an identifier, such as 'u'@'h', is read as a grantee name.
            pair.addObjectName(isIdentifier() ? objectName() : granteeName());
            expectAny("TO", "AS");
            pair.addObjectName(isIdentifier() ? objectName() : granteeName());
            pairs.addElement(mark(pair, st));
        } while (accept(","));
        // One pair fills node1 and node2. Several pairs go in the list field instead.
        if (pairs.size() > 1) {
            dummy.objectNameListTPTNodeList = pairs;
        } else {
            dummy.node1 = pairs.getElement(0).getObjectName(0);
            dummy.node2 = pairs.getElement(0).getObjectName(1);
        }
        return mark(dummy, start);
    }

    /** COMMENT ON kind name [(args)] [ON table] IS 'text' | NULL (Teradata: [AS | IS] 'text') */
    protected TCommentSqlNode commentNode() {
        TSourceToken start = expect("COMMENT");
        expect("ON");
        StringBuilder kind = new StringBuilder();
        while (isIdentifier() && isIdentifierAt(1)) kind.append(next()).append(' ');
        TObjectName name = objectName();
        // Arguments in parentheses and an ON table are consumed but not stored.
        if (is("(")) skipParenthesis();
        if (accept("ON")) objectName();
        if (vendor != EDbVendor.dbvteradata) expect("IS");
        else acceptAny("AS", "IS");
        TSourceToken text = is("NULL") ? next() : expectCode(TBaseType.sconst);
        // A NULL comment becomes an etNull constant, and any other comment an etString.
        TConstant message = new TConstant(text.toString().equalsIgnoreCase("NULL") ? ELiteralType.etNull : ELiteralType.etString, text);
        TCommentSqlNode node = new TCommentSqlNode();
        EDbObjectType type = objectKind(kind.toString().trim());
        name.setDbObjectType(type);
        node.init(type, name, message);
        return mark(node, start);
    }

    // ---- CALL, EXECUTE ----

    /**
     * CALL name [( [name =>] arg, ... )] [INTO :host [INDICATOR :ind]]; a call whose result is
     * called on (CALL t(1).m()) is kept as an expression.
     */
    protected TCallSqlNode callNode() {
        TSourceToken start = expect("CALL");
        // Saves the start of the routine so the call can be read again as an expression.
        int routineStart = pos;
        TObjectName name = objectName();
        TExpressionList args = null;
        TExecParameterList parameters = null;
        if (accept("(")) {
            args = new TExpressionList();
            if (!is(")")) {
                do {
                    TSourceToken st = peek();
                    TObjectName argName = null;
                    if (isIdentifier() && peekIs(1, "=>")) {
                        argName = objectName();
                        next();
                    }
                    TExpression value = expression();
                    args.addExpression(value);
                    // The parameter list starts at the first named argument. In CALL p(1, b => 2),
                    // args holds 1 and 2, while parameters holds only 2, named b.
                    if (argName != null && parameters == null) parameters = new TExecParameterList();
                    if (parameters != null) {
                        TExecParameter parameter = new TExecParameter();
                        parameter.init(value, argName);
                        parameters.addExecParameter(mark(parameter, st));
                    }
                } while (accept(","));
            }
            expect(")");
        }
        TCallSqlNode node = new TCallSqlNode();
        // When '.' follows, the call is parsed again from routineStart as one expression, and the
        // arguments read above are not stored. The parameter list from the first read is still
        // set.
        if (is(".")) {
            pos = routineStart;
            node.init(expression(), null);
        } else {
            node.init(name, args);
        }
        node.setParameterList(parameters);
        if (accept("INTO")) {
            node.setHostVariable(variableName());
            if (accept("INDICATOR") || isHostVariable()) node.setIndicatorVariable(variableName());
        }
        return mark(node, start);
    }

    /** EXECUTE [IMMEDIATE] 'sql' [INTO [STRICT] target, ...] [USING value, ...] */
    protected TExecuteSqlNode dynamicSql() {
        TExecuteSqlNode node = new TExecuteSqlNode();
        TSourceToken start = expect("EXECUTE");
        accept("IMMEDIATE");
        node.init(expression());
        // INTO targets are parsed but not kept. USING values go to the node as its value list.
        if (accept("INTO")) objectNameList();
        if (accept("USING")) node.init(usingValues(), null, null);
        return mark(node, start);
    }

    /** value, ...; BigQuery may name each one: value AS name. */
    private TExpressionList usingValues() {
        TSourceToken start = peek();
        TExpressionList values = new TExpressionList();
        do {
            values.addExpression(expression());
            // For BigQuery, the AS name after each value is consumed but not stored.
            if (vendor == EDbVendor.dbvbigquery && accept("AS")) identifier();
        } while (accept(","));
        return mark(values, start);
    }

    /** EXECUTE name [USING value, ... | ( value, ... )], or EXECUTE IMMEDIATE expression. */
    protected TExecuteSqlNode executePrepared() {
        // EXECUTE IMMEDIATE is handed to dynamicSql.
        if (peekIs(1, "IMMEDIATE")) return dynamicSql();
        TSourceToken start = expect("EXECUTE");
        TExecuteSqlNode node = new TExecuteSqlNode();
        TObjectName name = objectName();
        TExpressionList values = null;
        // Values come either after USING or inside parentheses, and stay null when neither form is
        // present.
        if (accept("USING")) {
            values = expressionList();
        } else if (accept("(")) {
            values = expressionList();
            expect(")");
        }
        node.init(name, values, null);
        return mark(node, start);
    }
}
