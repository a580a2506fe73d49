/*
 * Parses Redshift's own statements over the shared block grammar. registerStatements ties each
 * leading word sequence to a statement class. Most branches of statementRule then fill one generic
 * TDummy, whose fields node1 to node3, list1, int1 and st1 to st3 hold a statement's parts by
 * position, and mark it from the first token. Transaction, RESET and SET SESSION AUTHORIZATION
 * statements return null, and FETCH returns its own node. The private helpers words, ifExists,
 * transactionModes, quota and options each advance the shared token cursor.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TFetchSqlNode;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTypeNameList;
import evriro.gsqlparser.stmt.redshift.*;

/**
 * The Redshift grammar: its own statements, over the shared rules.
 */
public class TRedshiftParser extends TBlockParser {

    public TRedshiftParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("ABORT", TRedshiftAbort::new);
        statement("BEGIN", TRedshiftBegin::new);
        statement("START TRANSACTION", TRedshiftStartTransaction::new);
        statement("COMMIT", TRedshiftCommit::new);
        statement("END", TRedshiftEnd::new);
        statement("ROLLBACK", TRedshiftRollback::new);
        statement("ALTER GROUP", TRedshiftAlterGroup::new);
        statement("CREATE GROUP", TRedshiftCreateGroup::new);
        statement("DROP GROUP", TRedshiftDropGroup::new);
        statement("ALTER SCHEMA", TRedshiftAlterSchema::new);
        statement("CREATE SCHEMA", TRedshiftCreateSchema::new);
        statement("DROP SCHEMA", TRedshiftDropSchema::new);
        statement("ALTER USER", TRedshiftAlterUser::new);
        statement("CREATE USER", TRedshiftCreateUser::new);
        statement("DROP USER", TRedshiftDropUser::new);
        statement("ANALYZE COMPRESSION", TRedshiftAnalyzeCompression::new);
        statement("ANALYZE", TRedshiftAnalyze::new);
        statement("CANCEL", TRedshiftCancel::new);
        statement("CLOSE", TRedshiftClose::new);
        statement("COMMENT ON", TRedshiftComment::new);
        statement("COPY", TRedshiftCopy::new);
        statement("UNLOAD", TRedshiftUnload::new);
        statement("DEALLOCATE", TRedshiftDeallocate::new);
        statement("DECLARE", TRedshiftDeclare::new);
        statement("PREPARE", TRedshiftPrepare::new);
        statement("EXPLAIN", TRedshiftExplain::new);
        statement("LOCK", TRedshiftLock::new);
        statement("RESET", TRedshiftReset::new);
        statement("SET SESSION AUTHORIZATION", TRedshiftSessionAuthorization::new);
        // This entry covers SET SESSION SESSION AUTHORIZATION and SET LOCAL SESSION AUTHORIZATION.
        // Both are read by the sstredshiftSetSessionAuthorization branch together with the plain
        // form.
        statement("SET SESSION|LOCAL SESSION AUTHORIZATION", TRedshiftSessionAuthorization::new);
        statement("VACUUM", TRedshiftVacuum::new);
        statement("FETCH", TFetchFromStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        TDummy dummy = new TDummy();
        switch (stmt.sqlstatementtype) {
            case sstredshiftAbort:
            case sstredshiftCommit:
            case sstredshiftEnd:
            case sstredshiftRollback:
                // Consumes whichever of ABORT, COMMIT, END or ROLLBACK begins the statement. An
                // optional WORK or TRANSACTION follows, and nothing is stored.
                next();
                acceptAny("WORK", "TRANSACTION");
                return null;
            case sstredshiftBegin:
                expect("BEGIN");
                acceptAny("WORK", "TRANSACTION");
                transactionModes();
                return null;
            case sstredshiftStartTransaction:
                expect("START");
                expect("TRANSACTION");
                transactionModes();
                return null;
            case sstredshiftAlterGroup:
                words("ALTER", "GROUP");
                dummy.node1 = objectName();
                if (accept("RENAME")) {
                    expect("TO");
                    // int1 codes the action: 1 for ADD, 2 for DROP, 3 for RENAME TO. For ADD and
                    // DROP, the users go in list1.
                    dummy.int1 = 3;
                    dummy.node2 = objectName();
                } else {
                    dummy.int1 = expectAny("ADD", "DROP").toString().equalsIgnoreCase("ADD") ? 1 : 2;
                    expect("USER");
                    dummy.list1 = objectNameList();
                }
                break;
            case sstredshiftCreateGroup:
                words("CREATE", "GROUP");
                dummy.node1 = objectName();
                accept("WITH");
                if (accept("USER")) dummy.list1 = objectNameList();
                break;
            case sstredshiftDropGroup:
                words("DROP", "GROUP");
                dummy.node1 = objectName();
                break;
            case sstredshiftAlterSchema:
                words("ALTER", "SCHEMA");
                dummy.node1 = objectName();
                if (accept("QUOTA")) {
                    quota();
                } else {
                    // int1 is 1 for RENAME TO and 2 for OWNER TO, with the new name in node2. The
                    // QUOTA form sets no int1.
                    dummy.int1 = expectAny("RENAME", "OWNER").toString().equalsIgnoreCase("RENAME") ? 1 : 2;
                    expect("TO");
                    dummy.node2 = objectName();
                }
                break;
            case sstredshiftCreateSchema:
                words("CREATE", "SCHEMA");
                // Reads IF NOT EXISTS. With CREATE SCHEMA AUTHORIZATION u and no schema name,
                // node1 stays null and node2 holds u.
                ifExists("NOT");
                if (!is("AUTHORIZATION")) dummy.node1 = objectName();
                if (accept("AUTHORIZATION")) dummy.node2 = objectName();
                if (accept("QUOTA")) quota();
                break;
            case sstredshiftDropSchema:
                words("DROP", "SCHEMA");
                ifExists();
                dummy.list1 = objectNameList();
                // The DROP EXTERNAL DATABASE clause is consumed but not recorded.
                if (accept("DROP")) words("EXTERNAL", "DATABASE");
                acceptAny("CASCADE", "RESTRICT");
                break;
            case sstredshiftAlterUser:
            case sstredshiftCreateUser:
                // Consumes ALTER or CREATE. options(false) lets user options such as PASSWORD 'x'
                // pass as words and constants, and no credentials are required.
                next();
                expect("USER");
                dummy.node1 = objectName();
                accept("WITH");
                options(false);
                break;
            case sstredshiftDropUser:
                words("DROP", "USER");
                ifExists();
                dummy.list1 = objectNameList();
                break;
            case sstredshiftAnalyze:
            case sstredshiftAnalyzeCompression:
                expect("ANALYZE");
                acceptAny("VERBOSE", "COMPRESSION");
                // An identifier here is a table unless it is one of the option words. ANALYZE t
                // (a, b) PREDICATE COLUMNS fills node1 and list1, while ANALYZE PREDICATE COLUMNS
                // leaves both null.
                if (isIdentifier() && !isAny("PREDICATE", "ALL", "COMPROWS")) {
                    dummy.node1 = objectName();
                    if (is("(")) dummy.list1 = columnList();
                }
                if (acceptAny("PREDICATE", "ALL") != null) expect("COLUMNS");
                if (accept("COMPROWS")) numberConstant();
                break;
            case sstredshiftCancel:
                expect("CANCEL");
                // CANCEL takes an integer process id in st1 and an optional message string in st2.
                dummy.st1 = expectCode(TBaseType.iconst);
                if (peek() != null && peek().tokencode == TBaseType.sconst) dummy.st2 = next();
                break;
            case sstredshiftClose:
            case sstredshiftDeallocate:
                next();
                // DEALLOCATE may carry PREPARE before its name. CLOSE takes the name directly.
                if (stmt.sqlstatementtype == ESqlStatementType.sstredshiftDeallocate) accept("PREPARE");
                dummy.node1 = objectName();
                break;
            case sstredshiftComment:
                words("COMMENT", "ON");
                // int1 is the 1-based position of the object word: COLUMN 1, TABLE 2, VIEW 3,
                // DATABASE 4, CONSTRAINT 5. COMMENT ON CONSTRAINT c ON t IS 'x' gives int1 5,
                // node1 c and node2 t.
                dummy.int1 = 1 + indexOf(expectAny("COLUMN", "TABLE", "VIEW", "DATABASE", "CONSTRAINT").toString(),
                        "COLUMN", "TABLE", "VIEW", "DATABASE", "CONSTRAINT");
                dummy.node1 = objectName();
                if (dummy.int1 == 5) {
                    expect("ON");
                    dummy.node2 = objectName();
                }
                expect("IS");
                // st1 is either the NULL word or the comment string.
                dummy.st1 = is("NULL") ? next() : expectCode(TBaseType.sconst);
                break;
            case sstredshiftCopy:
                expect("COPY");
                dummy.node1 = objectName();
                if (is("(")) dummy.node2 = columnList();
                expect("FROM");
                // DYNAMODB is consumed but not recorded. st1 is the source string, and st2 the
                // required credentials.
                accept("DYNAMODB");
                dummy.st1 = expectCode(TBaseType.sconst);
                dummy.st2 = options(true);
                break;
            case sstredshiftUnload:
                expect("UNLOAD");
                expect("(");
                // UNLOAD ('query') TO 'location': st1 is the query string, st2 the target, and st3
                // the required credentials.
                dummy.st1 = expectCode(TBaseType.sconst);
                expect(")");
                expect("TO");
                dummy.st2 = expectCode(TBaseType.sconst);
                dummy.st3 = options(true);
                break;
            case sstredshiftDeclare:
                expect("DECLARE");
                dummy.node1 = objectName();
                words("CURSOR", "FOR");
                dummy.node2 = query();
                break;
            case sstredshiftPrepare:
                expect("PREPARE");
                dummy.node1 = objectName();
                if (accept("(")) {
                    TTypeNameList types = new TTypeNameList();
                    TSourceToken first = peek();
                    do {
                        types.addTypeName(typeName());
                    } while (accept(","));
                    // The parameter type list is kept in node3, marked from its first type.
                    dummy.node3 = mark(types, first);
                    expect(")");
                }
                expect("AS");
                // The prepared body may be an INSERT, UPDATE or DELETE as well as a query.
                dummy.node2 = is("INSERT") ? insertNode() : is("UPDATE") ? updateNode() : is("DELETE") ? deleteNode() : query();
                break;
            case sstExplain:
                expect("EXPLAIN");
                accept("VERBOSE");
                dummy.node1 = nestedStatement();
                break;
            case sstredshiftLock:
                expect("LOCK");
                accept("TABLE");
                dummy.list1 = objectNameList();
                break;
            case sstredshiftReset:
                expect("RESET");
                // RESET SESSION AUTHORIZATION, RESET ALL, or RESET name. The name is read but not
                // stored, and no node is returned.
                if (accept("SESSION")) expect("AUTHORIZATION");
                else if (!accept("ALL")) objectName();
                return null;
            case sstredshiftSetSessionAuthorization:
                expect("SET");
                // After SET, SESSION AUTHORIZATION is read directly. With SET SESSION SESSION or
                // SET LOCAL SESSION, the first word is taken by acceptAny and the second by next.
                if (acceptAny("SESSION", "LOCAL") != null && is("SESSION")) next();
                expect("AUTHORIZATION");
                if (!accept("DEFAULT")) {
                    // The authorization may be a string or a name, and neither is stored.
                    if (peek() != null && peek().tokencode == TBaseType.sconst) next();
                    else objectName();
                }
                return null;
            case sstredshiftVacuum:
                expect("VACUUM");
                // SORT ONLY and DELETE ONLY exclude FULL, REINDEX and RECLUSTER. The table is read
                // only when the next identifier is not BOOST or TO. The TO n PERCENT threshold is
                // parsed but not kept.
                if (acceptAny("SORT", "DELETE") != null) expect("ONLY");
                else acceptAny("FULL", "REINDEX", "RECLUSTER");
                if (isIdentifier() && !is("BOOST") && !is("TO")) dummy.node1 = objectName();
                if (accept("TO")) {
                    numberConstant();
                    expect("PERCENT");
                }
                accept("BOOST");
                break;
            case sstFetchFrom:
                expect("FETCH");
                if (accept("FORWARD")) {
                    // FETCH FORWARD may take ALL or an integer count. Otherwise NEXT or ALL is
                    // optional. The count is not kept, and the node holds only the cursor name.
                    if (!accept("ALL") && peek() != null && peek().tokencode == TBaseType.iconst) next();
                } else {
                    acceptAny("NEXT", "ALL");
                }
                expectAny("FROM", "IN");
                TFetchSqlNode fetch = new TFetchSqlNode();
                fetch.init(objectName());
                return mark(fetch, start);
            default:
                return super.statementRule(stmt);
        }
        // Every branch that breaks instead of returning ends here, with the dummy marked from the
        // statement's first token.
        return mark(dummy, start);
    }

    /** The statement words, each in turn. */
    private void words(String... words) {
        // Each word must follow the one before it, since expect is called once per word in order.
        for (String w : words) expect(w);
    }

    /** [IF [NOT] EXISTS] */
    private void ifExists(String... not) {
        // Without IF nothing is consumed. With IF, the words passed (NOT, for CREATE) come before
        // EXISTS.
        if (!is("IF")) return;
        next();
        for (String w : not) expect(w);
        expect("EXISTS");
    }

    /**
     * The match ignores case and gives -1 when the word is absent, which would make int1 0 at the
     * COMMENT caller.
     */
    private static int indexOf(String word, String... words) {
        for (int i = 0; i < words.length; i++) {
            if (words[i].equalsIgnoreCase(word)) return i;
        }
        return -1;
    }

    /** [ISOLATION LEVEL level] [READ WRITE | READ ONLY], in any order */
    private void transactionModes() {
        // Modes repeat with optional commas until neither ISOLATION nor READ starts one. ISOLATION
        // LEVEL READ COMMITTED, READ ONLY takes two rounds. The READ inside ISOLATION LEVEL is
        // consumed by the first branch, so it is never taken for a read mode.
        while (true) {
            if (accept("ISOLATION")) {
                expect("LEVEL");
                if (accept("READ")) expectAny("COMMITTED", "UNCOMMITTED");
                else if (accept("REPEATABLE")) expect("READ");
                else expect("SERIALIZABLE");
            } else if (accept("READ")) {
                expectAny("WRITE", "ONLY");
            } else {
                return;
            }
            accept(",");
        }
    }

    /** QUOTA { n [MB | GB | TB] | UNLIMITED } */
    private void quota() {
        // UNLIMITED ends the quota. Otherwise a number follows with an optional MB, GB or TB unit.
        if (accept("UNLIMITED")) return;
        numberConstant();
        acceptAny("MB", "GB", "TB");
    }

    /**
     * The options of COPY, UNLOAD and CREATE/ALTER USER: words, constants, '=' and parenthesized
     * groups up to the end. Returns the credentials: the value after CREDENTIALS [AS], IAM_ROLE
     * or ACCESS_KEY_ID; a COPY or UNLOAD without one is an error.
     */
    private TSourceToken options(boolean needed) {
        TSourceToken credentials = null;
        // Reads tokens until ';' or the end, skipping parenthesized groups whole. Any token that
        // is not a word, '=', AS, ',', or a string, integer or float constant is an error.
        while (peek() != null && !is(";")) {
            // A credentials word counts only when a token follows it. At the very end it falls to
            // the word branch instead. When several are given, the last one wins. For IAM_ROLE 'r'
            // FORMAT CSV, the result is 'r', and FORMAT and CSV are skipped as words.
            if (isAny("CREDENTIALS", "IAM_ROLE", "ACCESS_KEY_ID") && peek(1) != null) {
                next();
                accept("AS");
                credentials = is("DEFAULT") ? next() : expectCode(TBaseType.sconst);
            } else if (is("(")) {
                skipParenthesis();
            } else if (Character.isLetter(peek().toString().charAt(0)) || isAny("=", "AS", ",")
                    || peek().tokencode == TBaseType.sconst || peek().tokencode == TBaseType.iconst
                    || peek().tokencode == TBaseType.fconst) {
                next();
            } else {
                throw error();
            }
        }
        // COPY and UNLOAD pass needed = true, so missing credentials raise an error there. CREATE
        // and ALTER USER do not.
        if (needed && credentials == null) throw error();
        return credentials;
    }
}
