/*
 * Drives a whole script: parse() tokenizes sqltext with the vendor's lexer, splits the tokens into
 * raw statements, asks the grammar for a statement object per piece, parses it, and collects the
 * results in sqlstatements in source order. A failed statement is replaced by a
 * TParseErrorSqlStatement. The errors themselves reach syntaxErrors through addSyntaxError, from
 * statements that find this parser through attach. Tokens a statement leaves unused go back as the
 * next piece, and the frame stack and SQL environment are kept here for every statement of the
 * parse to share.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.parser.TLexer;
import evriro.gsqlparser.parser.TSqlParser;
import evriro.gsqlparser.parser.TStatementSplitter;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TParseErrorSqlStatement;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Stack;

/**
 * The entry point: parse() reads sqltext into tokens, splits them into statements, and parses each
 * one. sqlstatements then holds them in order, and getSyntaxErrors() what failed.
 */
public class TGSqlParser {
    public String sqltext;
    public TStatementList sqlstatements = new TStatementList();
    private final EDbVendor dbVendor;
    private final List<TSyntaxError> syntaxErrors = new ArrayList<TSyntaxError>();
    private Stack<TStackFrame> frameStack;
    private TSQLEnv sqlEnv;

    public TGSqlParser(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    public EDbVendor getDbVendor() {
        return dbVendor;
    }

    /**
     * Reads sqltext into tokens, splits them into statements and parses each one. A statement
     * whose syntax fails is kept as a TParseErrorSqlStatement and the next one is parsed.
     * Returns 0 when the script has no syntax error, else the number of errors.
     */
    public int parse() {
        syntaxErrors.clear();
        // Each parse starts from a new list, so a reference to the earlier sqlstatements still
        // holds the previous result.
        sqlstatements = new TStatementList();
        TSqlParser grammar = TSqlParser.forVendor(dbVendor);
        TSourceTokenList tokens = new TLexer(dbVendor).tokenize(sqltext);
        // A deque, so leftover tokens can be pushed to the front and parsed next, before later
        // statements.
        Deque<TSourceTokenList> raws = new ArrayDeque<TSourceTokenList>(new TStatementSplitter(dbVendor).split(tokens));
        while (!raws.isEmpty()) {
            TSourceTokenList raw = raws.pop();
            TCustomSqlStatement stmt = grammar.newStatement(raw);
            attach(stmt, raw);
            // A null parent marks a top-level statement, which then reaches this parser through
            // the attach call above.
            int result = stmt.parsestatement(null, false);
            // The extra grammar run happens only when no rule ran and the tokens hold an unclosed
            // literal, so the open quote is still reported.
            if (result == 0 && stmt.rootNode == null && raw.stream().anyMatch(st -> st.tokencode == TBaseType.unterminated)) {
                result = grammar.parseStatement(stmt); // a class that runs no rule: the grammar's first check reports the open quote
            }
            if (result != 0) {
                // The tokens the failed statement kept are carried over, which can be fewer than
                // raw; the rest is handled below.
                TSourceTokenList kept = stmt.sourcetokenlist;
                stmt = new TParseErrorSqlStatement(dbVendor);
                attach(stmt, kept);
            }
            // For example, if raw holds 10 tokens and the statement kept 6, tokens 6 to 9 form the
            // next piece once leading white space and comments are dropped.
            if (stmt.sourcetokenlist.size() < raw.size()) {
                // a T-SQL statement that ends without ';' where the next one begins (after an error too)
                TSourceTokenList rest = new TSourceTokenList();
                for (TSourceToken st : raw.subList(stmt.sourcetokenlist.size(), raw.size())) {
                    if (!rest.isEmpty() || !st.isnonsolidtoken()) rest.add(st);
                }
                raws.push(rest);
            }
            sqlstatements.add(stmt);
        }
        return getErrorCount();
    }

    /** The statement's tokens become its own list, the container its code reads them from. */
    private void attach(TCustomSqlStatement stmt, TSourceTokenList raw) {
        for (int i = 0; i < raw.size(); i++) {
            // Each token's container and posinlist are renumbered from 0 within this list,
            // including for leftover pieces cut out of a larger one.
            raw.get(i).container = raw;
            raw.get(i).posinlist = i;
        }
        stmt.sourcetokenlist = raw;
        stmt.setStartToken(raw.get(0));
        stmt.setEndToken(raw.get(raw.size() - 1));
        // Set on the top-level statement only; nested statements reach the parser through
        // getTopStatement.
        stmt.setGsqlparser(this);
    }

    public TStatementList getSqlstatements() {
        return sqlstatements;
    }

    public int getErrorCount() {
        // Counts recorded errors, not failed statements; one statement can record several.
        return syntaxErrors.size();
    }

    public List<TSyntaxError> getSyntaxErrors() {
        return syntaxErrors;
    }

    void addSyntaxError(TSyntaxError error) {
        syntaxErrors.add(error);
    }

    /** The frame stack, with the global frame at the bottom. */
    public Stack<TStackFrame> getFrameStack() {
        if (frameStack == null) {
            frameStack = new Stack<TStackFrame>();
            // Created lazily with a global frame whose scope has no parent, which stays at the
            // bottom.
            frameStack.push(new TStackFrame(new TScope(null)));
        }
        return frameStack;
    }

    /** Shares another parser's frame stack, so a nested parse sees its names. */
    public void setFrameStack(Stack<TStackFrame> frameStack) {
        // Replaces the stack outright; passing null makes the next getFrameStack call build a
        // fresh one.
        this.frameStack = frameStack;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    public void setSqlEnv(TSQLEnv sqlEnv) {
        this.sqlEnv = sqlEnv;
    }
}
