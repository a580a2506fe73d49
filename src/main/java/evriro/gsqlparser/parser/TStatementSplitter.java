/*
 * Walks the token list once, adding each token to the statement being built and closing it when a
 * terminator arrives with nothing left open. Per-statement state (block depth, routine bodies
 * still open, package subprograms awaiting their BEGIN, which depths a CASE opened, Teradata
 * parentheses) is reset whenever a statement starts, from its first six solid words. The
 * terminator in force, ';' or a Db2 or MySQL custom delimiter, persists across statements. Every
 * close goes through flush, which trims trailing whitespace and comments, drops a lone ';' and,
 * for a statement left open, cuts at its first ';' and runs split again on the rest. The helper
 * predicates only inspect neighbouring solid tokens; the cursor jumps only past delimiters, GO or
 * '/' lines and line-end commands.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Cuts a script's tokens into raw statements: at ';' outside blocks, at a '/' line (Oracle), at a
 * GO line (SQL Server, Sybase), at the line end of a SQL*Plus command or MySQL source, and where a
 * DAX query begins. BEGIN ... END, CASE ... END, a BigQuery script's IF ... END IF (and loops) and
 * Netezza's BEGIN_PROC ... END_PROC nest; a routine, package or trigger whose
 * declarations come before its BEGIN stays whole until its body's END. T-SQL statements without
 * ';' are parted later, by the grammar.
 */
public class TStatementSplitter {
    /**
     * Selects which dialect rules apply; fixed for the splitter's life and kept by the recursive
     * re-split.
     */
    private final EDbVendor vendor;

    public TStatementSplitter(EDbVendor vendor) {
        this.vendor = vendor;
    }

    /** Each raw statement's tokens, from its first solid token through its ';' if any. */
    public List<TSourceTokenList> split(TSourceTokenList tokens) {
        List<TSourceTokenList> result = new ArrayList<TSourceTokenList>();
        TSourceTokenList current = new TSourceTokenList();
        // Open BEGIN, CASE or script blocks; a ';' ends a statement only at 0.
        int depth = 0;
        // Routine bodies whose final END has not come yet; while above 0, a ';' at depth 0 does
        // not end the statement.
        int bodies = 0;
        boolean plsqlPackage = false;
        // Package subprograms with a body whose BEGIN has not come; while above 0, a BEGIN at
        // depth 1 is a subprogram's, not the package's initialization part.
        int routines = 0;
        // Bit d is set when the level opened at depth d was a CASE.
        BitSet cases = new BitSet();
        String delimiter = ";";
        int parens = 0;
        for (int i = 0; i < tokens.size(); i++) {
            TSourceToken st = tokens.get(i);
            if (st.isnonsolidtoken()) {
                // Db2's --#SET TERMINATOR x: statements end at x from here on
                if (vendor == EDbVendor.dbvdb2 && st.toString().toUpperCase().startsWith("--#SET TERMINATOR ")) {
                    // The prefix is 18 characters, so "--#SET TERMINATOR @" gives "@".
                    delimiter = st.toString().substring(18).trim();
                }
                // Whitespace and comments before a statement's first solid token are dropped, so
                // every statement starts at a solid token.
                if (!current.isEmpty()) current.add(st);
                continue;
            }
            if (vendor == EDbVendor.dbvmysql && current.isEmpty() && st.toString().equalsIgnoreCase("DELIMITER")) {
                // DELIMITER x: statements end at x instead of ';' until the next DELIMITER line
                StringBuilder sb = new StringBuilder();
                // Takes every token on the DELIMITER line, whitespace included, then trims; that
                // line becomes no statement.
                while (i + 1 < tokens.size() && tokens.get(i + 1).lineNo == st.lineNo) {
                    sb.append(tokens.get(++i).toString());
                }
                delimiter = sb.toString().trim();
                continue;
            }
            // With a custom delimiter nothing nests: a statement runs to the next delimiter
            // whatever blocks it holds.
            if (!delimiter.equals(";")) {
                int end = delimiterEnd(tokens, i, delimiter);
                if (end > 0) {
                    flush(result, current);
                    current = new TSourceTokenList();
                    // The delimiter's own tokens belong to no statement.
                    i = end;
                    continue;
                }
                current.add(st);
                continue;
            }
            // Checked before block tracking, so a '/' or GO line closes the statement even inside
            // an open block.
            int lineEnd = delimiterLineEnd(tokens, i);
            if (lineEnd >= 0) {
                i = lineEnd;
                flush(result, current, depth > 0 || parens > 0);
                current = new TSourceTokenList();
                // Cleared so the next statement starts with nothing open.
                depth = 0;
                bodies = 0;
                continue;
            }
            if (current.isEmpty() && endsAtLineEnd(leadingWords(tokens, i))) {
                // or at its ';', unless it is the text of a PROMPT or REMARK
                boolean text = leadingWords(tokens, i).matches("(?s)(PROMPT|REM|REMARK) .*");
                current.add(st);
                // Takes the rest of the line, stopping just after a ';', which is kept. On "EXEC
                // p; SELECT 1 FROM dual;" the command ends at "EXEC p;" and SELECT starts the next
                // statement; PROMPT or REM text always runs to the line end.
                while (i + 1 < tokens.size() && tokens.get(i + 1).lineNo == st.lineNo && (text || !is(tokens.get(i), ";"))) {
                    current.add(tokens.get(++i));
                }
                flush(result, current);
                current = new TSourceTokenList();
                continue;
            }
            // Checked before the token is added, so the token that starts a new DAX query opens
            // the next statement.
            if (vendor == EDbVendor.dbvdax && !current.isEmpty() && daxStatementStart(current, tokens, i)) {
                flush(result, current);
                current = new TSourceTokenList();
            }
            if (current.isEmpty()) {
                String lead = leadingWords(tokens, i);
                // An Oracle CREATE FUNCTION or PROCEDURE gets its body count from hasBody when
                // that keyword is reached, so a call spec still ends at its ';'. "CREATE OR
                // REPLACE TRIGGER t" starts at 1, "CREATE FUNCTION f" at 0.
                bodies = opensRoutine(lead) && !(vendor == EDbVendor.dbvoracle && lead.matches("CREATE .*(FUNCTION|PROCEDURE) .*")) ? 1 : 0;
                plsqlPackage = opensPackage(lead);
                // A package has no BEGIN to match its last END, so depth starts at 1 and that END
                // brings it to 0.
                depth = plsqlPackage ? 1 : 0;
                routines = 0;
                cases.clear();
                parens = 0;
            }
            current.add(st);
            if (vendor == EDbVendor.dbvteradata) {
                // a macro or trigger body in parentheses holds statements ended by ';'
                if (st.toString().equals("(")) parens++;
                if (st.toString().equals(")")) parens--;
            }
            String word = st.toString().toUpperCase();
            boolean nests = vendor == EDbVendor.dbvmdx && (word.equals("SCOPE") || word.equals("IF")) && !is(prevSolid(tokens, i), "END")
                    || vendor == EDbVendor.dbvbigquery && scriptBlock(tokens, i, cases.get(depth))
                    || vendor == EDbVendor.dbvnetezza && word.equals("BEGIN_PROC");
            // In a routine's declarations (depth 0) a local subprogram adds a body. With one local
            // function, bodies is 2 and each END going from depth 1 to 0 takes one off. In a
            // package body (depth 1) the subprogram waits for its BEGIN instead.
            if (vendor == EDbVendor.dbvoracle && (word.equals("FUNCTION") || word.equals("PROCEDURE"))
                    && (depth == 0 || depth == 1 && plsqlPackage) && hasBody(tokens, i)) {
                // a subprogram with a body: the unit goes on past its END
                if (depth == 0) bodies++;
                else routines++;
            } else if (word.equals("COMPOUND") && bodies > 0 && depth == 0 && is(nextSolid(tokens, i), "TRIGGER")) {
                // The trigger's last END then takes depth from 1 to 0 and closes its body, with
                // each timing-point section nesting above it.
                depth = 1;
            } else if (word.equals("BEGIN") && plsqlPackage && depth == 1 && routines == 0) {
                // a package body's initialization part: its END closes the package
            } else if (word.equals("BEGIN") && isBlockBegin(tokens, i) || word.equals("CASE") && !is(prevSolid(tokens, i), "END") || nests) {
                depth++;
                cases.set(depth, word.equals("CASE"));
                // A waiting package subprogram's BEGIN is consumed; its END later brings depth
                // back to 1.
                if (word.equals("BEGIN") && routines > 0) routines--;
            } else if ((word.equals("END") || word.equals("END_PROC")) && depth > 0
                    && (vendor == EDbVendor.dbvmdx || vendor == EDbVendor.dbvbigquery
                    || !matchesAny(nextSolid(tokens, i), "IF", "LOOP", "WHILE", "REPEAT", "FOR"))) {
                // the END of a CASE closes no routine body
                if (depth-- == 1 && bodies > 0 && !cases.get(1)) bodies--;
            } else if (word.equals(";") && depth == 0 && bodies == 0 && parens <= 0) {
                // An END or END_PROC before this lowers depth unless IF, LOOP, WHILE, REPEAT or
                // FOR follows it outside MDX and BigQuery, where those words opened nothing.
                // Closing depth 1 when it was not a CASE finishes one routine body. A ';' that
                // ends a statement stays as its last token.
                flush(result, current);
                current = new TSourceTokenList();
            }
        }
        // Input may end without ';'; a block still open makes the statement cut at its first ';'.
        flush(result, current, depth > 0 || parens > 0);
        return result;
    }

    /**
     * A statement whose CASE, block or parenthesis never closed (a mistake) ends at its first ';', and the
     * tokens after that are split again, so the statements after the mistake are kept.
     */
    private void flush(List<TSourceTokenList> result, TSourceTokenList current, boolean open) {
        // Stops at the first ';' or at the last index.
        int end = 0;
        while (open && end < current.size() - 1 && !is(current.get(end), ";")) end++;
        // For [BEGIN, x, ;, y, ;] end is 2: the head keeps three tokens and [y, ;] is split again.
        // A ';' that is last, or none at all, leaves nothing to cut.
        if (!open || end >= current.size() - 1) {
            flush(result, current);
            return;
        }
        TSourceTokenList rest = new TSourceTokenList();
        rest.addAll(current.subList(end + 1, current.size()));
        // Clearing the sublist view removes the tail from current itself.
        current.subList(end + 1, current.size()).clear();
        flush(result, current);
        // The re-split starts with nothing open and ';' as delimiter.
        result.addAll(split(rest));
    }

    /** An Oracle FUNCTION or PROCEDURE at i whose header ends in IS or AS before a body (not a call spec, not ';'). */
    private static boolean hasBody(TSourceTokenList tokens, int i) {
        // IS, AS and ';' only count outside parentheses.
        int parens = 0;
        for (int j = i + 1; j < tokens.size(); j++) {
            TSourceToken st = tokens.get(j);
            if (st.isnonsolidtoken()) continue;
            if (is(st, "(")) parens++;
            else if (is(st, ")")) parens--;
            else if (parens == 0 && is(st, ";")) return false;
            else if (parens == 0 && matchesAny(st, "IS", "AS") && !is(nextSolid(tokens, j), "RESULT")) {
                // IS or AS before LANGUAGE or EXTERNAL is a call spec with no body; before RESULT
                // the scan goes on. "PROCEDURE p(x NUMBER);", as in a package spec, reaches ';'
                // first and gives false.
                return !matchesAny(nextSolid(tokens, j), "LANGUAGE", "EXTERNAL");
            }
        }
        // Input ended with neither IS, AS nor a top-level ';'.
        return false;
    }

    /**
     * DAX needs no ';': DEFINE starts a query, and so does EVALUATE unless it is the first after
     * DEFINE; a line whose name comes before ':=' starts an expression statement.
     */
    private static boolean daxStatementStart(TSourceTokenList current, TSourceTokenList tokens, int i) {
        TSourceToken st = tokens.get(i);
        if (is(st, "DEFINE")) return true;
        // current is non-empty, so an earlier solid token exists.
        if (prevSolid(tokens, i).lineNo < st.lineNo) {
            // Only a ':=' before any '(' on the line counts, so "x := 1" starts a statement.
            for (int j = i; j < tokens.size() && tokens.get(j).lineNo == st.lineNo && !is(tokens.get(j), "("); j++) {
                if (is(tokens.get(j), ":=")) return true;
            }
        }
        if (!is(st, "EVALUATE")) return false;
        for (TSourceToken t : current) {
            if (is(t, "EVALUATE")) return true;
        }
        // "DEFINE ... EVALUATE a" stays one query; a later EVALUATE, or one after no DEFINE,
        // starts another.
        return !is(current.get(0), "DEFINE");
    }

    /**
     * A BigQuery script's IF, LOOP, WHILE, REPEAT or FOR that begins a statement nests to its END IF, END LOOP, ...;
     * IF( in a CASE is the function.
     */
    private static boolean scriptBlock(TSourceTokenList tokens, int i, boolean inCase) {
        TSourceToken prev = prevSolid(tokens, i);
        // No previous token means the script's start; inCase means the innermost open level is a
        // CASE.
        return matchesAny(tokens.get(i), "IF", "LOOP", "WHILE", "REPEAT", "FOR")
                && (prev == null || matchesAny(prev, ";", ":", "THEN", "ELSE", "DO", "BEGIN", "LOOP", "REPEAT"))
                && !(inCase && is(nextSolid(tokens, i), "("));
    }

    /** The index of the last token of the delimiter written at i, or -1. */
    private static int delimiterEnd(TSourceTokenList tokens, int i, String delimiter) {
        StringBuilder sb = new StringBuilder();
        // Solid tokens are joined until the text is as long as the delimiter: "$$" lexed as "$",
        // "$" matches at the second. A whitespace token inside means no match.
        for (int j = i; j < tokens.size() && sb.length() < delimiter.length(); j++) {
            if (tokens.get(j).isnonsolidtoken()) return -1;
            sb.append(tokens.get(j).toString());
            if (sb.toString().equals(delimiter)) return j;
        }
        return -1;
    }

    private void flush(List<TSourceTokenList> result, TSourceTokenList current) {
        // The statement then ends at its last solid token.
        while (!current.isEmpty() && current.get(current.size() - 1).isnonsolidtoken()) {
            current.remove(current.size() - 1);
        }
        // a ';' alone (after GO, or ;;) is no statement
        if (!current.isEmpty() && !(current.size() == 1 && current.get(0).toString().equals(";"))) result.add(current);
    }

    /** The index of the last token of a '/' (Oracle) or GO [count] (SQL Server, Sybase) alone on its line, or -1. */
    private int delimiterLineEnd(TSourceTokenList tokens, int i) {
        TSourceToken st = tokens.get(i);
        boolean slash = st.toString().equals("/") && vendor == EDbVendor.dbvoracle;
        boolean go = st.toString().equalsIgnoreCase("go") && (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase);
        if (!slash && !go) return -1;
        TSourceToken prev = prevSolid(tokens, i), next = nextSolid(tokens, i);
        // "GO 5" takes the count as the line's last token, and i moves to it so the caller skips
        // it.
        if (go && next != null && next.lineNo == st.lineNo && next.tokencode == TBaseType.iconst) {
            st = next;
            next = nextSolid(tokens, i = tokens.indexOf(st));
        }
        // Alone on its line: the previous solid token is on an earlier line and the next on a
        // later one, or absent.
        return (prev == null || prev.lineNo < st.lineNo) && (next == null || next.lineNo > st.lineNo) ? i : -1;
    }

    /** BEGIN opens a block unless it starts a transaction (BEGIN; BEGIN TRAN[SACTION], WORK, ...) or is a function (BEGIN(p)). */
    private boolean isBlockBegin(TSourceTokenList tokens, int i) {
        // A BEGIN with nothing after it opens no block.
        TSourceToken next = nextSolid(tokens, i);
        return next != null && !matchesAny(next, ";", "(", "TRANSACTION", "TRAN", "WORK", "DISTRIBUTED", "DIALOG",
                "CONVERSATION", "ISOLATION", "READ", "LOGGING", "QUERY");
    }

    /** The first solid words of a statement, upper case, space separated. */
    String leadingWords(TSourceTokenList tokens, int i) {
        StringBuilder sb = new StringBuilder();
        // "create or replace procedure p is x" gives "CREATE OR REPLACE PROCEDURE P IS "; the
        // trailing space lets patterns end in " .*" to match whole words. i is a local copy, so
        // the caller's index is untouched.
        for (int n = 0; i < tokens.size() && n < 6; i++) {
            if (tokens.get(i).isnonsolidtoken()) continue;
            sb.append(tokens.get(i).toString().toUpperCase()).append(' ');
            n++;
        }
        return sb.toString();
    }

    /** SQL*Plus commands (CONNECT, EXEC, SHOW and DESCRIBE among them) and MySQL's source end at the end of their line. */
    private boolean endsAtLineEnd(String lead) {
        if (vendor == EDbVendor.dbvmysql) return lead.startsWith("SOURCE ");
        // The trailing " .*" needs the command word whole, so "DESC t" matches and DESCRIPTOR does
        // not. EXECUTE IMMEDIATE is excluded.
        return vendor == EDbVendor.dbvoracle && lead.matches("(?s)(" + TOracleParser.SQLPLUS + "|" + TOracleParser.SQLPLUS_SCRIPT
                + "|CONN|CONNECT|DISCONNECT|EXEC|EXECUTE(?! IMMEDIATE)|SHOW|DESC|DESCRIBE|SET (" + TOracleParser.SQLPLUS_SET + ")) .*");
    }

    /**
     * Oracle and SQL Server routines and Snowflake blocks declare before BEGIN, so ';' does not end them until
     * their body does; so does the plpgsql body a PostgreSQL function hands back for parsing.
     */
    boolean opensRoutine(String lead) {
        if (vendor == EDbVendor.dbvpostgresql) return lead.startsWith("PLPGSQL_FUNCTION_DELIMITER ");
        if (vendor == EDbVendor.dbvsnowflake) return lead.startsWith("DECLARE ");
        if (vendor == EDbVendor.dbvoracle) {
            return lead.matches("CREATE (OR REPLACE )?(EDITIONABLE |NONEDITIONABLE )?(PROCEDURE|FUNCTION|TRIGGER) .*")
                    || lead.startsWith("DECLARE ");
        }
        // A T-SQL routine with no BEGIN ... END keeps bodies at 1 and so runs on to GO or the
        // input's end.
        return (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase)
                && lead.matches("(CREATE |ALTER |CREATE OR ALTER )(PROCEDURE|PROC|FUNCTION|TRIGGER) .*");
    }

    /** An Oracle package, type body or compound trigger ends with an END that has no BEGIN. */
    private boolean opensPackage(String lead) {
        // "PACKAGE .*" covers both spec and PACKAGE BODY.
        return vendor == EDbVendor.dbvoracle
                && lead.matches("CREATE (OR REPLACE )?(EDITIONABLE |NONEDITIONABLE )?(PACKAGE|TYPE BODY) .*");
    }

    static TSourceToken prevSolid(TSourceTokenList tokens, int i) {
        // null when i is the first solid token; is and matchesAny treat null as no match.
        for (int j = i - 1; j >= 0; j--) {
            if (!tokens.get(j).isnonsolidtoken()) return tokens.get(j);
        }
        return null;
    }

    static TSourceToken nextSolid(TSourceTokenList tokens, int i) {
        // null past the last solid token.
        for (int j = i + 1; j < tokens.size(); j++) {
            if (!tokens.get(j).isnonsolidtoken()) return tokens.get(j);
        }
        return null;
    }

    private static boolean is(TSourceToken st, String word) {
        // Case-insensitive and null-safe.
        return st != null && st.toString().equalsIgnoreCase(word);
    }

    private static boolean matchesAny(TSourceToken st, String... words) {
        for (String w : words) {
            if (is(st, w)) return true;
        }
        return false;
    }
}
