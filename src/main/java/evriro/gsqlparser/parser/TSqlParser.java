package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.stmt.TCommitStmt;
import evriro.gsqlparser.stmt.TEndTran;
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
 * rules every dialect shares; a dialect's subclass adds its own statements and rules.
 */
public class TSqlParser {

    /** A grammar error at a token; parseStatement turns it into a TSyntaxError. */
    protected static class TSyntaxException extends RuntimeException {
        final TSourceToken token;

        TSyntaxException(TSourceToken token) {
            super(null, null, false, false);
            this.token = token;
        }
    }

    /** A keyword sequence of the statement table and the class it starts. */
    private static class TStatementEntry {
        final String[] words;
        final Function<EDbVendor, ? extends TCustomSqlStatement> factory;

        TStatementEntry(String keywords, Function<EDbVendor, ? extends TCustomSqlStatement> factory) {
            this.words = keywords.split(" ");
            this.factory = factory;
        }
    }

    protected final EDbVendor vendor;
    private final List<TStatementEntry> statementTable = new ArrayList<TStatementEntry>();
    protected List<TSourceToken> tokens = new ArrayList<TSourceToken>();
    protected int pos;

    public static TSqlParser forVendor(EDbVendor vendor) {
        return new TSqlParser(vendor);
    }

    protected TSqlParser(EDbVendor vendor) {
        this.vendor = vendor;
        registerStatements();
        statement("COMMIT", TCommitStmt::new);
        statement("ROLLBACK", TRollbackStmt::new);
        statement("SAVEPOINT", TSavepointStmt::new);
        statement("RELEASE", TReleaseSavepointStmt::new);
        if (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase) {
            statement("SAVE TRAN|TRANSACTION", TSavepointStmt::new);
        }
        if (vendor == EDbVendor.dbvteradata) {
            statement("END TRANSACTION", TEndTran::new);
            statement("ET", TEndTran::new);
        }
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
            if (matched) return entry.factory.apply(vendor);
        }
        return new TUnknownSqlStatement(vendor);
    }

    /** The statement of a raw statement's tokens. */
    public TCustomSqlStatement newStatement(TSourceTokenList raw) {
        return newStatement(solidTokens(raw), 0);
    }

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
        tokens = solidTokens(stmt.sourcetokenlist);
        pos = 0;
        try {
            TParseTreeNode root = statementRule(stmt);
            accept(";");
            if (pos < tokens.size()) throw error();
            stmt.rootNode = root == null ? new TDummy() : root;
            return 0;
        } catch (TSyntaxException e) {
            TSourceToken st = e.token != null ? e.token : tokens.isEmpty() ? stmt.getStartToken() : tokens.get(tokens.size() - 1);
            String text = e.token == null ? "end of statement" : st.toString();
            stmt.parseerrormessagehandle(new TSyntaxError(text, st.lineNo, st.columnNo,
                    "syntax error", EErrorType.sperror, 10000));
            return -1;
        }
    }

    /**
     * The rule of each statement type; it starts at the statement's first keyword. A dialect
     * overrides this for its own statements and falls back here.
     */
    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case sstcommit:
                expect("COMMIT");
                acceptAny("WORK", "TRAN", "TRANSACTION");
                if (accept("COMMENT")) expectCode(TBaseType.sconst);
                return null;
            case sstrollback:
                expect("ROLLBACK");
                acceptAny("WORK", "TRAN", "TRANSACTION");
                if (accept("TO")) {
                    accept("SAVEPOINT");
                    objectName();
                } else if (!isAny(";") && pos < tokens.size()) {
                    objectName();
                }
                return null;
            case sstsavepoint:
                if (!accept("SAVEPOINT")) {
                    expect("SAVE");
                    expectAny("TRAN", "TRANSACTION");
                }
                objectName();
                return null;
            case sstReleaseSavepoint:
                expect("RELEASE");
                accept("TO");
                accept("SAVEPOINT");
                objectName();
                return null;
            default:
                throw error();
        }
    }

    /** A statement nested in a body: its class from its keywords, built by the same rules. */
    protected TStatementSqlNode nestedStatement() {
        TCustomSqlStatement nested = newStatement(tokens, pos);
        TSourceToken start = peek();
        nested.rootNode = statementRule(nested);
        if (nested.rootNode == null) nested.rootNode = new TDummy();
        nested.setStartToken(start);
        nested.setEndToken(previous());
        accept(";");
        TStatementSqlNode node = new TStatementSqlNode();
        node.init(nested);
        return node;
    }

    // ---- the token cursor ----

    protected TSourceToken peek() {
        return peek(0);
    }

    protected TSourceToken peek(int ahead) {
        return pos + ahead < tokens.size() ? tokens.get(pos + ahead) : null;
    }

    protected TSourceToken previous() {
        return pos > 0 ? tokens.get(pos - 1) : null;
    }

    protected TSourceToken next() {
        if (pos >= tokens.size()) throw error();
        return tokens.get(pos++);
    }

    protected TSyntaxException error() {
        return new TSyntaxException(peek());
    }

    private static boolean matchesAny(TSourceToken st, String... words) {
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
        if (!is(word)) return false;
        pos++;
        return true;
    }

    /** Takes the token at the cursor when it is one of these words; null otherwise. */
    protected TSourceToken acceptAny(String... words) {
        return isAny(words) ? tokens.get(pos++) : null;
    }

    protected TSourceToken expect(String word) {
        if (!is(word)) throw error();
        return tokens.get(pos++);
    }

    protected TSourceToken expectAny(String... words) {
        if (!isAny(words)) throw error();
        return tokens.get(pos++);
    }

    protected TSourceToken expectCode(int tokencode) {
        if (peek() == null || peek().tokencode != tokencode) throw error();
        return tokens.get(pos++);
    }

    /** Sets a node's start token and, as its end, the last token taken. */
    protected <T extends TParseTreeNode> T mark(T node, TSourceToken start) {
        node.setStartToken(start);
        node.setEndToken(previous());
        return node;
    }

    // ---- names ----

    /** A word or quoted identifier usable as a name part. */
    protected boolean isIdentifier() {
        TSourceToken st = peek();
        if (st == null) return false;
        if (st.tokencode == TBaseType.qident || st.tokencode == TBaseType.ident) return true;
        return st.tokencode > 300 && Character.isLetter(st.toString().charAt(0));
    }

    protected TSourceToken identifier() {
        if (!isIdentifier()) throw error();
        return tokens.get(pos++);
    }

    /** name [. name [. name [. name]]] */
    protected TObjectName objectName() {
        TObjectName name = new TObjectName();
        name.init(identifier());
        while (is(".") && isIdentifierAt(1)) {
            pos++;
            name.init(identifier());
        }
        return name;
    }

    private boolean isIdentifierAt(int ahead) {
        int saved = pos;
        pos += ahead;
        boolean result = isIdentifier();
        pos = saved;
        return result;
    }
}
