/*
 * Splits SQL text into a list of tokens, each with its text, its token code and the line and
 * column where it starts. White space, line breaks and comments become tokens too, so together the
 * tokens cover every character. tokenize resets the cursor and the flags, then calls scan once per
 * token. scan chooses a branch by the current character and the vendor, moves the cursor with
 * advance, and returns the code: a TBaseType code, a keyword number or the character itself. Three
 * Oracle flags carry state between tokens, to find SQL*Plus command lines and the free text after
 * PROMPT or REM.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns SQL text into tokens with their line, column and token code, keeping white space, line
 * breaks and comments. Quoting and comments follow the vendor.
 */
public class TLexer {
    /** Keywords whose token code the statements test, and the words that start statements. Other words are plain identifiers. */
    private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
    /** The RAISE levels, whose code TRaiseStmt reads: keywords only where RAISE takes a level. */
    private static final Map<String, Integer> RAISE_LEVELS = new HashMap<String, Integer>();

    static {
        KEYWORDS.put("database", 425);
        KEYWORDS.put("unique", 514);
        KEYWORDS.put("formatted", 535);
        KEYWORDS.put("extended", 536);
        KEYWORDS.put("pretty", 537);
        RAISE_LEVELS.put("debug", 542);
        RAISE_LEVELS.put("exception", 543);
        RAISE_LEVELS.put("notice", 544);
        RAISE_LEVELS.put("info", 545);
        RAISE_LEVELS.put("warning", 546);
        RAISE_LEVELS.put("log", 547);
        String[] statementWords = {"create", "alter", "drop", "select", "insert", "update", "delete", "merge", "grant",
                "revoke", "commit", "rollback"};
        for (int i = 0; i < statementWords.length; i++) {
            // Statement words get consecutive codes in list order, so create is 600, alter is 601
            // and rollback is 611; inserting a word in the middle shifts every later code.
            KEYWORDS.put(statementWords[i], 600 + i);
        }
    }

    private final EDbVendor vendor;
    private String text;
    private int pos;
    /**
     * line and column count from 1 and always describe the character at pos, because only advance
     * moves pos.
     */
    private long line;
    private long column;
    /** Oracle: a statement may begin here (after ';', '/' or a SQL*Plus line), so a SQL*Plus command may follow. */
    private boolean statementStart;
    /** Oracle: the rest of this line is the free text of a PROMPT or REM, one token. */
    private boolean lineText;
    /** Oracle: this line is a SQL*Plus command, which ends at the line end without ';'. */
    private boolean commandLine;

    public TLexer(EDbVendor vendor) {
        this.vendor = vendor;
    }

    /**
     * Each call resets every field, so calls on one instance must not overlap. A null text gives
     * an empty list.
     */
    public TSourceTokenList tokenize(String sqltext) {
        text = sqltext == null ? "" : sqltext;
        pos = 0;
        line = 1;
        column = 1;
        statementStart = true;
        lineText = false;
        commandLine = false;
        TSourceTokenList list = new TSourceTokenList();
        // scan has to move pos forward on every call, or this loop would not end; the token text
        // is everything that call consumed.
        while (pos < text.length()) {
            int start = pos;
            long startLine = line, startColumn = column;
            int code = scan();
            TSourceToken st = new TSourceToken(text.substring(start, pos));
            st.tokencode = code;
            st.lineNo = startLine;
            st.columnNo = startColumn;
            st.container = list;
            // Only solid tokens change statementStart: ';' or '/' turns it on and any other solid
            // token turns it off, so white space and comments between a ';' and the next word
            // leave it on.
            if (!st.isnonsolidtoken()) statementStart = code == ';' || code == '/';
            // lineText survives the PROMPT or REM word, which comes back as an ident, and the
            // white space after it; the next other token, the sconst from scan, clears it. PROMPT
            // hello world therefore gives PROMPT, a space and one sconst, hello world.
            if (code != TBaseType.whitespace) lineText = lineText && code == TBaseType.ident;
            st.posinlist = list.size();
            list.add(st);
        }
        return list;
    }

    private char at(int i) {
        // Reads out of range give '\0', so lookahead past the end and at(pos - 1) at the start
        // need no bounds checks.
        return i >= 0 && i < text.length() ? text.charAt(i) : '\0';
    }

    /** Moves past n characters, counting lines and columns. */
    private void advance(int n) {
        // Stops at the end of the text, so a count that runs past the end only consumes what is
        // left.
        for (int i = 0; i < n && pos < text.length(); i++) {
            if (text.charAt(pos++) == '\n') {
                line++;
                column = 1;
            } else {
                column++;
            }
        }
    }

    private void advanceTo(int end) {
        // Clamps end to the text length; an end at or before pos moves nothing.
        advance(Math.min(end, text.length()) - pos);
    }

    private boolean vendorIn(EDbVendor... vendors) {
        for (EDbVendor v : vendors) {
            if (v == vendor) return true;
        }
        return false;
    }

    private int scan() {
        char c = at(pos), n = at(pos + 1);
        if (c == '\n' || c == '\r') {
            // A line break ends a SQL*Plus command line, so the next line may start a statement;
            // it also ends any PROMPT or REM text.
            statementStart |= commandLine;
            commandLine = false;
            lineText = false;
            // \r\n is one white-space token of two characters.
            advance(c == '\r' && n == '\n' ? 2 : 1);
            return TBaseType.whitespace;
        }
        // Checked before plain white space, so the free text after PROMPT keeps its inner spaces
        // and becomes one sconst that runs up to the line break but does not include it.
        if (lineText && !Character.isWhitespace(c)) {
            int end = text.indexOf('\n', pos);
            advanceTo(end < 0 ? text.length() : end);
            return TBaseType.sconst;
        }
        if (Character.isWhitespace(c)) {
            // Spaces and tabs run together into one token, but line breaks stop it, so each break
            // stays a separate token for the line logic above.
            int end = pos;
            while (end < text.length() && Character.isWhitespace(at(end)) && at(end) != '\n' && at(end) != '\r') end++;
            advanceTo(end);
            return TBaseType.whitespace;
        }
        // Line comments are -- for every vendor, # for MySQL and BigQuery, and // for DAX and MDX;
        // the comment stops before the line break.
        if (c == '-' && n == '-' || c == '#' && vendorIn(EDbVendor.dbvmysql, EDbVendor.dbvbigquery) || c == '/' && n == '/' && vendorIn(EDbVendor.dbvdax, EDbVendor.dbvmdx)) {
            int end = pos;
            while (end < text.length() && at(end) != '\n' && at(end) != '\r') end++;
            advanceTo(end);
            return TBaseType.simplecomment;
        }
        if (c == '/' && n == '*') {
            int end = text.indexOf("*/", pos + 2);
            advanceTo(end < 0 ? text.length() : end + 2);
            return TBaseType.bracketedcomment;
        }
        if (c == '\'') {
            return quoted(pos, '\'', TBaseType.sconst);
        }
        // Prefixed literals such as N'x', E'x', X'1F' or B'01': the token includes the letter, and
        // quoted checks that letter to turn on backslash escapes after E.
        if ((c == 'N' || c == 'n' || c == 'E' || c == 'e' || c == 'X' || c == 'x' || c == 'B' || c == 'b') && n == '\'') {
            return quoted(pos + 1, '\'', TBaseType.sconst);
        }
        // Oracle q'...' literals; the branch below handles the nq' form, whose quote sits one
        // character later.
        if (vendor == EDbVendor.dbvoracle && (c == 'q' || c == 'Q') && n == '\'') {
            return alternativeQuoted(pos + 1);
        }
        if (vendor == EDbVendor.dbvoracle && (c == 'n' || c == 'N') && (n == 'q' || n == 'Q') && at(pos + 2) == '\'') {
            return alternativeQuoted(pos + 2);
        }
        // BigQuery raw strings r'...' and r"...": the closing quote matches the opening one, and
        // the r before it turns backslash escapes off in quoted.
        if ((c == 'r' || c == 'R') && (n == '\'' || n == '"') && vendor == EDbVendor.dbvbigquery) {
            return quoted(pos + 1, n, TBaseType.sconst);
        }
        if (c == '"') {
            // Double quotes give a string in MySQL, Hive and BigQuery and a quoted identifier for
            // every other vendor.
            return quoted(pos, '"', vendorIn(EDbVendor.dbvmysql, EDbVendor.dbvhive, EDbVendor.dbvbigquery) ? TBaseType.sconst : TBaseType.qident);
        }
        if (c == '`' && vendorIn(EDbVendor.dbvmysql, EDbVendor.dbvhive, EDbVendor.dbvbigquery, EDbVendor.dbvcouchbase)) {
            return quoted(pos, '`', TBaseType.qident);
        }
        if (c == '[' && vendorIn(EDbVendor.dbvmssql, EDbVendor.dbvsybase)) {
            // [name] has no escape for ']'; the first ']' closes it.
            int end = text.indexOf(']', pos + 1);
            if (end < 0) return unterminated();
            advanceTo(end + 1);
            return TBaseType.qident;
        }
        if (c == '$' && vendorIn(EDbVendor.dbvpostgresql, EDbVendor.dbvsnowflake, EDbVendor.dbvredshift)) {
            int tagEnd = pos + 1;
            while (Character.isLetterOrDigit(at(tagEnd)) || at(tagEnd) == '_') tagEnd++;
            // Dollar quoting is $$ or $tag$, where the tag is made of letters, digits and '_'. A
            // digit right after '$' rules this out, so $1 falls through to the host-variable
            // branch. For $body$ x $body$ the tag is $body$ and the token runs through its second
            // copy.
            if (at(tagEnd) == '$' && !Character.isDigit(n)) {
                String tag = text.substring(pos, tagEnd + 1);
                int end = text.indexOf(tag, tagEnd + 1);
                if (end < 0) return unterminated();
                advanceTo(end + tag.length());
                return TBaseType.sconst;
            }
        }
        // Numbers start with a digit, or with '.' before a digit as in .5.
        if (Character.isDigit(c) || c == '.' && Character.isDigit(n)) {
            return number();
        }
        if (Character.isLetter(c) || c == '_' || c == '#' && vendorIn(EDbVendor.dbvmssql, EDbVendor.dbvsybase)) {
            int end = pos;
            // A word may hold letters, digits, '_', '#' and '$', but in MySQL a '$' followed by
            // another '$' ends the word.
            while (Character.isLetterOrDigit(at(end)) || at(end) == '_' || at(end) == '#'
                    || at(end) == '$' && !(vendor == EDbVendor.dbvmysql && at(end + 1) == '$')) end++;
            // Lowercased only for the keyword maps; the token keeps its original text.
            String word = text.substring(pos, end).toLowerCase();
            if (vendor == EDbVendor.dbvsnowflake && word.equals("file") && text.startsWith("://", end)) {
                // a file:// URI, whose /* is no comment: one literal up to white space
                while (end < text.length() && !Character.isWhitespace(at(end)) && at(end) != ';') end++;
                advanceTo(end);
                return TBaseType.sconst;
            }
            advanceTo(end);
            // An Oracle SQL*Plus command is SET or an upper-cased word matching
            // TOracleParser.SQLPLUS, and only where a statement may begin; it marks the rest of
            // the line as a command.
            boolean command = vendor == EDbVendor.dbvoracle && statementStart && word.toUpperCase().matches("SET|" + TOracleParser.SQLPLUS);
            // Only PROMPT, REM and REMARK turn the rest of their line into free text.
            lineText = command && word.matches("prompt|rem|remark");
            commandLine |= command;
            Integer code = KEYWORDS.get(word);
            // RAISE levels are keywords only for PostgreSQL, Redshift and Netezza; for other
            // vendors debug or log stay identifiers.
            if (code == null && vendorIn(EDbVendor.dbvpostgresql, EDbVendor.dbvredshift, EDbVendor.dbvnetezza)) code = RAISE_LEVELS.get(word);
            return code == null ? TBaseType.ident : code;
        }
        // Host variables are @name, @@name, $name and :name. A ':' right after another ':' starts
        // none, and '::' never starts one because its second character is not a name character, so
        // casts reach the operator list below. A prefix with no name after it falls through and
        // becomes a single character.
        if (c == '@' || c == '$' || c == ':' && (Character.isLetterOrDigit(n) || n == '_') && at(pos - 1) != ':') {
            int end = pos + 1;
            if (c == '@' && n == '@') end++;
            if (Character.isLetterOrDigit(at(end)) || at(end) == '_' || at(end) == '#') {
                while (Character.isLetterOrDigit(at(end)) || at(end) == '_' || at(end) == '#' || at(end) == '$') end++;
                advanceTo(end);
                return TBaseType.hostvariable;
            }
        }
        // '?' is a positional parameter.
        if (c == '?') {
            advance(1);
            return TBaseType.hostvariable;
        }
        // Checked before the two-character operators, or MySQL's <=> would split into <= and >.
        if (vendorIn(EDbVendor.dbvmysql) && text.startsWith("<=>", pos)) {
            advance(3);
            return TBaseType.operator;
        }
        // At most two characters; at the end of the text this may be one character, which matches
        // no operator.
        String two = text.substring(pos, Math.min(pos + 2, text.length()));
        for (String op : new String[]{"<=", ">=", "<>", "!=", "||", "::", ":=", "=>", "**", "->", "..", "^=", "~=", "~*", "!~"}) {
            if (two.equals(op)) {
                advance(2);
                return TBaseType.operator;
            }
        }
        advance(1);
        // Any other character is its own token, coded by its char value, so ';' has the code ';'
        // that tokenize tests.
        return c;
    }

    /**
     * A literal from the opening quote at start; a doubled quote, or a backslash where the vendor escapes, stays inside.
     * Gives code, or unterminated when the text ends before the closing quote.
     */
    private int quoted(int start, char quote, int code) {
        // Backslash escapes apply in MySQL and Hive, in BigQuery unless the literal has an r
        // prefix, in Snowflake single-quoted strings, and after an E prefix.
        boolean backslash = vendorIn(EDbVendor.dbvmysql, EDbVendor.dbvhive) || vendor == EDbVendor.dbvbigquery && at(start - 1) != 'r' && at(start - 1) != 'R'
                || vendor == EDbVendor.dbvsnowflake && quote == '\''
                || at(start - 1) == 'E' || at(start - 1) == 'e';
        int end = start + 1;
        while (end < text.length()) {
            char ch = at(end);
            if (ch == '\\' && backslash) {
                // Skips the backslash and the character after it, so an escaped quote does not
                // close the literal.
                end += 2;
            } else if (ch == quote && at(end + 1) == quote) {
                // A doubled quote stays inside, so 'it''s' is one literal.
                end += 2;
            } else if (ch == quote) {
                advanceTo(end + 1);
                return code;
            } else {
                end++;
            }
        }
        return unterminated();
    }

    /** Oracle's q'x...x' (also nq'): the text runs to the closing x (], }, >, ) for an opening bracket) before a quote. */
    private int alternativeQuoted(int quote) {
        char open = at(quote + 1);
        // Brackets close with their partner and any other opener closes with itself. In q'[it's]'
        // the search starts after '[' and finds the pair ]', and the token ends after that quote,
        // so the inner ' needs no doubling.
        int bracket = "[{<(".indexOf(open);
        char close = bracket < 0 ? open : "]}>)".charAt(bracket);
        int end = text.indexOf(close + "'", quote + 2);
        if (end < 0) return unterminated();
        advanceTo(end + 2);
        return TBaseType.sconst;
    }

    /** A quote that is never closed: the token runs to the end of its line, and the lexer goes on after it. */
    private int unterminated() {
        // Stops before the line break, so the break stays its own token and still resets the
        // Oracle line state.
        int end = text.indexOf('\n', pos);
        advanceTo(end < 0 ? text.length() : end);
        return TBaseType.unterminated;
    }

    private int number() {
        int end = pos;
        boolean isFloat = false;
        // Hex constants exist only for SQL Server, Sybase and MySQL; for other vendors 0x1F lexes
        // as the number 0 followed by the word x1F.
        if (at(end) == '0' && (at(end + 1) == 'x' || at(end + 1) == 'X') && vendorIn(EDbVendor.dbvmssql, EDbVendor.dbvsybase, EDbVendor.dbvmysql)) {
            // 0x1F: a hexadecimal constant
            end += 2;
            while (Character.digit(at(end), 16) >= 0) end++;
            advanceTo(end);
            return TBaseType.iconst;
        }
        while (Character.isDigit(at(end))) end++;
        // A '.' followed by another '.' is a range, so 1..5 gives 1, the operator .. and 5.
        if (at(end) == '.' && at(end + 1) != '.') {
            isFloat = true;
            end++;
            while (Character.isDigit(at(end))) end++;
        }
        // An exponent counts only with a digit after the e or after its sign: 1e5 and 2.5E-3 are
        // floats, while in 1e the e starts a separate word.
        if ((at(end) == 'e' || at(end) == 'E')
                && (Character.isDigit(at(end + 1)) || (at(end + 1) == '+' || at(end + 1) == '-') && Character.isDigit(at(end + 2)))) {
            isFloat = true;
            // Skips the e and then either its sign or its first digit.
            end += 2;
            while (Character.isDigit(at(end))) end++;
        }
        advanceTo(end);
        return isFloat ? TBaseType.fconst : TBaseType.iconst;
    }
}
