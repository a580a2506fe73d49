/*
 * Turns a statement's tokens into a parse tree by hand-written recursive descent. forVendor picks
 * the dialect's parser, and newStatement reads the leading solid tokens to choose the statement
 * object. parseStatement loads that statement's solid tokens into the shared tokens list, resets
 * pos and calls statementRule. The rules consume tokens through the cursor helpers and build nodes
 * whose start is a saved token and whose end is the last token taken. Every rule reads and
 * advances the same tokens and pos, so a lookahead must put pos back, and any mismatch throws
 * TSyntaxException, which unwinds to parseStatement and becomes a reported syntax error.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.EBoundaryType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.EIntervalType;
import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.ELimitRowType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ESetOperatorType;
import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.EWindowExcludeType;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.couchbase.TUpdateFor;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TCommitStmt;
import evriro.gsqlparser.stmt.TReleaseSavepointStmt;
import evriro.gsqlparser.stmt.TRollbackStmt;
import evriro.gsqlparser.stmt.TSavepointStmt;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The grammar: recursive descent over a statement's solid tokens. This core class holds the
 * token cursor, the table that picks a statement's class from its leading keywords, and the
 * rules every dialect shares for names, types, expressions, queries and DML. The shared rules of
 * the other statement families sit in the layers above it (TDdlParser, TObjectParser,
 * TSessionParser, TBlockParser), and a dialect's subclass of the last one adds its own
 * statements and rules. Each layer registers its statements before the layer below it, so a
 * dialect's keywords are matched first.
 */
public class TSqlParser {

    /** A grammar error at a token; parseStatement turns it into a TSyntaxError. */
    protected static class TSyntaxException extends RuntimeException {
        /**
         * The token where the rule failed, or null when the cursor had run past the last solid
         * token; parseStatement reports a null token as the end of the statement.
         */
        final TSourceToken token;

        TSyntaxException(TSourceToken token) {
            // No message, cause, suppression or stack trace is kept, since the exception only
            // carries the token up to parseStatement; throwing it, which every failed rule does,
            // stays cheap.
            super(null, null, false, false);
            this.token = token;
        }
    }

    /** A keyword sequence of the statement table and the class it starts. */
    private static class TStatementEntry {
        /**
         * The pattern split on single spaces, one element per token to match. An element may still
         * hold '|' alternatives and a trailing '?', which newStatement reads at match time.
         */
        final String[] words;
        /**
         * Builds the statement for the vendor once the pattern matches, for example
         * TSelectSqlStatement::new.
         */
        final Function<EDbVendor, ? extends TCustomSqlStatement> factory;

        TStatementEntry(String keywords, Function<EDbVendor, ? extends TCustomSqlStatement> factory) {
            this.words = keywords.split(" ");
            this.factory = factory;
        }
    }

    /**
     * The dialect of the script. Besides choosing the parser in forVendor, many shared rules test
     * it to accept or refuse vendor-only syntax.
     */
    protected final EDbVendor vendor;
    /**
     * Entries in registration order. newStatement returns on the first match, so an earlier entry
     * shadows any later one that matches the same tokens.
     */
    private final List<TStatementEntry> statementTable = new ArrayList<TStatementEntry>();
    /**
     * The solid tokens of the statement being parsed, replaced by each parseStatement call; nested
     * statements are parsed from this same list.
     */
    protected List<TSourceToken> tokens = new ArrayList<TSourceToken>();
    /**
     * Index of the next token to take in tokens; it equals tokens.size() once all are taken, and
     * peek then returns null.
     */
    protected int pos;

    /**
     * Returns a new parser on every call. dbvmssql and dbvsybase share TMssqlParser, and a vendor
     * with no case of its own gets TBlockParser, which has the shared rules of every layer but no
     * dialect statements.
     */
    public static TSqlParser forVendor(EDbVendor vendor) {
        switch (vendor) {
            case dbvoracle: return new TOracleParser(vendor);
            case dbvpostgresql: return new TPostgresqlParser(vendor);
            case dbvmssql:
            case dbvsybase: return new TMssqlParser(vendor);
            case dbvmysql: return new TMysqlParser(vendor);
            case dbvdb2: return new TDb2Parser(vendor);
            case dbvteradata: return new TTeradataParser(vendor);
            case dbvhive: return new THiveParser(vendor);
            case dbvredshift: return new TRedshiftParser(vendor);
            case dbvsnowflake: return new TSnowflakeParser(vendor);
            case dbvhana: return new THanaParser(vendor);
            case dbvnetezza: return new TNetezzaParser(vendor);
            case dbvcouchbase: return new TCouchbaseParser(vendor);
            case dbvdax: return new TDaxParser(vendor);
            case dbvmdx: return new TMdxParser(vendor);
            case dbvbigquery: return new TBigqueryParser(vendor);
            default: return new TBlockParser(vendor);
        }
    }

    protected TSqlParser(EDbVendor vendor) {
        this.vendor = vendor;
        // registerStatements runs before the shared entries are added, so a dialect's patterns are
        // tried first. It runs inside this constructor, before a subclass's own field initializers
        // have run, so an override must not depend on that subclass's instance fields.
        registerStatements();
        statement("SELECT", TSelectSqlStatement::new);
        statement("WITH", TSelectSqlStatement::new);
        // A statement that opens with '(' followed by SELECT, WITH or another '(' is a
        // parenthesized query, such as (SELECT 1) UNION (SELECT 2).
        statement("( SELECT|WITH|(", TSelectSqlStatement::new);
        statement("INSERT", TInsertSqlStatement::new);
        statement("UPDATE", TUpdateSqlStatement::new);
        statement("DELETE", TDeleteSqlStatement::new);
        statement("MERGE", TMergeSqlStatement::new);
        statement("COMMIT", TCommitStmt::new);
        statement("ROLLBACK", TRollbackStmt::new);
        statement("SAVEPOINT", TSavepointStmt::new);
        statement("RELEASE", TReleaseSavepointStmt::new);
    }

    /** A dialect adds its own statements here; they are matched before the shared ones. */
    protected void registerStatements() {
    }

    /**
     * Adds a statement to the table: keywords separated by spaces, alternatives by '|', and a
     * word ending in '?' may be left out.
     */
    protected void statement(String keywords, Function<EDbVendor, ? extends TCustomSqlStatement> factory) {
        statementTable.add(new TStatementEntry(keywords, factory));
    }

    /** The statement whose keywords start at token index from of the solid tokens; an unknown one if none. */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // Each pattern word must match the token at i, unless it ends in '?'; an optional word
        // that does not match leaves i where it is, so the next word is tried against the same
        // token. Running out of tokens fails any required word. Example: the pattern (
        // SELECT|WITH|( over the tokens ( ( SELECT matches '(' first, then splits its second word
        // into SELECT, WITH and '(' and matches the second '('.
        for (TStatementEntry entry : statementTable) {
            int i = from;
            boolean matched = true;
            for (String word : entry.words) {
                boolean optional = word.endsWith("?");
                String w = optional ? word.substring(0, word.length() - 1) : word;
                if (i < solid.size() && matchesAny(solid.get(i), w.split("\\|"))) {
                    i++;
                } else if (!optional) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                // A WITH pattern only says that CTEs come first, so the statement type is taken
                // from the verb after them. Example: WITH t AS (SELECT 1) DELETE FROM x classifies
                // from the DELETE token and returns the delete statement. When there is no such
                // verb, or it starts no known statement, the WITH entry's own factory builds the
                // result.
                int verb = entry.words[0].equals("WITH") ? verbAfterCtes(solid, from) : -1;
                TCustomSqlStatement stmt = verb < 0 ? null : newStatement(solid, verb);
                return stmt == null || stmt.getClass() == TUnknownSqlStatement.class ? entry.factory.apply(vendor) : stmt;
            }
        }
        return new TUnknownSqlStatement(vendor);
    }

    /** The INSERT, UPDATE, DELETE, MERGE or FROM (Hive) that follows a WITH list of CTEs; -1 when a query follows. */
    private static int verbAfterCtes(List<TSourceToken> solid, int from) {
        // Counts parentheses so that verbs inside a CTE body, at depth 1 or more, are passed over.
        // The scan stops at ';' or at the end of the tokens.
        int depth = 0;
        for (int i = from + 1; i < solid.size() && !matchesAny(solid.get(i), ";"); i++) {
            String word = solid.get(i).toString();
            if (word.equals("(")) depth++;
            if (word.equals(")")) depth--;
            // The first verb at depth 0 decides. A data-changing verb or FROM returns its index,
            // and a top-level SELECT means the WITH introduces a plain query.
            if (depth == 0 && matchesAny(solid.get(i), "INSERT", "UPDATE", "DELETE", "MERGE", "FROM")) return i;
            if (depth == 0 && matchesAny(solid.get(i), "SELECT")) return -1;
        }
        return -1;
    }

    /** The solid tokens of text written inside token st from its character at offset, placed where they stand in the script. */
    protected List<TSourceToken> innerTokens(TSourceToken st, int offset, String text) {
        // Lexes text again with a fresh TLexer for the vendor and drops non-solid tokens. Each
        // remaining token's position is then moved to where text sits inside st in the script.
        List<TSourceToken> inner = new ArrayList<TSourceToken>();
        for (TSourceToken t : new TLexer(vendor).tokenize(text)) {
            if (t.isnonsolidtoken()) continue;
            if (t.lineNo == 1) t.columnNo += st.columnNo + offset - 1;
            t.lineNo += st.lineNo - 1;
            inner.add(t);
        }
        return inner;
    }

    /** The statement of a raw statement's tokens. */
    public TCustomSqlStatement newStatement(TSourceTokenList raw) {
        return newStatement(solidTokens(raw), 0);
    }

    /**
     * Keeps, in source order, the tokens that isnonsolidtoken rejects. Indexes into this list, not
     * into the raw list, are what pos and newStatement's from refer to.
     */
    private static List<TSourceToken> solidTokens(TSourceTokenList list) {
        List<TSourceToken> solid = new ArrayList<TSourceToken>();
        for (TSourceToken st : list) {
            if (!st.isnonsolidtoken()) solid.add(st);
        }
        return solid;
    }

    /**
     * Runs the rule of the statement's class over its tokens and sets its rootNode. A syntax
     * error is reported through the statement and -1 returned.
     */
    public int parseStatement(TCustomSqlStatement stmt) {
        // tokens and pos are reset for each statement, so one parser object parses one statement
        // at a time and keeps no state between calls besides its statement table.
        tokens = solidTokens(stmt.sourcetokenlist);
        pos = 0;
        try {
            // A token whose code is TBaseType.unterminated fails the statement before any rule
            // runs, and the error is reported at that token.
            for (TSourceToken st : tokens) {
                if (st.tokencode == TBaseType.unterminated) throw new TSyntaxException(st);
            }
            TParseTreeNode root = statementRule(stmt);
            // The closing ';' is optional. Any token left after it, or after the rule's end when
            // it is absent, is handled below.
            accept(";");
            // Tokens left over are an error, except under dbvmssql or dbvsybase when at least one
            // token was taken and a known statement starts at the cursor; the statement is then
            // cut just before that token. Example: UPDATE t SET a = 1 SELECT 2 parses as the
            // UPDATE alone, ending at 1.
            if (pos < tokens.size()) {
                if (pos == 0 || vendor != EDbVendor.dbvmssql && vendor != EDbVendor.dbvsybase
                        || !beginsStatement()) throw error();
                endBefore(stmt, tokens.get(pos));
            }
            // A rule that builds no node, such as the one for COMMIT, still leaves a TDummy, so
            // rootNode is never null after success.
            stmt.rootNode = root == null ? new TDummy() : root;
            return 0;
        } catch (TSyntaxException e) {
            // The error is placed at the failing token. When the cursor ran out, it goes to the
            // last solid token instead, or to the statement's start token when there were no solid
            // tokens at all.
            TSourceToken st = e.token != null ? e.token : tokens.isEmpty() ? stmt.getStartToken() : tokens.get(tokens.size() - 1);
            String text = e.token == null ? "end of statement" : st.toString();
            stmt.parseerrormessagehandle(new TSyntaxError(text, st.lineNo, st.columnNo,
                    "syntax error", EErrorType.sperror, 10000));
            // Only for tsql() vendors, the statement is shortened so that the tokens after the
            // error can form the next statement. tokens.indexOf(null) is -1 when the cursor ran
            // out, and that skips the search.
            if (tsql()) endAfterError(stmt, tokens.indexOf(e.token));
            // On failure rootNode is not set. The caller learns of the error from the return value
            // and from the TSyntaxError passed to parseerrormessagehandle.
            return -1;
        }
    }

    /** After a T-SQL error at solid token err, the statement ends before the next one that begins outside parentheses and blocks. */
    private void endAfterError(TCustomSqlStatement stmt, int err) {
        // pos is reused as the loop index so that is, isAny and beginsStatement read the token at
        // each position. The caller returns right after this, so the moved cursor is never read
        // again.
        int depth = 0;
        for (pos = 0; err >= 0 && pos < tokens.size(); pos++) {
            // Cuts before the first token that lies at or after the error, sits outside all
            // nesting, is not the first token, and begins a statement by the table; '(' is refused
            // here even though the table has a pattern for it. Example: SELECT , INSERT INTO t
            // VALUES (1) fails at ','. That token starts nothing and INSERT does, so the statement
            // becomes SELECT , and INSERT begins the next one.
            if (depth == 0 && pos >= err && pos > 0 && !is("(") && beginsStatement()) {
                endBefore(stmt, tokens.get(pos));
                return;
            }
            // END closes BEGIN and CASE alike, and ')' closes '(', so a single counter covers all
            // three openers.
            if (isAny("(", "BEGIN", "CASE")) depth++;
            if (isAny(")", "END")) depth--;
        }
    }

    /** The token at the cursor begins a statement of the vendor. */
    protected boolean beginsStatement() {
        // Runs the statement table at the cursor; any result other than the unknown statement
        // counts as a match.
        return newStatement(tokens, pos).getClass() != TUnknownSqlStatement.class;
    }

    /** T-SQL needs no ';': the statement ends before the token where a statement of the vendor starts. */
    private static void endBefore(TCustomSqlStatement stmt, TSourceToken next) {
        // Keeps the raw tokens, solid or not, up to but not including next, which is found by
        // identity.
        TSourceTokenList kept = new TSourceTokenList();
        for (TSourceToken st : stmt.sourcetokenlist) {
            if (st == next) break;
            kept.add(st);
        }
        while (kept.get(kept.size() - 1).isnonsolidtoken()) kept.remove(kept.size() - 1);
        stmt.sourcetokenlist = kept;
        stmt.setEndToken(kept.get(kept.size() - 1));
    }

    /**
     * The rule of each statement type; it starts at the statement's first keyword. A dialect
     * overrides this for its own statements and falls back here.
     */
    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        // Each case starts at the statement's first keyword. The COMMIT, ROLLBACK, SAVEPOINT and
        // RELEASE rules build no node and return null, which parseStatement turns into a TDummy. A
        // statement type with no case fails at its first token.
        switch (stmt.sqlstatementtype) {
            case sstcommit:
                expect("COMMIT");
                acceptAny("WORK", "TRAN", "TRANSACTION");
                // COMMIT COMMENT needs a string literal after it. Otherwise, a token that is not a
                // statement end is read as a transaction name, as in COMMIT TRAN t1 or COMMIT TRAN
                // @name.
                if (accept("COMMENT")) expectCode(TBaseType.sconst);
                else if (!isStatementEnd()) tableName();
                return null;
            case sstrollback:
                expect("ROLLBACK");
                acceptAny("WORK", "TRAN", "TRANSACTION");
                // ROLLBACK TO [SAVEPOINT] name targets a savepoint. Without TO, a token that is
                // not a statement end names the transaction.
                if (accept("TO")) {
                    accept("SAVEPOINT");
                    objectName();
                } else if (!isStatementEnd()) {
                    tableName();
                }
                return null;
            case sstsavepoint:
                // Accepts SAVEPOINT name, or SAVE TRAN|TRANSACTION name. The name may be an @
                // variable, since tableName accepts one.
                if (!accept("SAVEPOINT")) {
                    expect("SAVE");
                    expectAny("TRAN", "TRANSACTION");
                }
                tableName();
                return null;
            case sstReleaseSavepoint:
                expect("RELEASE");
                accept("TO");
                accept("SAVEPOINT");
                objectName();
                return null;
            case sstselect:
                return query();
            case sstinsert:
                return insertNode();
            case sstupdate:
                return updateNode();
            case sstdelete:
                return deleteNode();
            case sstmerge:
                return mergeNode();
            case sstupsert:
                return upsertNode();
            default:
                throw error();
        }
    }

    /** A statement nested in a body: its class from its keywords, built by the same rules. */
    protected TStatementSqlNode nestedStatement() {
        // The nested statement is classified at the shared cursor, and its rule consumes tokens
        // from this parser's own list, so on return pos sits after it. Its start is the token at
        // the cursor and its end is the last token taken before nestedStatementEnd, so a ';' never
        // falls inside it.
        TCustomSqlStatement nested = newStatement(tokens, pos);
        TSourceToken start = peek();
        nested.rootNode = statementRule(nested);
        if (nested.rootNode == null) nested.rootNode = new TDummy();
        nested.setStartToken(start);
        nested.setEndToken(previous());
        nestedStatementEnd();
        TStatementSqlNode node = new TStatementSqlNode();
        node.init(nested);
        return node;
    }

    /**
     * Takes a nested statement's ';', which PL/SQL, PL/pgSQL and SQL PL write before the next
     * statement; a type's method spec ends at ',' or ')', and FORALL's or a handler's statement
     * has taken it already.
     */
    protected void nestedStatementEnd() {
        // Nothing more is needed when ';' is taken here, when the tokens ran out, when ',' or ')'
        // closes an enclosing list, or when the statement's own rule already took the ';'.
        if (accept(";") || peek() == null || isAny(",", ")") || previous().toString().equals(";")) return;
        // Only dbvoracle, dbvpostgresql and dbvdb2 require the ';'; other vendors may run one
        // nested statement straight into the next.
        if (vendor == EDbVendor.dbvoracle || vendor == EDbVendor.dbvpostgresql || vendor == EDbVendor.dbvdb2) throw error();
    }

    // ---- the token cursor ----

    protected TSourceToken peek() {
        return peek(0);
    }

    protected TSourceToken peek(int ahead) {
        // Returns null past the end. ahead may be negative to look back, as primary does with
        // peek(-1) after taking two tokens.
        return pos + ahead < tokens.size() ? tokens.get(pos + ahead) : null;
    }

    protected TSourceToken previous() {
        // The last token taken, which mark uses as a node's end; null before the first take.
        return pos > 0 ? tokens.get(pos - 1) : null;
    }

    protected TSourceToken next() {
        // Running out of tokens raises an error with a null token, which is reported as the end of
        // the statement.
        if (pos >= tokens.size()) throw error();
        return tokens.get(pos++);
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw error(). The token is
     * the one at the cursor, or null at the end.
     */
    protected TSyntaxException error() {
        return new TSyntaxException(peek());
    }

    private static boolean matchesAny(TSourceToken st, String... words) {
        // Compares the token's text with each word, case ignored, so keywords and symbols such as
        // '(' or '::' both match. A null token matches nothing.
        if (st == null) return false;
        for (String w : words) {
            if (st.toString().equalsIgnoreCase(w)) return true;
        }
        return false;
    }

    /** The token at the cursor is one of these words or symbols, case ignored. */
    protected boolean isAny(String... words) {
        return matchesAny(peek(), words);
    }

    protected boolean is(String word) {
        return matchesAny(peek(), word);
    }

    protected boolean accept(String word) {
        // Never fails. Optional syntax is written as accept and required syntax as expect, and the
        // boolean result tells whether the word was there.
        if (!is(word)) return false;
        pos++;
        return true;
    }

    /** Takes the token at the cursor when it is one of these words; null otherwise. */
    protected TSourceToken acceptAny(String... words) {
        return isAny(words) ? tokens.get(pos++) : null;
    }

    /**
     * Fails at the cursor when the word is absent. It returns the token taken, which callers often
     * keep as a node's start.
     */
    protected TSourceToken expect(String word) {
        if (!is(word)) throw error();
        return tokens.get(pos++);
    }

    protected TSourceToken expectAny(String... words) {
        if (!isAny(words)) throw error();
        return tokens.get(pos++);
    }

    /**
     * Matches by token code rather than by text, for a class of literal such as TBaseType.sconst.
     */
    protected TSourceToken expectCode(int tokencode) {
        if (peek() == null || peek().tokencode != tokencode) throw error();
        return tokens.get(pos++);
    }

    /** Sets a node's start token and, as its end, the last token taken. */
    protected <T extends TParseTreeNode> T mark(T node, TSourceToken start) {
        // Call this after the node's last token is taken, because the end is previous(); marking
        // before the final expect gives too short a span. The node is returned for chaining.
        node.setStartToken(start);
        node.setEndToken(previous());
        return node;
    }

    // ---- names ----

    /** Words that are never a name. */
    private static final String[] RESERVED = {"SELECT", "FROM", "WHERE", "GROUP", "ORDER", "HAVING", "UNION",
            "INTERSECT", "EXCEPT", "MINUS", "JOIN", "ON", "WHEN", "THEN", "ELSE", "END", "AND", "OR", "NOT", "AS", "IS",
            "IN", "BETWEEN", "LIKE", "CASE", "INTO", "VALUES", "SET", "WITH", "LIMIT"};

    /** A word or quoted identifier usable as a name part. */
    protected boolean isIdentifier() {
        // A quoted identifier always qualifies, whatever its text. Any other token needs code
        // TBaseType.ident or a code above 300, a first character that is a letter, '_' or '#', and
        // text outside RESERVED. Under tsql(), INSERT, UPDATE and DELETE are refused as well, so a
        // statement that follows without ';' is not read as a name or alias.
        TSourceToken st = peek();
        if (st == null) return false;
        if (st.tokencode == TBaseType.qident) return true;
        char first = st.toString().charAt(0);
        return (st.tokencode == TBaseType.ident || st.tokencode > 300) && (Character.isLetter(first) || first == '_' || first == '#')
                && !isAny(RESERVED) && !(tsql() && isAny("INSERT", "UPDATE", "DELETE"));
    }

    protected TSourceToken identifier() {
        if (!isIdentifier()) throw error();
        return tokens.get(pos++);
    }

    /** name [. name [. name [. name]]]; T-SQL's db..name leaves the schema part empty. */
    protected TObjectName objectName() {
        TObjectName name = new TObjectName();
        name.init(identifier());
        // A '.', or under tsql() or dbvnetezza a '..', continues the name only when an identifier
        // follows it, so t.* stops before the '*' and primary adds it. Example: db..t under
        // dbvmssql gives the parts db, an empty part and t.
        while ((is(".") || is("..") && (tsql() || vendor == EDbVendor.dbvnetezza)) && isIdentifierAt(1)) {
            if (next().toString().equals("..")) {
                // The middle part is a new token of empty text, given the line of the '..' and the
                // column just after it, so that the parts' positions stay in order.
                TSourceToken empty = new TSourceToken("");
                empty.lineNo = previous().lineNo;
                empty.columnNo = previous().columnNo + 1;
                name.init(empty);
            }
            name.init(identifier());
        }
        return name;
    }

    protected boolean isIdentifierAt(int ahead) {
        // Moves pos only to reuse isIdentifier's rules and always restores it, so this is a pure
        // lookahead.
        int saved = pos;
        pos += ahead;
        boolean result = isIdentifier();
        pos = saved;
        return result;
    }

    // ---- data types ----

    private static final String[] TYPE_WORDS = {"PRECISION", "VARYING", "LARGE", "OBJECT", "RAW", "VARCHAR", "CHAR",
            "CHARACTER", "INTEGER", "INT", "SMALLINT", "BIGINT", "ZONE", "LOCAL", "UNSIGNED", "ZEROFILL"};

    /**
     * A data type: a name of one or more words (double precision, character varying, timestamp
     * with [local] time zone, interval day to second), [(length | precision [, scale])], [CHARACTER SET x],
     * [] arrays and <...> element types, and PL/SQL's %TYPE / %ROWTYPE.
     */
    protected TTypeName typeName() {
        // Each pass of the loop takes one piece that may follow the name and breaks at the first
        // token that fits none. Example: interval day(2) to second(6). DAY and TO join as interval
        // words, and the first '(' gives precision 2 because the name has no TO yet. The second
        // '(' is read only because the name now matches interval ... to ... with no scale, so 6
        // becomes the scale.
        TSourceToken start = peek();
        StringBuilder name = new StringBuilder(objectName().toString());
        TConstant precision = null, scale = null;
        while (true) {
            // A second parenthesis is read only for an interval ... to ... type that has no scale
            // yet; for any other type the name ends at a '(' once precision is set.
            if (is("(") && (precision == null || scale == null && name.toString().matches("(?i)interval .* to .*"))) {
                pos++;
                if (!is(")")) {
                    // MAX and '*' are kept as string constants; any other length must be a number,
                    // and a CHAR, BYTE, K, M or G unit after it is dropped. Example: varchar(10
                    // char) gives precision 10, and number(10, 2) gives precision 10 and scale 2.
                    TConstant value = isAny("MAX", "*") ? new TConstant(ELiteralType.etString, next()) : numberConstant();
                    if (name.toString().matches("(?i)interval .* to .*")) scale = value; // INTERVAL DAY [(p)] TO SECOND(s)
                    else precision = value;
                    acceptAny("CHAR", "BYTE", "K", "M", "G");
                    if (accept(",")) scale = numberConstant();
                }
                expect(")");
            } else if (isAny("WITH", "WITHOUT") && (peekIs(1, "TIME") || peekIs(1, "LOCAL"))
                    || isAny("TIME") && name.toString().matches("(?i).*(with|without|local)")) {
                // WITH or WITHOUT is taken only before TIME or LOCAL, so a WITH that starts table
                // hints or a CTE is left alone, and TIME joins only after with, without or local.
                // Example: timestamp with local time zone collects all five words.
                name.append(' ').append(next());
            } else if (is("CHARACTER") && peekIs(1, "SET")) {
                // Skips CHARACTER and SET; the next() below takes the set's name.
                pos += 2;
                next(); // the character set, which no field keeps
            } else if (isAny(TYPE_WORDS) || isAny("TO") && name.toString().matches("(?i)interval.*")
                    || isAny("YEAR", "MONTH", "DAY", "HOUR", "MINUTE", "SECOND") && name.toString().matches("(?i)interval.*")) {
                // TYPE_WORDS extend a name of several words, such as double precision or character
                // varying. TO and the unit words join only an interval type, so a unit word after
                // any other type ends that type.
                name.append(' ').append(next());
            } else if (is("[")) {
                pos++;
                if (!is("]")) expression();
                expect("]");
                name.append("[]");
            } else if (is("<")) {
                // A <...> element type, as in array<int>, is passed over and adds nothing to the
                // name.
                skipAngleBrackets();
            } else if (is("%") && (peekIs(1, "TYPE") || peekIs(1, "ROWTYPE"))) {
                pos++;
                // %TYPE and %ROWTYPE join the name, as in emp.sal%TYPE, where objectName has
                // already read emp.sal.
                name.append('%').append(next());
            } else {
                break;
            }
        }
        TTypeName type = new TTypeName();
        type.init(name.toString(), precision, scale);
        return mark(type, start);
    }

    protected void skipAngleBrackets() {
        // Expects the cursor at '<' and takes tokens up to the matching '>', counting '>>' as two
        // closings so that nested types ending in one token balance. Example: map<string,
        // array<int>> reaches depth 0 at the '>>'.
        int depth = 0;
        do {
            TSourceToken st = next();
            if (st.toString().equals("<")) depth++;
            if (st.toString().equals(">")) depth--;
            if (st.toString().equals(">>")) depth -= 2;
        } while (depth > 0);
    }

    protected TConstant numberConstant() {
        TSourceToken st = peek();
        // Only integer or float literals are accepted; a sign is not part of the constant, so a
        // negative length fails here.
        if (st == null || st.tokencode != TBaseType.iconst && st.tokencode != TBaseType.fconst) throw error();
        pos++;
        return new TConstant(st.tokencode == TBaseType.iconst ? ELiteralType.etNumber : ELiteralType.etFloat, st);
    }

    protected boolean peekIs(int ahead, String word) {
        return matchesAny(peek(ahead), word);
    }

    // ---- expressions ----

    protected TExpression binary(EExpressionType type, TSourceToken operator, TExpression left, TExpression right) {
        // The node spans from its first token to the last token taken, so it must be built after
        // its right operand is parsed. The operator is the start when there is no left operand or
        // when it comes before the left one: NOT x, -x and (x) start at NOT, '-' and '(', while a
        // + b starts at a. Example: for (a), the left operand is a, '(' comes first, and the end
        // is the ')' taken just before.
        TExpression expr = new TExpression();
        expr.init(type, operator, left, right);
        boolean prefix = left == null || operator != null && operator.posinlist < left.getStartToken().posinlist;
        expr.setStartToken(prefix ? operator : left.getStartToken());
        expr.setEndToken(previous());
        return expr;
    }

    protected TExpression leaf(TParseTreeNode operand) {
        // Wraps an operand node in an expression. Unlike binary, this method sets no start or end
        // itself; callers mark the result where needed, as primary does for a parenthesized query.
        TExpression expr = new TExpression();
        expr.init(operand);
        return expr;
    }

    /** expr: OR over AND over NOT over predicates over arithmetic. */
    public TExpression expression() {
        // Each level reads its operands with the next tighter level and folds to the left.
        // Example: a OR b AND c gives OR(a, AND(b, c)), and a OR b OR c gives OR(OR(a, b), c).
        TExpression left = andExpression();
        while (is("OR")) {
            TSourceToken op = next();
            left = binary(EExpressionType.logical_or_t, op, left, andExpression());
        }
        return left;
    }

    protected TExpression andExpression() {
        TExpression left = notExpression();
        while (is("AND")) {
            TSourceToken op = next();
            left = binary(EExpressionType.logical_and_t, op, left, notExpression());
        }
        return left;
    }

    protected TExpression notExpression() {
        if (is("NOT")) {
            TSourceToken op = next();
            // NOT recurses into itself, so NOT NOT x nests. Its operand sits in the left slot,
            // with no right operand.
            return binary(EExpressionType.logical_not_t, op, notExpression(), null);
        }
        return predicate();
    }

    /** comparison, IS [NOT] NULL, [NOT] BETWEEN, [NOT] IN, [NOT] LIKE (and the regular expression matches) over an arithmetic operand. */
    protected TExpression predicate() {
        // Loops so that predicates chain left to right, each taking the result so far as its left
        // operand; a token that starts no predicate returns that result. Example: a = b IS NULL
        // gives IS NULL over (a = b).
        TExpression left = additive();
        while (true) {
            TSourceToken op = peek();
            if (compoundAssignment()) {
                // T-SQL's col += 1 in UPDATE ... SET: col = col + 1
                pos++;
                // The operator and '=' arrive as two tokens, except ^=, which is one, so '=' is
                // taken separately. Example: col += 1 builds a comparison at '=' of col and col +
                // 1, with the same col node on both sides.
                TSourceToken eq = op.toString().equals("^=") ? op : next();
                left = binary(EExpressionType.simple_comparison_t, eq, left, binary(arithmetic(op), op, left, additive()));
                continue;
            }
            if (isAny("=", "<", ">", "<=", ">=", "<>", "!=", "^=", "~=", "<=>")) {
                pos++;
                // ANY, ALL or SOME is dropped, and the subquery after it is read as the right
                // operand by additive.
                if (isAny("ANY", "ALL", "SOME")) pos++;
                left = binary(EExpressionType.simple_comparison_t, op, left, additive());
                continue;
            }
            // IS [NOT] NULL gives a null_t node with no right side. IS [NOT] DISTINCT FROM x and
            // IS [NOT] x are built as comparisons at the IS token, and NOT is kept only as the
            // node's not flag.
            if (is("IS")) {
                pos++;
                boolean not = accept("NOT");
                if (accept("NULL")) {
                    left = binary(EExpressionType.null_t, op, left, null);
                } else {
                    if (accept("DISTINCT")) expect("FROM");
                    left = binary(EExpressionType.simple_comparison_t, op, left, additive());
                }
                left.setNotOperator(not);
                continue;
            }
            // NOT is taken here only when one of these keywords follows it. The regular-expression
            // symbols and SIMILAR TO have no NOT form in this rule.
            boolean not = is("NOT") && (peekIs(1, "BETWEEN") || peekIs(1, "IN") || peekIs(1, "LIKE") || peekIs(1, "ILIKE")
                    || peekIs(1, "RLIKE") || peekIs(1, "REGEXP"));
            if (not) pos++;
            // BETWEEN reads its bounds with additive, so the AND between them is never taken as a
            // logical AND: x BETWEEN 1 AND 2 AND y gives AND(BETWEEN(x, [1, 2]), y). The bounds go
            // into the node's expression list, and the right operand stays null.
            if (is("BETWEEN")) {
                op = next();
                TExpression low = additive();
                expect("AND");
                TExpression high = additive();
                TExpressionList bounds = new TExpressionList();
                bounds.addExpression(low);
                bounds.addExpression(high);
                left = binary(EExpressionType.between_t, op, left, null);
                left.setExprList(bounds);
            } else if (is("IN")) {
                op = next();
                // The right side is whatever primary reads: a list such as (1, 2, 3), a subquery,
                // or a single name or parenthesized value.
                left = binary(EExpressionType.in_t, op, left, primary());
            } else if (isAny("LIKE", "ILIKE", "RLIKE", "REGEXP", "~", "~*", "!~") || is("SIMILAR") && peekIs(1, "TO")) {
                op = next();
                // Takes the TO of SIMILAR TO. For the other operators it takes a token only when
                // that token is literally TO.
                accept("TO");
                TExpression pattern = additive();
                // The ESCAPE expression is kept in the node's expression list, beside the pattern
                // in the right operand.
                if (accept("ESCAPE")) {
                    TExpressionList escape = new TExpressionList();
                    escape.addExpression(additive());
                    left = binary(EExpressionType.pattern_matching_t, op, left, pattern);
                    left.setExprList(escape);
                } else {
                    left = binary(EExpressionType.pattern_matching_t, op, left, pattern);
                }
            } else {
                if (not) throw error();
                return left;
            }
            left.setNotOperator(not);
        }
    }

    protected TExpression additive() {
        TExpression left = multiplicative();
        // Bitwise &, | and ^ are operators only for tsql() and dbvmysql, and CONCAT only for
        // dbvdb2. The compoundAssignment check leaves += and its kin to predicate. Example: a + b
        // - c gives (a + b) - c.
        while ((isAny("+", "-", "||") || isAny("&", "|", "^") && (tsql() || vendor == EDbVendor.dbvmysql)
                || is("CONCAT") && vendor == EDbVendor.dbvdb2) && !compoundAssignment()) {
            TSourceToken op = next();
            left = binary(arithmetic(op), op, left, multiplicative());
        }
        return left;
    }

    protected TExpression multiplicative() {
        TExpression left = unary();
        // DIV and MOD are word operators. As in additive, *=, /= and %= under tsql() stop the
        // loop.
        while ((isAny("*", "/", "%") || is("DIV") || is("MOD")) && !compoundAssignment()) {
            TSourceToken op = next();
            left = binary(arithmetic(op), op, left, unary());
        }
        return left;
    }

    protected boolean tsql() {
        return vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase;
    }

    /** T-SQL's compound assignment operator at the cursor: += -= *= /= %= &= |= ^=. */
    protected boolean compoundAssignment() {
        // Looks one token ahead because += arrives as '+' then '='. ^= is a single token, and
        // outside tsql() it is a comparison in predicate.
        return tsql() && (isAny("+", "-", "*", "/", "%", "&", "|") && peekIs(1, "=") || is("^="));
    }

    /** The expression type of + - || * / DIV % MOD, Db2's CONCAT, and of the bitwise & | ^ (also T-SQL's ^=). */
    protected static EExpressionType arithmetic(TSourceToken op) {
        // Uppercases the operator so that DIV, MOD and CONCAT match in any case. Everything not
        // listed, which here means % and MOD, maps to modulo.
        switch (op.toString().toUpperCase()) {
            case "+": return EExpressionType.arithmetic_plus_t;
            case "-": return EExpressionType.arithmetic_minus_t;
            case "||": case "CONCAT": return EExpressionType.concatenate_t;
            case "&": return EExpressionType.bitwise_and_t;
            case "|": return EExpressionType.bitwise_or_t;
            case "^": case "^=": return EExpressionType.bitwise_xor_t;
            case "*": return EExpressionType.arithmetic_times_t;
            case "/": case "DIV": return EExpressionType.arithmetic_divide_t;
            default: return EExpressionType.arithmetic_modulo_t;
        }
    }

    protected TExpression unary() {
        // A leading '+' is dropped and the operand returned unchanged, while '-' builds
        // unary_minus_t starting at the sign. Signs recurse, so - - x nests.
        if (isAny("-", "+")) {
            TSourceToken op = next();
            TExpression operand = unary();
            if (op.toString().equals("+")) return operand;
            return binary(EExpressionType.unary_minus_t, op, operand, null);
        }
        TExpression expr = primary();
        // Method calls chain only after a function call or a parenthesized expression, with the
        // name and '(' confirmed ahead. Example: f(x).m(y) becomes a call of m whose call target
        // is f(x), both marked from the start of f.
        while (is(".") && peek(2) != null && peekIs(2, "(") && (expr.getFunctionCall() != null
                || expr.getExpressionType() == EExpressionType.parenthesis_t)) {
            TSourceToken start = expr.getStartToken();
            pos++;
            TObjectName method = new TObjectName();
            method.init(identifier());
            TExpressionCallTarget target = new TExpressionCallTarget();
            target.init(expr);
            TFunctionCall call = functionCall(method);
            call.setCallTarget(mark(target, start));
            expr = leaf(mark(call, start));
        }
        // Casts chain left to right: x::int::text casts the int cast to text, and each cast node
        // starts at x.
        while (is("::")) {
            TSourceToken start = expr.getStartToken();
            TObjectName operator = new TObjectName();
            operator.init(next());
            expr = leaf(mark(cast(operator, expr, typeName()), start));
        }
        if (is("**")) {
            // x ** y binds tighter than * and / and than a sign, and from the right
            TSourceToken op = next();
            // Example: -2 ** 2 gives -(2 ** 2), and 2 ** 3 ** 2 gives 2 ** (3 ** 2). Because the
            // method returns at once, no loop over ** is needed.
            return binary(EExpressionType.exponentiate_t, op, expr, unary());
        }
        return expr;
    }

    /** A literal, name, host variable, function call, CASE, EXISTS, subquery, or ( expr [, expr ...] ). */
    protected TExpression primary() {
        // The tests run in order, and the first that fits wins: literals and host variables by
        // token code, then keywords, then '(' and '*', and names last. As a result, NULL, TRUE and
        // DATE before a string are never read as names.
        TSourceToken st = peek();
        if (st == null) throw error();
        int code = st.tokencode;
        if (code == TBaseType.iconst || code == TBaseType.fconst) {
            return leaf(numberConstant());
        }
        if (code == TBaseType.sconst) {
            pos++;
            return leaf(new TConstant(ELiteralType.etString, st));
        }
        if (code == TBaseType.hostvariable) {
            pos++;
            // A host variable followed by a dotted name becomes an object name whose parts come
            // after it, rather than a bind-variable constant.
            if (is(".") && isIdentifierAt(1)) {
                // :new.col in a trigger body: a name whose first part is the bind variable
                TObjectName name = new TObjectName();
                name.init(st);
                while (is(".") && isIdentifierAt(1)) {
                    pos++;
                    name.init(identifier());
                }
                return leaf(name);
            }
            return leaf(new TConstant(ELiteralType.etBindVar, st));
        }
        if (isAny("NULL")) {
            pos++;
            return leaf(new TConstant(ELiteralType.etNull, st));
        }
        if (isAny("TRUE", "FALSE")) {
            pos++;
            return leaf(new TConstant(ELiteralType.etBoolean, st));
        }
        // DATE, TIME or TIMESTAMP followed by a string is a typed literal: the constant is built
        // on the string token, and its span starts at the keyword. Without a string after it, the
        // word is read as a name or function.
        if (isAny("DATE", "TIME", "TIMESTAMP") && peek(1) != null && peek(1).tokencode == TBaseType.sconst) {
            pos += 2;
            ELiteralType type = st.toString().equalsIgnoreCase("DATE") ? ELiteralType.etDate
                    : st.toString().equalsIgnoreCase("TIME") ? ELiteralType.etTime : ELiteralType.etTimestamp;
            return leaf(mark(new TConstant(type, peek(-1)), st));
        }
        // INTERVAL takes a string or integer value and an optional unit. The unit is set only when
        // intervalUnit recognizes it, as in INTERVAL '1' DAY.
        if (is("INTERVAL") && peek(1) != null && (peek(1).tokencode == TBaseType.sconst || peek(1).tokencode == TBaseType.iconst)) {
            pos++;
            TConstant interval = new TConstant(ELiteralType.etInterval, next());
            EIntervalType unit = intervalUnit();
            if (unit != null) interval.setIntervalType(unit);
            return leaf(mark(interval, st));
        }
        if (is("CASE")) {
            return leaf(caseExpression(false));
        }
        // EXISTS counts only before '('. primary then reads the parenthesized subquery as the
        // operand.
        if (is("EXISTS") && peekIs(1, "(")) {
            pos++;
            return binary(EExpressionType.exists_t, st, primary(), null);
        }
        // After '(', the content decides. A query becomes a subquery leaf spanning the
        // parentheses, a comma after the first expression makes a list such as (1, 2), and a
        // single expression becomes parenthesis_t.
        if (is("(")) {
            pos++;
            TSelectSqlNode query = subquery();
            if (query != null) {
                expect(")");
                return mark(leaf(query), st);
            }
            TExpression first = expression();
            if (is(",")) {
                TExpressionList list = new TExpressionList();
                list.addExpression(first);
                while (accept(",")) list.addExpression(expression());
                expect(")");
                return mark(leaf(list), st);
            }
            expect(")");
            return binary(EExpressionType.parenthesis_t, st, first, null);
        }
        // A bare '*', as in SELECT * or COUNT(*), becomes a one-part name.
        if (is("*")) {
            pos++;
            TObjectName star = new TObjectName();
            star.init(st);
            return leaf(star);
        }
        if ((is("VALUES") || is("END") && vendor == EDbVendor.dbvteradata) && peekIs(1, "(")) {
            // MySQL's VALUES(column); Teradata's END(period), the pair of BEGIN(period)
            return leaf(functionCall(new TObjectName(next(), EDbObjectType.function)));
        }
        if (isIdentifier()) {
            // CAST and its variants are special only when '(' follows right after; otherwise they
            // are ordinary names.
            if (isAny("CAST", "TRY_CAST", "SAFE_CAST") && peekIs(1, "(")) return leaf(castCall());
            TObjectName name = objectName();
            // t.* adds '*' as the name's last part; objectName stopped before it because '*' is
            // not an identifier.
            if (is(".") && peekIs(1, "*")) {
                pos++;
                name.init(next());
            }
            // The (+) marker is taken and not recorded, so col(+) reads as the plain name col.
            if (is("(") && peekIs(1, "+") && peekIs(2, ")")) {
                pos += 3; // Oracle's outer join marker: col(+)
            } else if (is("(")) {
                return leaf(functionCall(name));
            }
            return leaf(name);
        }
        throw error();
    }

    protected EIntervalType intervalUnit() {
        // Precision parentheses after either unit are skipped. A plural unit loses its final S,
        // and a range is joined with TO and no spaces. The result is matched against each
        // EIntervalType name minus its first two characters, case ignored. Example: DAYS TO SECOND
        // becomes DAYTOSECOND; a unit with no matching constant gives null.
        TSourceToken unit = acceptAny("YEAR", "MONTH", "DAY", "HOUR", "MINUTE", "SECOND", "YEARS", "MONTHS", "DAYS",
                "HOURS", "MINUTES", "SECONDS");
        if (unit == null) return null;
        if (is("(")) skipParenthesis();
        String name = unit.toString().toUpperCase().replaceAll("S$", "");
        if (accept("TO")) {
            name = name + "TO" + next().toString().toUpperCase();
            if (is("(")) skipParenthesis();
        }
        for (EIntervalType t : EIntervalType.values()) {
            if (t.name().substring(2).equalsIgnoreCase(name)) return t;
        }
        return null;
    }

    protected void skipParenthesis() {
        // Expects the cursor at '(' and takes tokens up to the matching ')', leaving the cursor
        // after it. If no match is found, next() raises an error at the end of the tokens.
        int depth = 0;
        do {
            TSourceToken st = next();
            if (st.toString().equals("(")) depth++;
            if (st.toString().equals(")")) depth--;
        } while (depth > 0);
    }

    /** CAST(expr AS type [attributes]) */
    protected TFunctionCall castCall() {
        TSourceToken start = peek();
        // The name is the CAST, TRY_CAST or SAFE_CAST word itself, so the node records which form
        // was written.
        TObjectName name = objectName();
        expect("(");
        TExpression operand = expression();
        expect("AS");
        TFunctionCall cast = cast(name, operand, typeName());
        expect(")");
        return mark(cast, start);
    }

    /**
     * The cast node of CAST(expr AS type) and expr::type, named by its keyword or operator: a
     * cast_t call of the operand, converted to the type with the attributes that follow it.
     */
    protected TFunctionCall cast(TObjectName name, TExpression operand, TTypeName type) {
        TFunctionCall cast = new TFunctionCall();
        cast.init(name, EFunctionType.cast_t);
        TExpressionList args = new TExpressionList();
        args.addExpression(operand);
        cast.setArgs(args);
        TExplicitDataTypeConversion conversion = new TExplicitDataTypeConversion();
        // datatypeAttributes runs after the type is read, so the attributes come inside CAST's
        // parentheses, or directly after the type in x::type.
        conversion.init(type, datatypeAttributes());
        cast.setDataTypeConversion(conversion);
        return cast;
    }

    /** Teradata's FORMAT, TITLE, ... attributes after a type; null where a dialect has none. */
    protected TPTNodeList<TDatatypeAttribute> datatypeAttributes() {
        return null;
    }

    /**
     * name( [DISTINCT|ALL] args [IGNORE|RESPECT NULLS] [ORDER BY ...] ) [IGNORE|RESPECT NULLS] [WITHIN GROUP (ORDER BY ...)] [KEEP (DENSE_RANK
     * FIRST|LAST ORDER BY ...)] [OVER (window) | OVER name]. EXTRACT(f FROM x), TRIM(... FROM x)
     * and SUBSTRING(x FROM n FOR m) keep their parts as arguments.
     */
    protected TFunctionCall functionCall(TObjectName name) {
        TSourceToken start = name.getStartToken();
        String fn = name.getObjectString().toUpperCase();
        TFunctionCall call = new TFunctionCall();
        // EXTRACT and TRIM get their own function types; every other name is udf_t. A DISTINCT or
        // ALL before the arguments is taken and not recorded.
        call.init(name, fn.equals("EXTRACT") ? EFunctionType.extract_t : fn.equals("TRIM") ? EFunctionType.trim_t : EFunctionType.udf_t);
        expect("(");
        TExpressionList args = new TExpressionList();
        acceptAny("DISTINCT", "ALL");
        // For EXTRACT, TRIM and SUBSTRING, FROM and FOR separate arguments just as ',' does.
        // Example: SUBSTRING(s FROM 2 FOR 3) gives the arguments s, 2 and 3, and EXTRACT(YEAR FROM
        // d) gives YEAR and d.
        boolean keywords = call.getFunctionType() != EFunctionType.udf_t || fn.equals("SUBSTRING");
        // TRIM's side word is dropped. TRIM(LEADING FROM s) skips the argument loop and takes s
        // through the FROM branch below, while TRIM(BOTH 'x' FROM s) gives 'x' and s.
        if (call.getFunctionType() == EFunctionType.trim_t) acceptAny("LEADING", "TRAILING", "BOTH");
        if (!is(")") && !(call.getFunctionType() == EFunctionType.trim_t && is("FROM"))) {
            do {
                if (is("XMLATTRIBUTES") && peekIs(1, "(")) {
                    TSourceToken st = next();
                    next();
                    TXMLAttributesClause attributes = new TXMLAttributesClause();
                    attributes.init(resultColumnList());
                    expect(")");
                    call.setXmlAttributesClause(mark(attributes, st));
                } else {
                    if (is("NAME") && isIdentifierAt(1)) pos++; // XMLELEMENT(NAME x, ...)
                    if (isIdentifier() && peekIs(1, "=>")) pos += 2; // a named argument, FLATTEN(input => x)
                    args.addExpression(expression());
                }
            } while (accept(",") || keywords && acceptAny("FROM", "FOR") != null);
        } else if (accept("FROM")) {
            args.addExpression(expression());
        }
        // PASSING becomes the call's XML passing clause, and RETURNING takes one more token, which
        // is dropped. An ORDER BY inside the parentheses, as in an ordered aggregate, becomes the
        // call's sort clause.
        if (is("PASSING")) call.setXmlPassingClause(passingClause());
        if (accept("RETURNING")) next();
        nullTreatment();
        if (is("ORDER")) call.setSortClause(orderBy());
        if (acceptAny("SEPARATOR", "USING") != null) next(); // GROUP_CONCAT(... SEPARATOR ', '), CONVERT(x USING utf8): no field keeps it
        expect(")");
        call.setArgs(args);
        // IGNORE or RESPECT NULLS is also allowed after the ')', before any window parts.
        nullTreatment();
        // WITHIN GROUP, KEEP and OVER all fill one TWindowDef, created by the first of them that
        // appears. Only OVER sets the over flag and marks the def, starting at the OVER token.
        TWindowDef window = null;
        if (is("WITHIN") && peekIs(1, "GROUP")) {
            TSourceToken within = next();
            next();
            expect("(");
            TWithinGroup withinGroup = new TWithinGroup();
            withinGroup.init(orderBy());
            expect(")");
            window = new TWindowDef();
            window.setIncludingOverClause(false);
            window.setWithinGroup(mark(withinGroup, within));
        }
        if (is("KEEP") && peekIs(1, "(")) {
            TSourceToken keep = next();
            expect("(");
            expect("DENSE_RANK");
            TSourceToken firstLast = expectAny("FIRST", "LAST");
            TKeepDenseRankClause clause = new TKeepDenseRankClause();
            clause.init(orderBy(), firstLast);
            expect(")");
            if (window == null) {
                window = new TWindowDef();
                window.setIncludingOverClause(false);
            }
            window.setKeepDenseRankClause(mark(clause, keep));
        }
        if (is("OVER")) {
            TSourceToken over = next();
            if (window == null) window = new TWindowDef();
            window.setIncludingOverClause(true);
            if (accept("(")) {
                windowSpecInto(window);
                expect(")");
            } else {
                // OVER followed by a name, with no parentheses, refers to a window by that name
                // instead of spelling one out.
                window.init(objectName());
            }
            mark(window, over);
        }
        call.setWindowDef(window);
        return mark(call, start);
    }

    /** IGNORE|RESPECT NULLS of a window function, inside or after its parentheses; no field keeps it. */
    private void nullTreatment() {
        if (isAny("IGNORE", "RESPECT") && peekIs(1, "NULLS")) pos += 2;
    }

    /** [name] [PARTITION BY ...] [ORDER BY ...] [ROWS|RANGE|GROUPS frame] into a window. */
    protected void windowSpecInto(TWindowDef window) {
        // A leading name that is not a spec keyword refers to another window, as in OVER (w ORDER
        // BY x).
        if (isIdentifier() && !isAny("PARTITION", "ORDER", "ROWS", "RANGE", "GROUPS")) window.init(objectName());
        TWindowPartitioningSpec spec = new TWindowPartitioningSpec();
        TPartitionClause partition = null;
        if (is("PARTITION")) {
            TSourceToken st = next();
            expect("BY");
            partition = new TPartitionClause();
            partition.init(expressionList());
            mark(partition, st);
        }
        // The partitioning spec is always set, even when neither PARTITION BY nor ORDER BY is
        // written.
        spec.init(partition, is("ORDER") ? orderBy() : null, null, null, null);
        window.setBySpec(spec);
        if (isAny("ROWS", "RANGE", "GROUPS")) {
            TSourceToken st = next();
            TWindowFrame frame = new TWindowFrame();
            // The frame word, lowercased, is looked up as an ELimitRowType constant. ROWS 1
            // PRECEDING gives a frame with one boundary, and BETWEEN gives two.
            ELimitRowType type = ELimitRowType.valueOf(st.toString().toLowerCase());
            if (accept("BETWEEN")) {
                TWindowFrameBoundary from = frameBoundary();
                expect("AND");
                frame.init(type, from, frameBoundary());
            } else {
                frame.init(type, frameBoundary());
            }
            window.setWindowFrame(mark(frame, st));
        }
    }

    protected TWindowFrameBoundary frameBoundary() {
        TSourceToken start = peek();
        TWindowFrameBoundary boundary = new TWindowFrameBoundary();
        if (accept("UNBOUNDED")) {
            boundary.init(expectAny("PRECEDING", "FOLLOWING").toString().equalsIgnoreCase("PRECEDING")
                    ? EBoundaryType.ebtUnboundedPreceding : EBoundaryType.ebtUnboundedFollowing);
        } else if (accept("CURRENT")) {
            expect("ROW");
            boundary.init(EBoundaryType.ebtCurrentRow);
        } else {
            // A numeric offset is read with additive, and it must then be followed by PRECEDING or
            // FOLLOWING.
            TExpression number = additive();
            boundary.init(expectAny("PRECEDING", "FOLLOWING").toString().equalsIgnoreCase("PRECEDING")
                    ? EBoundaryType.ebtPreceding : EBoundaryType.ebtFollowing, number);
        }
        if (is("EXCLUDE")) {
            TSourceToken st = next();
            TFrameExclusionClause exclusion = new TFrameExclusionClause();
            // The words after EXCLUDE choose CURRENT ROW, GROUP, TIES or NO OTHERS; words that fit
            // none leave the type null.
            exclusion.init(accept("CURRENT") && accept("ROW") ? EWindowExcludeType.currentRow
                    : accept("GROUP") ? EWindowExcludeType.group : accept("TIES") ? EWindowExcludeType.ties
                    : accept("NO") && accept("OTHERS") ? EWindowExcludeType.noOthers : null);
            boundary.setExclusionClause(mark(exclusion, st));
        }
        return mark(boundary, start);
    }

    /** PASSING [BY VALUE] expr [AS name], ... */
    protected TXMLPassingClause passingClause() {
        TSourceToken start = expect("PASSING");
        // After BY, the next word, such as VALUE, is taken and dropped.
        if (accept("BY")) next();
        TXMLPassingClause passing = new TXMLPassingClause();
        // Items are read as result columns, so each one may carry AS name.
        passing.init(resultColumnList());
        return mark(passing, start);
    }

    /** CASE [input] WHEN x THEN y ... [ELSE z] END; a procedural CASE has statements and ends END CASE. */
    protected TCaseExpression caseExpression(boolean statements) {
        TSourceToken start = expect("CASE");
        // When WHEN follows CASE directly, this is a searched CASE and input stays null. Otherwise
        // the expression before WHEN is compared with each WHEN value.
        TExpression input = is("WHEN") ? null : expression();
        TPTNodeList<TWhenClauseItem> items = new TPTNodeList<TWhenClauseItem>();
        while (is("WHEN")) {
            TSourceToken when = next();
            TExpression comparison = expression();
            expect("THEN");
            TWhenClauseItem item = new TWhenClauseItem();
            // In the procedural form, each THEN branch is a statement list closed by the next
            // WHEN, ELSE or END, and the whole construct ends with END CASE.
            item.init(comparison, statements ? statementList("WHEN", "ELSE", "END") : expression());
            items.addElement(mark(item, when));
        }
        Object elsePart = null;
        if (accept("ELSE")) elsePart = statements ? statementList("END") : expression();
        expect("END");
        if (statements) expect("CASE");
        TCaseExpression caseExpr = new TCaseExpression();
        caseExpr.init(input, items, elsePart);
        return mark(caseExpr, start);
    }

    /** Statements up to (not including) one of the closing words. */
    protected TStatementListSqlNode statementList(String... closers) {
        TStatementListSqlNode list = new TStatementListSqlNode();
        // Stops at a closer or at the end of the tokens. A closer at the cursor gives an empty
        // list, and the closer itself is left for the caller.
        while (peek() != null && !isAny(closers)) {
            list.addStatementSqlNode(bodyStatement());
        }
        return list;
    }

    /** A statement of a body, which ends with ';' (T-SQL may leave it out, and so may the last one in parentheses). */
    protected TStatementSqlNode bodyStatement() {
        TStatementSqlNode node = nestedStatement();
        // Every vendor except the tsql() ones needs each statement ended by ';', unless it is the
        // last one before ')' or before the end of the tokens. nestedStatementEnd enforces this
        // only for three vendors, and this check covers the rest.
        if (peek() != null && !is(")") && !previous().toString().equals(";") && vendor != EDbVendor.dbvmssql
                && vendor != EDbVendor.dbvsybase) throw error();
        return node;
    }

    protected TExpressionList expressionList() {
        TSourceToken start = peek();
        TExpressionList list = new TExpressionList();
        list.addExpression(expression());
        while (accept(",")) list.addExpression(expression());
        return mark(list, start);
    }

    protected TObjectNameList objectNameList() {
        TSourceToken start = peek();
        TObjectNameList list = new TObjectNameList();
        list.addObjectName(objectName());
        while (accept(",")) list.addObjectName(objectName());
        return mark(list, start);
    }

    /** ( name, name, ... ) */
    protected TObjectNameList columnList() {
        // At least one name is needed; an empty () fails in objectName.
        expect("(");
        TObjectNameList list = objectNameList();
        expect(")");
        return list;
    }

    /** ORDER BY expr [ASC|DESC] [NULLS FIRST|LAST], ... */
    protected TOrderBy orderBy() {
        TSourceToken start = expect("ORDER");
        expect("BY");
        TOrderByItemList items = new TOrderByItemList();
        do {
            TSourceToken itemStart = peek();
            TOrderByItem item = new TOrderByItem();
            TExpression key = expression();
            // The direction is null when neither ASC nor DESC is written. NULLS FIRST or LAST is
            // checked and dropped.
            TSourceToken dir = acceptAny("ASC", "DESC");
            item.init(key, dir == null ? null : dir.toString().equalsIgnoreCase("ASC") ? ESortType.asc : ESortType.desc);
            if (accept("NULLS")) expectAny("FIRST", "LAST");
            items.addOrderByItem(mark(item, itemStart));
        } while (accept(","));
        TOrderBy orderBy = new TOrderBy();
        orderBy.init(items);
        return mark(orderBy, start);
    }

    // ---- SELECT ----

    /** Words that end a table or column reference, so they are never taken as its alias. */
    private static final String[] NOT_ALIAS = {"WHERE", "GROUP", "ORDER", "HAVING", "JOIN", "INNER", "LEFT", "RIGHT",
            "FULL", "CROSS", "NATURAL", "ON", "USING", "UNION", "INTERSECT", "EXCEPT", "MINUS", "LIMIT", "OFFSET",
            "FETCH", "FOR", "WINDOW", "INTO", "VALUES", "SET", "FROM", "SELECT", "WHEN", "THEN", "ELSE", "END", "AND",
            "OR", "NOT", "AS", "IS", "IN", "LIKE", "BETWEEN", "OUTER", "APPLY", "PARTITION", "WITH", "RETURNING",
            "CONNECT", "START", "QUALIFY", "BULK", "LATERAL", "OPTION", "OUTPUT", "LOG", "DEFAULT", "RETURN", "COLUMNS", "USE", "UNSET", "EXEC", "EXECUTE",
            "PASSING", "UPDATE", "INSERT", "DELETE", "MERGE", "BEGIN", "DECLARE", "IF", "WHILE", "PRINT", "GO", "TRUNCATE",
            "DROP", "CREATE", "ALTER", "GRANT", "BREAK", "COMMIT", "ROLLBACK", "SAVE", "DO", "LOOP", "OPTIMIZE"};

    /** [AS] alias [(columns)], when one is written. */
    protected TAliasClause aliasClause(boolean columns) {
        TSourceToken start = peek();
        boolean as = accept("AS");
        // Without AS, the next token is an alias only if it is an identifier, is not in NOT_ALIAS,
        // and is not followed by '.', which would make it the start of a qualified name. Example:
        // FROM t x WHERE takes x as the alias, while FROM t WHERE takes none.
        if (!as && (!isIdentifier() || isAny(NOT_ALIAS) || peekIs(1, "."))) return null;
        TAliasClause alias = new TAliasClause();
        TObjectName name = new TObjectName();
        // After AS, a string literal may be the alias, as in AS 'total'; without AS, isIdentifier
        // has already refused strings.
        name.init(peek() != null && peek().tokencode == TBaseType.sconst ? next() : identifier());
        // Alias columns are read only where the caller allows them, as in FROM (SELECT ...) x(a,
        // b).
        if (columns && is("(") && !isTableHints()) {
            alias.init(name, columnList());
        } else {
            alias.init(name);
        }
        return mark(alias, start);
    }

    /** A whole query: [WITH ...] set expression [ORDER BY] [LIMIT | OFFSET | FETCH FIRST] [FOR UPDATE | FOR READ ONLY]. */
    public TSelectSqlNode query() {
        TSourceToken start = peek();
        // CTEs are attached to the set expression's node, so a query that starts with WITH returns
        // the same node type as one that does not.
        TCTEList ctes = is("WITH") ? cteList() : null;
        TSelectSqlNode node = setExpression();
        if (ctes != null) node.cteList = ctes;
        if (is("ORDER")) node.orderbyClause = orderBy();
        limitInto(node);
        // Checks ahead for UPDATE, or for READ ONLY, so a FOR that starts anything else is left
        // alone.
        if (is("FOR") && (peekIs(1, "UPDATE") || peekIs(1, "READ") && peekIs(2, "ONLY"))) {
            TSourceToken st = next();
            TForUpdate forUpdate = new TForUpdate();
            // next() takes UPDATE or READ. After READ, the ONLY is taken; after UPDATE, an
            // optional OF list names the columns. NOWAIT or WAIT n may follow, and SKIP LOCKED is
            // taken and dropped.
            if (next().toString().equalsIgnoreCase("READ")) {
                next();
                forUpdate.setForUpdateType(TForUpdate.EForUpdateType.forReadOnly);
            } else if (accept("OF")) {
                forUpdate.init(objectNameList());
                forUpdate.setForUpdateType(TForUpdate.EForUpdateType.forUpdateOf);
            }
            if (accept("NOWAIT")) forUpdate.setNowait(true);
            else if (accept("WAIT")) {
                forUpdate.setWait(true);
                forUpdate.setWaitValue(next().toString());
            }
            accept("SKIP");
            accept("LOCKED");
            node.forUpdateClause = mark(forUpdate, st);
        }
        return mark(node, start);
    }

    protected void limitInto(TSelectSqlNode node) {
        // There are three LIMIT forms: LIMIT n, LIMIT n OFFSET m, and LIMIT m, n, where the first
        // value is the offset. Example: LIMIT 10, 20 gives offset 10 and row count 20.
        if (is("LIMIT")) {
            TSourceToken st = next();
            TExpression first = expression(), offset = null;
            if (accept(",")) {
                offset = first;
                first = expression();
            } else if (accept("OFFSET")) {
                offset = expression();
            }
            TLimitClause limit = new TLimitClause();
            limit.init(first, offset);
            node.limitClause = mark(limit, st);
        } else if (is("OFFSET")) {
            TSourceToken st = next();
            TExpression offset = expression();
            acceptAny("ROW", "ROWS");
            TLimitClause limit = new TLimitClause();
            limit.init(accept("LIMIT") ? expression() : null, offset);
            node.limitClause = mark(limit, st);
        }
        if (is("FETCH") && !peekIs(2, "FROM")) {
            // not a T-SQL FETCH NEXT FROM cursor statement that follows
            TSourceToken st = next();
            // The form is FETCH FIRST|NEXT [n] [PERCENT] ROW|ROWS ONLY or WITH TIES. When n is not
            // written, the clause has no count, and PERCENT is taken and not kept.
            expectAny("FIRST", "NEXT");
            TFetchFirstClause fetch = new TFetchFirstClause();
            if (!isAny("ROW", "ROWS")) fetch.init(expression());
            accept("PERCENT");
            expectAny("ROW", "ROWS");
            expectAny("ONLY", "WITH");
            accept("TIES");
            node.fetchFirstClause = mark(fetch, st);
        }
    }

    protected TCTEList cteList() {
        TSourceToken start = expect("WITH");
        // RECURSIVE is written once after WITH and is set on every CTE of the list.
        boolean recursive = accept("RECURSIVE");
        TCTEList list = new TCTEList();
        do {
            TSourceToken cteStart = peek();
            TObjectName name = objectName();
            TObjectNameList columns = is("(") ? columnList() : null;
            expect("AS");
            expect("(");
            TCTE cte = new TCTE();
            // Each body is a full query inside its own parentheses, so it may have its own WITH,
            // ORDER BY and LIMIT.
            cte.init(name, columns, query());
            cte.setRecursive(recursive);
            expect(")");
            list.addCTE(mark(cte, cteStart));
        } while (accept(","));
        return mark(list, start);
    }

    /**
     * The query inside a '(' at the cursor: one starting with SELECT or WITH, or a set operation
     * whose first operand is in parentheses ((SELECT ...) UNION (SELECT ...)); else null, the
     * cursor kept, for an expression or a join in parentheses.
     */
    protected TSelectSqlNode subquery() {
        // The caller has already taken the outer '('.
        if (isAny("SELECT", "WITH")) return query();
        if (!is("(")) return null;
        // Looks past a nested parenthesized group, checks whether a set operator follows it, and
        // restores pos either way. Example: inside ((SELECT 1) UNION (SELECT 2)), the group
        // (SELECT 1) is followed by UNION, so a query is read; inside ((a + b) * c), a '*' follows
        // and null is returned.
        int saved = pos;
        skipParenthesis();
        boolean setOperation = isAny("UNION", "INTERSECT", "EXCEPT", "MINUS");
        pos = saved;
        return setOperation ? query() : null;
    }

    protected TSelectSqlNode setExpression() {
        return setTerm(true);
    }

    /** UNION, EXCEPT and MINUS over INTERSECT, which binds tighter. */
    private TSelectSqlNode setTerm(boolean union) {
        TSourceToken start = peek();
        // The boolean picks the level: true reads UNION, EXCEPT and MINUS between INTERSECT terms,
        // and false reads INTERSECT between query terms. Example: A UNION B INTERSECT C gives
        // UNION(A, INTERSECT(B, C)), and A EXCEPT B UNION C gives UNION(EXCEPT(A, B), C).
        TSelectSqlNode left = union ? setTerm(false) : queryTerm();
        while (union ? isAny("UNION", "EXCEPT", "MINUS") : is("INTERSECT")) {
            // The operator word, lowercased, names the ESetOperatorType constant. ALL sets the
            // flag, and DISTINCT is taken and dropped. The combined node is marked from the start
            // of the first operand.
            ESetOperatorType op = ESetOperatorType.valueOf(next().toString().toLowerCase());
            boolean all = accept("ALL");
            accept("DISTINCT");
            TSelectSqlNode combined = new TSelectSqlNode();
            combined.init(op, left, union ? setTerm(false) : queryTerm());
            combined.all = all;
            left = mark(combined, start);
        }
        return left;
    }

    protected TSelectSqlNode queryTerm() {
        // A parenthesized operand is a full query, so (SELECT ... ORDER BY x LIMIT 1) UNION ...
        // keeps its own ordering inside the parentheses.
        if (is("(")) {
            pos++;
            TSelectSqlNode inner = query();
            expect(")");
            return inner;
        }
        return querySpecification();
    }

    /** SELECT [TOP n] [DISTINCT] [TOP n] [modifiers] columns [FROM ...] [WHERE] [GROUP BY] [HAVING] [WINDOW]. */
    protected TSelectSqlNode querySpecification() {
        TSourceToken start = expect("SELECT");
        TSelectSqlNode node = new TSelectSqlNode();
        // TOP may stand before or after DISTINCT. After it, TOP is read only when a number or '('
        // follows, and never twice. ALL is accepted and leaves distinct null, just as having no
        // keyword does.
        if (is("TOP")) node.topClause = topClause();
        node.distinct = acceptAny("DISTINCT", "UNIQUE", "ALL");
        if (node.distinct != null && node.distinct.toString().equalsIgnoreCase("ALL")) node.distinct = null;
        if (node.topClause == null && is("TOP") && peek(1) != null && (peek(1).tokencode == TBaseType.iconst || peekIs(1, "("))) {
            node.topClause = topClause();
        }
        // DISTINCT ON (expressions) is parsed and not kept.
        if (node.distinct != null && accept("ON")) {
            expect("(");
            expressionList();
            expect(")");
        }
        while (isAny("HIGH_PRIORITY", "STRAIGHT_JOIN", "SQL_SMALL_RESULT", "SQL_BIG_RESULT", "SQL_BUFFER_RESULT",
                "SQL_NO_CACHE", "SQL_CACHE", "SQL_CALC_FOUND_ROWS")) pos++; // MySQL's modifiers
        // Under tsql(), the select list also accepts the form alias = expr.
        node.resultColumnList = resultColumnList(tsql());
        // A BULK COLLECT before INTO is taken and not kept. The INTO targets are parsed and not
        // kept either: as expressions when the first is a host variable, and as names otherwise.
        bulkCollect();
        if (accept("INTO")) {
            if (peek() != null && peek().tokencode == TBaseType.hostvariable) expressionList(); // :v, :new.col
            else objectNameList();
        }
        if (accept("FROM")) node.setFromTableList(fromTableList());
        if (is("WHERE")) node.whereCondition = whereClause();
        if (is("GROUP")) {
            next();
            expect("BY");
            node.groupByItems = expressionList();
        }
        if (accept("HAVING")) node.havingCondition = expression();
        if (is("WINDOW")) {
            TSourceToken st = next();
            TPTNodeList<TWindowDefinition> defs = new TPTNodeList<TWindowDefinition>();
            do {
                TSourceToken defStart = peek();
                TObjectName name = objectName();
                expect("AS");
                expect("(");
                // Each named window is read like an OVER spec into a scratch TWindowDef. Only its
                // partition, order and frame are then copied into a TWindowSpecification.
                TWindowDef window = new TWindowDef();
                windowSpecInto(window);
                expect(")");
                TWindowSpecification spec = new TWindowSpecification();
                TWindowPartitioningSpec partitioning = new TWindowPartitioningSpec();
                partitioning.init(window.getPartitionClause(), window.getOrderBy(), null, null, null);
                spec.init(null, partitioning, window.getWindowFrame());
                TWindowDefinition def = new TWindowDefinition();
                def.init(name, spec);
                defs.addElement(mark(def, defStart));
            } while (accept(","));
            TWindowClause clause = new TWindowClause();
            clause.setWindowDefinitions(defs);
            node.windowClause = mark(clause, st);
        }
        // QUALIFY is read only for dbvteradata, dbvsnowflake and dbvbigquery, and its condition is
        // not kept.
        if ((vendor == EDbVendor.dbvteradata || vendor == EDbVendor.dbvsnowflake || vendor == EDbVendor.dbvbigquery)
                && accept("QUALIFY")) expression();
        return mark(node, start);
    }

    protected TTopClause topClause() {
        TSourceToken start = expect("TOP");
        TTopClause top = new TTopClause();
        // The count comes from primary, so TOP 10 gives a number and TOP (@n) gives a
        // parenthesized expression.
        top.init(primary());
        if (accept("PERCENT")) top.setPercent(true);
        if (is("WITH") && peekIs(1, "TIES")) {
            pos += 2;
            top.setWithTies(true);
        }
        return mark(top, start);
    }

    protected TWhereClause whereClause() {
        TSourceToken start = expect("WHERE");
        TWhereClause where = new TWhereClause();
        // WHERE CURRENT OF cursor becomes a condition that holds only the cursor's name.
        if (is("CURRENT") && peekIs(1, "OF")) {
            pos += 2;
            where.init(leaf(objectName()));
        } else {
            where.init(expression());
        }
        return mark(where, start);
    }

    protected TResultColumnList resultColumnList() {
        return resultColumnList(false);
    }

    /** expr [[AS] alias], ...; where aliasFirst is set (a T-SQL select list), alias = expr too. */
    protected TResultColumnList resultColumnList(boolean aliasFirst) {
        TSourceToken listStart = peek();
        TResultColumnList list = new TResultColumnList();
        do {
            TSourceToken start = peek();
            TResultColumn column = new TResultColumn();
            // Under aliasFirst, an identifier followed by '=' is always taken as an alias, so
            // SELECT total = a + b names the column total. A column = 1 in such a select list is
            // read the same way.
            TAliasClause alias = aliasFirst && isIdentifier() && peekIs(1, "=") ? equalsAlias() : null;
            column.init(expression(), alias != null ? alias : aliasClause(false));
            // Each column also gets whatever updateFor reads after it, which is always null in
            // this class.
            column.setUpdateFor(updateFor());
            list.addResultColumn(mark(column, start));
        } while (accept(","));
        return mark(list, listStart);
    }

    /** The alias of T-SQL's alias = expr. */
    private TAliasClause equalsAlias() {
        TSourceToken start = peek();
        TObjectName name = new TObjectName();
        name.init(next());
        TAliasClause alias = new TAliasClause();
        alias.init(name);
        mark(alias, start);
        // Skips the '=' that the caller confirmed with peekIs before calling.
        pos++;
        return alias;
    }

    protected TFromTableList fromTableList() {
        TSourceToken start = peek();
        TFromTableList list = new TFromTableList();
        do {
            // Comma-separated entries stay separate items; the joins inside each entry are folded
            // by fromTable.
            list.addFromTable(fromTable());
        } while (accept(","));
        return mark(list, start);
    }

    /** A table reference with the joins that follow it. */
    protected TFromTable fromTable() {
        TSourceToken start = peek();
        // Joins fold to the left: a JOIN b ON x JOIN c ON y gives a join of (a JOIN b) with c, and
        // each level is marked from the start of a.
        TFromTable left = tablePrimary();
        while (true) {
            EJoinType type;
            // NATURAL gives the natural type whatever side word follows it, so the side is not
            // recorded.
            if (accept("NATURAL")) {
                type = EJoinType.natural;
                acceptAny("INNER", "LEFT", "RIGHT", "FULL");
                accept("OUTER");
            } else if (isAny("LEFT", "RIGHT", "FULL")) {
                // LEFT, RIGHT or FULL, lowercased, names the EJoinType constant, and OUTER is
                // optional.
                type = EJoinType.valueOf(next().toString().toLowerCase());
                accept("OUTER");
            } else if (accept("INNER")) {
                type = EJoinType.inner;
            } else if (isAny("CROSS", "OUTER") && peekIs(1, "APPLY")) {
                // CROSS APPLY and OUTER APPLY take no JOIN keyword and no condition. They are
                // stored as cross and left joins.
                type = next().toString().equalsIgnoreCase("CROSS") ? EJoinType.cross : EJoinType.left;
                next();
                TJoinExpr apply = new TJoinExpr();
                apply.init(type, left, tablePrimary());
                left = joinTable(apply, start);
                continue;
            } else if (accept("CROSS")) {
                type = EJoinType.cross;
            } else if (is("JOIN")) {
                // A bare JOIN has its own join type, distinct from inner. The JOIN word itself is
                // taken below for every branch that reaches that point.
                type = EJoinType.join;
            } else {
                return left;
            }
            expect("JOIN");
            TJoinExpr join = new TJoinExpr();
            join.init(type, left, tablePrimary());
            // ON or USING is optional, so CROSS JOIN and NATURAL JOIN need neither.
            if (accept("ON")) {
                join.setOnCondition(expression());
            } else if (accept("USING")) {
                join.setUsingColumns(columnList());
            }
            left = joinTable(join, start);
        }
    }

    protected TFromTable joinTable(TJoinExpr join, TSourceToken start) {
        // The join node and the table that wraps it share the same span.
        mark(join, start);
        TFromTable table = new TFromTable();
        table.init(join);
        return mark(table, start);
    }

    /** name [PARTITION (...)] [alias] [WITH (hints)], ( query ) alias, ( join ), or a table function. */
    protected TFromTable tablePrimary() {
        TSourceToken start = peek();
        TFromTable table = new TFromTable();
        // LATERAL is taken and not kept, and the table after it is read as usual.
        accept("LATERAL");
        onlyKeyword();
        if (is("(")) {
            pos++;
            // After '(', a query gives a derived table. Anything else is read as a parenthesized
            // table with its joins and returned as it is.
            TSelectSqlNode query = subquery();
            if (query != null) {
                table.init(query);
                expect(")");
            } else {
                TFromTable inner = fromTable();
                expect(")");
                return inner;
            }
        } else if (is("XMLTABLE") && peekIs(1, "(")) {
            // pos moves past XMLTABLE and '('. The next token, the row pattern, is taken as a
            // single token and becomes the parameter's start.
            pos += 2;
            TSourceToken st = peek();
            TXmlTableParameter parameter = new TXmlTableParameter();
            TDummy parts = new TDummy();
            next();
            // PASSING and COLUMNS are both optional and are kept in a TDummy, as node1 and node2.
            // Each column is either name FOR ORDINALITY, with no type, or name type, where PATH
            // and DEFAULT are parsed and not kept.
            if (is("PASSING")) parts.node1 = passingClause();
            if (accept("COLUMNS")) {
                TColumnDefinitionList columns = new TColumnDefinitionList();
                do {
                    TSourceToken columnStart = peek();
                    TColumnDefinition column = new TColumnDefinition();
                    TObjectName columnName = objectName();
                    if (accept("FOR")) {
                        expect("ORDINALITY");
                        column.init(columnName, null);
                    } else {
                        column.init(columnName, typeName());
                    }
                    if (accept("PATH")) next();
                    if (accept("DEFAULT")) expression();
                    columns.addColumn(mark(column, columnStart));
                } while (accept(","));
                parts.node2 = columns;
            }
            parameter.init(st, parts);
            expect(")");
            TXmlTable xmlTable = new TXmlTable();
            xmlTable.init(mark(parameter, st));
            table.init(mark(xmlTable, start));
        } else {
            TObjectName name = tableName();
            // A name followed by '(' is a table function call, as in FROM f(1, 3).
            if (is("(") && !isTableHints()) {
                table.init(functionCall(name));
            } else {
                table.init(name);
            }
            if (is("PARTITION") && peekIs(1, "(")) table.setPartitionExtensionClause(partitionSpec());
        }
        // Every form except the parenthesized join, which returned above, gets an optional alias
        // with columns and then optional table hints.
        table.setAliasClause(aliasClause(true));
        tableHints(table);
        return mark(table, start);
    }

    /** PostgreSQL's ONLY before a table name (its descendants left out), which no field keeps. */
    private void onlyKeyword() {
        if (vendor == EDbVendor.dbvpostgresql && is("ONLY") && isIdentifierAt(1)) pos++;
    }

    /** A table's name or a table variable (@tv); also a transaction or savepoint name or its @variable. */
    protected TObjectName tableName() {
        // Only a host variable whose text starts with '@' becomes a one-part name directly; every
        // other token goes through objectName.
        if (peek() == null || peek().tokencode != TBaseType.hostvariable || !peek().toString().startsWith("@")) return objectName();
        TObjectName name = new TObjectName();
        name.init(next());
        return name;
    }

    /** [WITH] ( hint [, hint ...] ) of SQL Server after a table: each hint a node over its tokens. */
    protected void tableHints(TFromTable table) {
        if (!isTableHints()) return;
        // Only WITH followed by '(' starts hints. After WITH is taken, pos++ passes the '('.
        // Example: WITH (h1, INDEX(ix1)) gives two hint nodes, and the second spans INDEX(ix1).
        accept("WITH");
        pos++;
        TPTNodeList<TWithTableLock> hints = new TPTNodeList<TWithTableLock>();
        do {
            TSourceToken st = peek();
            skipHint();
            hints.addElement(mark(new TWithTableLock(), st));
        } while (accept(","));
        expect(")");
        table.setTableHints(hints);
    }

    protected boolean isTableHints() {
        return is("WITH") && peekIs(1, "(");
    }

    /** Passes over one hint of a list: its tokens, at least one, up to a ',' or ')' outside parentheses. */
    private void skipHint() {
        // An empty hint, as in WITH (), fails here. Parentheses inside a hint are counted, so a
        // ',' or ')' nested inside it does not end it.
        if (isAny(",", ")")) throw error();
        int depth = 0;
        while (peek() != null && (depth > 0 || !isAny(",", ")"))) {
            if (is("(")) depth++;
            if (is(")")) depth--;
            pos++;
        }
    }

    // ---- INSERT, UPDATE, DELETE, MERGE, UPSERT ----

    /** PARTITION (expr, ...) or PARTITION name */
    protected TPartitionExtensionClause partitionSpec() {
        TSourceToken start = expect("PARTITION");
        TPartitionExtensionClause partition = new TPartitionExtensionClause();
        // PARTITION (p1, p2) gives expressions, and PARTITION p gives a name.
        if (accept("(")) {
            partition.init(expressionList());
            expect(")");
        } else {
            partition.init(objectName());
        }
        return mark(partition, start);
    }

    /** A target table: name [[AS] alias] [WITH (hints)], without alias columns. */
    protected TFromTable targetTable() {
        TSourceToken start = peek();
        TFromTable table = new TFromTable();
        // Unlike tablePrimary, this rule allows no subquery, function call or alias column list.
        onlyKeyword();
        table.init(tableName());
        table.setAliasClause(aliasClause(false));
        tableHints(table);
        return mark(table, start);
    }

    /** The row format and storage of an INSERT ... DIRECTORY, which no field keeps; Hive reads them. */
    protected void directoryFormat() {
    }

    /** ( value, ... ) rows of VALUES; () is an empty row. */
    protected TMultiTargetList valuesRows() {
        TSourceToken start = peek();
        TMultiTargetList rows = new TMultiTargetList();
        do {
            TSourceToken rowStart = expect("(");
            TMultiTarget row = new TMultiTarget();
            // Each row is a parenthesized result-column list, so VALUES (1, 2), (3, 4) gives two
            // rows and () gives an empty row.
            row.init(is(")") ? new TResultColumnList() : resultColumnList());
            expect(")");
            rows.addMultiTarget(mark(row, rowStart));
        } while (accept(","));
        return mark(rows, start);
    }

    protected TInsertSqlNode insertNode() {
        TSourceToken start = peek();
        // Reads, in order: optional CTEs, INSERT and its modifiers, then either the multi-table
        // form, or a single target followed by the source and the trailing clauses. The
        // multi-table form returns as soon as its query is read.
        TCTEList ctes = is("WITH") ? cteList() : null;
        TInsertSqlNode node = new TInsertSqlNode();
        node.cteList = ctes;
        node.setInsertToken(expect("INSERT"));
        // The priority word and IGNORE are kept as tokens, or null when absent.
        node.setPriority_delayed(acceptAny("LOW_PRIORITY", "DELAYED", "HIGH_PRIORITY"));
        node.setIgnore(acceptAny("IGNORE"));
        if (is("TOP")) node.setTopClause(topClause());
        // INSERT ALL or FIRST takes either conditional WHEN c THEN INTO ... branches with an
        // optional ELSE, or a plain INTO list. The query that feeds them comes next, and the value
        // type is set to 9.
        if (isAny("ALL", "FIRST")) {
            node.setInsertAll(next().toString().equalsIgnoreCase("ALL"));
            node.setInsertFirst(!node.isInsertAll());
            if (is("WHEN")) {
                TPTNodeList<TInsertCondition> conditions = new TPTNodeList<TInsertCondition>();
                while (is("WHEN")) {
                    TSourceToken when = next();
                    TExpression condition = expression();
                    expect("THEN");
                    TInsertCondition insertCondition = new TInsertCondition();
                    insertCondition.init(condition, intoValues());
                    conditions.addElement(mark(insertCondition, when));
                }
                node.setInsertConditions(conditions);
                if (accept("ELSE")) node.setElseIntoValues(intoValues());
            } else {
                node.setInsertIntoValues(intoValues());
            }
            node.setValueType(9);
            node.setSubQueryNode(query());
            return mark(node, start);
        }
        // OVERWRITE not followed by INTO starts either OVERWRITE TABLE t or OVERWRITE [LOCAL]
        // DIRECTORY path, where the path is the next token.
        if (is("OVERWRITE") && !peekIs(1, "INTO")) {
            pos++;
            if (accept("TABLE")) {
                node.setHiveInsertType(EHiveInsertType.overwriteTable);
            } else {
                node.setHiveInsertType(accept("LOCAL") ? EHiveInsertType.overwriteLocalDirectory : EHiveInsertType.overwriteDirectory);
                expect("DIRECTORY");
                TObjectName directory = new TObjectName();
                directory.init(next());
                node.setDirectoryName(directory);
                directoryFormat();
            }
        } else {
            // On the ordinary path, OVERWRITE and INTO are optional, and INTO TABLE records its
            // insert type.
            accept("OVERWRITE");
            accept("INTO");
            if (accept("TABLE")) node.setHiveInsertType(EHiveInsertType.intoTable);
        }
        TFromTable target = null;
        TObjectNameList columns = null;
        // A directory insert has neither a target table nor a column list.
        if (node.getDirectoryName() == null) {
            target = targetTable();
            if (is("PARTITION") && peekIs(1, "(")) target.setPartitionExtensionClause(partitionSpec());
            // A '(' starts a column list unless it opens a query, so INSERT INTO t (SELECT ...)
            // keeps the query as the source.
            if (is("(") && !peekIs(1, "SELECT") && !peekIs(1, "WITH")) columns = columnList();
        }
        if (is("OUTPUT")) node.setOutputClause(outputClause());
        Object source = null;
        if (accept("VALUES")) {
            // VALUES () on its own sets value type 6 and gives no source. VALUES (), () goes to
            // valuesRows, which allows empty rows.
            if (is("(") && peekIs(1, ")") && !peekIs(2, ",")) {
                pos += 2;
                node.setValueType(6);
            } else if (is("(")) {
                source = valuesRows();
            } else {
                // VALUES followed by a name takes that name as the source, or a function call when
                // '(' follows it.
                TObjectName name = objectName();
                source = is("(") ? functionCall(name) : name;
            }
        } else if (accept("DEFAULT")) {
            expect("VALUES");
            node.setValueType(3);
        } else if (isAny("EXEC", "EXECUTE")) {
            source = executeSqlNode();
        } else if (accept("SET")) {
            // INSERT ... SET col = value takes the assignments as the source.
            source = resultColumnList();
        } else {
            TSelectSqlNode query = query();
            // A query after an INTO TABLE or OVERWRITE form is kept as the subquery node, with
            // value type 11; otherwise the query is the source.
            if (node.getHiveInsertType() != EHiveInsertType.intoUnknown) {
                node.setSubQueryNode(query);
                node.setValueType(11);
            } else {
                source = query;
            }
        }
        // init is given the source. When there is no source, the value type chosen above is
        // written again after init.
        int valueType = node.getValueType();
        node.init(target, columns, source);
        if (source == null) node.setValueType(valueType);
        // A row alias after the values, AS name [(columns)], is parsed and not kept.
        if (accept("AS")) {
            identifier();
            if (is("(")) columnList();
        }
        if (is("ON") && peekIs(1, "DUPLICATE")) {
            pos += 2;
            expect("KEY");
            expect("UPDATE");
            node.setOnDuplicateKeyUpdate(resultColumnList());
        }
        if (isReturning()) node.setReturningClause(returningClause());
        if (is("LOG") && peekIs(1, "ERRORS")) node.setErrorLoggingClause(errorLoggingClause());
        return mark(node, start);
    }

    /** INTO table [(columns)] [VALUES (...)], repeated, of a multi-table INSERT. */
    protected TPTNodeList<TInsertIntoValue> intoValues() {
        TPTNodeList<TInsertIntoValue> list = new TPTNodeList<TInsertIntoValue>();
        while (is("INTO")) {
            TSourceToken st = next();
            TFromTable table = targetTable();
            TObjectNameList columns = is("(") ? columnList() : null;
            TMultiTargetList values = accept("VALUES") ? valuesRows() : null;
            TInsertIntoValue into = new TInsertIntoValue();
            into.init(table, columns, values);
            list.addElement(mark(into, st));
        }
        // At least one INTO branch is required.
        if (list.size() == 0) throw error();
        return list;
    }

    /** EXEC[UTE] [@status =] module [[@name =] value [OUTPUT], ...], or EXEC ('sql' + ...). */
    protected TExecuteSqlNode executeSqlNode() {
        TSourceToken start = expectAny("EXEC", "EXECUTE");
        TExecuteSqlNode node = new TExecuteSqlNode();
        // EXEC ('...' + @x) runs strings built from expressions. The list goes to init as its
        // first argument, with no module and no status.
        if (is("(")) {
            pos++;
            TExpressionList strings = expressionList();
            expect(")");
            node.init(strings, null, null);
            return mark(node, start);
        }
        TObjectName status = null;
        // For @status = module, the variable is kept and the '=' is passed by pos++.
        if (peek() != null && peek().tokencode == TBaseType.hostvariable && peekIs(1, "=")) {
            status = new TObjectName();
            status.init(next());
            pos++;
        }
        TObjectName module = objectName();
        TExecParameterList parameters = null;
        // Parameters follow unless the statement ends here; GO counts as a boundary in addition to
        // those of isStatementEnd.
        if (peek() != null && !isAny(";", "GO") && !isStatementEnd()) {
            parameters = new TExecParameterList();
            do {
                TSourceToken paramStart = peek();
                TObjectName name = null;
                // Each parameter may be named, as in @p = value. DEFAULT becomes a constant with
                // no literal type, and OUT or OUTPUT is kept as a token.
                if (peek().tokencode == TBaseType.hostvariable && peekIs(1, "=")) {
                    name = new TObjectName();
                    name.init(next());
                    pos++;
                }
                TExecParameter parameter = new TExecParameter();
                TExpression value = is("DEFAULT") ? leaf(new TConstant(null, next())) : expression();
                parameter.init(value, name, acceptAny("OUT", "OUTPUT"));
                parameters.addExecParameter(mark(parameter, paramStart));
            } while (accept(","));
        }
        node.init(module, parameters, status);
        return mark(node, start);
    }

    /** True where a nested statement would begin, so a statement without ';' ends here. */
    protected boolean isStatementEnd() {
        // Lists the words that begin a statement that may follow without ';', plus END and ELSE,
        // which close a block; the end of the tokens counts too. COMMIT, ROLLBACK and EXEC use it
        // to decide whether a name or parameters follow.
        return peek() == null || isAny(";", "SELECT", "INSERT", "UPDATE", "DELETE", "MERGE", "END", "ELSE");
    }

    /** OUTPUT columns [INTO table [(columns)]] */
    protected TOutputClause outputClause() {
        TSourceToken start = expect("OUTPUT");
        TResultColumnList columns = resultColumnList();
        TObjectName into = null;
        TObjectNameList intoColumns = null;
        if (accept("INTO")) {
            // The INTO target may be an @ table variable, since it is read through tableName.
            into = tableName();
            if (is("(")) intoColumns = columnList();
        }
        TOutputClause output = new TOutputClause();
        output.init(columns, into, intoColumns);
        return mark(output, start);
    }

    /** RETURNING, or Oracle's RETURN: elsewhere RETURN is the next statement. */
    protected boolean isReturning() {
        // RETURN counts only for dbvoracle.
        return is("RETURNING") || is("RETURN") && vendor == EDbVendor.dbvoracle;
    }

    /** RETURNING columns [[BULK COLLECT] INTO targets] */
    protected TReturningClause returningClause() {
        TSourceToken start = expectAny("RETURNING", "RETURN");
        TResultColumnList columns = resultColumnList();
        TReturningClause returning = new TReturningClause();
        // BULK COLLECT before INTO is recorded here as a flag, unlike in the select list.
        boolean bulk = bulkCollect();
        TExpressionList into = null;
        // The INTO targets are expressions, so host variables such as :v are allowed.
        if (accept("INTO")) into = expressionList();
        returning.init(columns, into);
        returning.setBulkCollect(bulk);
        return mark(returning, start);
    }

    /** PL/SQL's BULK COLLECT before INTO. */
    protected boolean bulkCollect() {
        if (!is("BULK") || !peekIs(1, "COLLECT")) return false;
        pos += 2;
        return true;
    }

    /** LOG ERRORS [INTO table] [(tag)] [REJECT LIMIT n | UNLIMITED] */
    protected TErrorLoggingClause errorLoggingClause() {
        TSourceToken start = expect("LOG");
        expect("ERRORS");
        TObjectName table = accept("INTO") ? objectName() : null;
        TExpression tag = null;
        if (accept("(")) {
            tag = expression();
            expect(")");
        }
        TExpression limit = null;
        boolean unlimited = false;
        // REJECT LIMIT UNLIMITED sets the flag and leaves limit null, while REJECT LIMIT n keeps
        // n.
        if (accept("REJECT")) {
            expect("LIMIT");
            unlimited = accept("UNLIMITED");
            if (!unlimited) limit = expression();
        }
        TErrorLoggingClause clause = new TErrorLoggingClause();
        clause.init(table, tag, limit);
        clause.setUnlimited(unlimited);
        return mark(clause, start);
    }

    /** OPTION ( hint [, hint ...] ): each hint a node over its tokens. */
    protected TOptionClause optionClause() {
        TSourceToken start = expect("OPTION");
        expect("(");
        TParseTreeNodeList hints = new TParseTreeNodeList();
        // Hints are read as in tableHints, each one a plain TParseTreeNode spanning its tokens.
        do {
            TSourceToken hintStart = peek();
            skipHint();
            hints.addElement(mark(new TParseTreeNode(), hintStart));
        } while (accept(","));
        expect(")");
        TOptionClause option = new TOptionClause();
        option.init(hints);
        return mark(option, start);
    }

    /** USE KEYS expr | USE INDEX (...) of Couchbase. */
    protected TUseKeyIndex useKeyIndex() {
        TSourceToken start = expect("USE");
        TUseKeyIndex use = new TUseKeyIndex();
        // PRIMARY is optional and not kept. KEYS and its expression are required, and the second
        // argument of init stays null.
        accept("PRIMARY");
        expect("KEYS");
        use.init(expression(), null);
        return mark(use, start);
    }

    protected TUpdateSqlNode updateNode() {
        TSourceToken start = peek();
        TCTEList ctes = is("WITH") ? cteList() : null;
        TUpdateSqlNode node = new TUpdateSqlNode();
        node.cteList = ctes;
        node.setUpdateToken(expect("UPDATE"));
        acceptAny("LOW_PRIORITY");
        accept("IGNORE");
        if (is("TOP")) node.setTopClause(topClause());
        // The target is read by fromTable, so it may carry joins and an alias, as in UPDATE a JOIN
        // b ON ... SET.
        TFromTable target = fromTable();
        // the other tables of MySQL's UPDATE t1, t2 SET and Teradata's UPDATE t FROM t1, t2 SET
        if (accept(",") || accept("FROM")) node.setReferenceTableList(fromTableList());
        if (is("USE") && peekIs(1, "KEYS")) node.setUseKeyIndex(useKeyIndex());
        node.setUpdateFor(updateFor());
        TResultColumnList set = null;
        // SET, UNSET or both must follow; with neither, the statement fails at the cursor.
        if (accept("SET")) set = resultColumnList();
        if (accept("UNSET")) node.setUnSetTerms(resultColumnList());
        else if (set == null) throw error();
        if (is("OUTPUT")) node.setOutputClause(outputClause());
        // A FROM after SET, rather than before it, gives the source table list.
        if (accept("FROM")) node.setSourceTableList(fromTableList());
        TWhereClause where = is("WHERE") ? whereClause() : null;
        // ORDER BY is parsed and not kept.
        if (is("ORDER")) orderBy();
        if (is("LIMIT")) node.setLimitClause(limitClause());
        if (isReturning()) node.setReturningClause(returningClause());
        if (is("LOG") && peekIs(1, "ERRORS")) node.setErrorLoggingClause(errorLoggingClause());
        if (is("OPTION")) node.setOptionClause(optionClause());
        // For UPDATE ... ELSE INSERT ..., pos++ passes ELSE and insertNode reads from INSERT
        // onward.
        if (is("ELSE") && peekIs(1, "INSERT")) {
            pos++;
            node.setInsertSqlNode(insertNode());
        }
        // init runs last, after every optional clause, with the target, the SET list and the WHERE
        // clause.
        node.init(target, set, where);
        return mark(node, start);
    }

    /** A dialect's clause that says which nested elements an UPDATE or a SET item changes (N1QL's FOR ... END); null when none. */
    protected TUpdateFor updateFor() {
        return null;
    }

    protected TLimitClause limitClause() {
        TSourceToken start = expect("LIMIT");
        TLimitClause limit = new TLimitClause();
        // Takes only a row count; the offset forms that limitInto accepts are not read here.
        limit.init(expression(), null);
        return mark(limit, start);
    }

    protected TDeleteSqlNode deleteNode() {
        TSourceToken start = peek();
        TCTEList ctes = is("WITH") ? cteList() : null;
        TDeleteSqlNode node = new TDeleteSqlNode();
        node.cteList = ctes;
        node.setDeleteToken(expect("DELETE"));
        while (isAny("LOW_PRIORITY", "QUICK", "IGNORE")) pos++;
        if (is("TOP")) node.setTopClause(topClause());
        // Records whether FROM followed DELETE; the modifier words before it were taken and not
        // kept. The first table after this is the target.
        node.setFromKeyword(accept("FROM"));
        TFromTable target = targetTable();
        // Further targets after commas, as in DELETE t1, t2 FROM ..., go into their own list.
        if (accept(",")) {
            TFromTableList more = new TFromTableList();
            do {
                more.addFromTable(targetTable());
            } while (accept(","));
            node.setMoreTargetTables(more);
        }
        if (is("OUTPUT")) node.setOutputClause(outputClause());
        TFromTableList sources = null;
        // A second FROM gives the source tables, as in DELETE FROM t1 FROM t1 JOIN t2 ON ...;
        // USING gives the reference tables.
        if (accept("FROM")) sources = fromTableList();
        if (accept("USING")) node.setReferenceTableList(fromTableList());
        if (is("USE") && peekIs(1, "KEYS")) node.setUseKeyIndex(useKeyIndex());
        TWhereClause where = is("WHERE") ? whereClause() : null;
        if (is("ORDER")) node.setOrderByClause(orderBy());
        if (is("LIMIT")) node.setLimitClause(limitClause());
        if (isReturning()) node.setReturningClause(returningClause());
        if (is("LOG") && peekIs(1, "ERRORS")) node.setErrorLoggingClause(errorLoggingClause());
        if (is("OPTION")) node.setOptionClause(optionClause());
        node.init(target, sources, where);
        return mark(node, start);
    }

    protected TMergeSqlNode mergeNode() {
        TSourceToken start = peek();
        TCTEList ctes = is("WITH") ? cteList() : null;
        expect("MERGE");
        // TOP is read and not kept.
        if (is("TOP")) topClause();
        accept("INTO");
        TFromTable target = targetTable();
        expect("USING");
        // The source is one table reference, either a table or a derived table, read without any
        // joins after it.
        TFromTable source = tablePrimary();
        expect("ON");
        TExpression condition = mergeCondition();
        TPTNodeList<TMergeWhenClause> whens = new TPTNodeList<TMergeWhenClause>();
        while (is("WHEN")) {
            TSourceToken when = next();
            boolean not = accept("NOT");
            expect("MATCHED");
            int type = not ? TMergeWhenClause.not_matched : TMergeWhenClause.matched;
            // BY TARGET leaves the type as NOT set it, while BY SOURCE always makes it
            // not_matched_by_source.
            if (accept("BY")) {
                if (expectAny("SOURCE", "TARGET").toString().equalsIgnoreCase("SOURCE")) type = TMergeWhenClause.not_matched_by_source;
            }
            TExpression and = accept("AND") ? expression() : null;
            expect("THEN");
            TMergeWhenClause clause = new TMergeWhenClause();
            TSourceToken actionStart = peek();
            // UPDATE SET ... may carry a WHERE and a DELETE WHERE, and both are kept in the update
            // clause.
            if (accept("UPDATE")) {
                expect("SET");
                TResultColumnList set = resultColumnList();
                TExpression updateWhere = accept("WHERE") ? expression() : null;
                TExpression deleteWhere = null;
                if (accept("DELETE")) {
                    expect("WHERE");
                    deleteWhere = expression();
                }
                TMergeUpdateClause update = new TMergeUpdateClause();
                update.init(set, updateWhere, deleteWhere);
                clause.init(type, and, mark(update, actionStart));
            } else if (accept("INSERT")) {
                TObjectNameList columns = is("(") ? columnList() : null;
                TResultColumnList values = null;
                // INSERT DEFAULT VALUES has no value list; otherwise the values are a
                // parenthesized result-column list.
                boolean defaults = accept("DEFAULT");
                expect("VALUES");
                if (!defaults) {
                    expect("(");
                    values = resultColumnList();
                    expect(")");
                }
                TExpression insertWhere = accept("WHERE") ? expression() : null;
                TMergeInsertClause insert = new TMergeInsertClause();
                insert.init(columns, values, insertWhere);
                clause.init(type, and, mark(insert, actionStart));
            } else {
                // Any other action must be DELETE, which is recorded as a flag with no action
                // node.
                expect("DELETE");
                clause.init(type, and, null);
                clause.setDelete(true);
            }
            whens.addElement(mark(clause, when));
        }
        TMergeSqlNode node = new TMergeSqlNode();
        node.cteList = ctes;
        node.init(target, source, condition, whens);
        // The trailing clauses are read in this order only: OUTPUT, LOG ERRORS, RETURNING, OPTION.
        if (is("OUTPUT")) node.setOutputClause(outputClause());
        if (is("LOG") && peekIs(1, "ERRORS")) node.setErrorLoggingClause(errorLoggingClause());
        if (isAny("RETURNING")) node.setReturningClause(returningClause());
        if (is("OPTION")) node.setOptionClause(optionClause());
        return mark(node, start);
    }

    /** The condition after MERGE ... ON. */
    protected TExpression mergeCondition() {
        // This version reads a single expression; the method is protected so that a dialect may
        // read its own ON syntax instead.
        return expression();
    }

    /** UPSERT [INTO] target [(columns)] VALUES (...), ... | query [WHERE ... | WITH PRIMARY KEY] [RETURNING ...] */
    protected TUpsertSqlNode upsertNode() {
        TSourceToken start = expect("UPSERT");
        accept("INTO");
        TFromTable target = targetTable();
        // A column list is parsed and not kept, and a '(' followed by SELECT is left for query.
        if (is("(") && !peekIs(1, "SELECT")) columnList();
        TUpsertSqlNode node = new TUpsertSqlNode();
        node.init(target, accept("VALUES") ? valuesRows() : query());
        // WHERE is kept; WITH PRIMARY KEY is taken and not kept.
        if (is("WHERE")) {
            node.setWhereClause(whereClause());
        } else if (accept("WITH")) {
            expect("PRIMARY");
            expect("KEY");
        }
        if (isAny("RETURNING")) node.setReturningClause(returningClause());
        return mark(node, start);
    }
}
