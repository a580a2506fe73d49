/*
 * Adds Hana statements to the shared block parser. registerStatements maps each statement's
 * leading words to a constructor and adds the shared ones last, and statementRule switches on the
 * resulting statement type to walk that statement's tokens. The Hana-only rules check the syntax
 * only: they consume tokens and return null, while anonymous blocks and every other type go on to
 * the shared rule.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.hana.*;

/**
 * The Hana grammar: its own statements, over the shared rules. Their statements read no field of
 * the root, so the rules check the syntax and leave a TDummy.
 */
public class THanaParser extends TBlockParser {

    public THanaParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("CREATE CREDENTIAL", TCreateCredentialStmt::new);
        statement("ALTER CREDENTIAL", TAlterCredentialStmt::new);
        statement("CREATE TYPE", TCreateTypeStmt::new);
        statement("UNLOAD", TUnloadStmt::new);
        statement("VALIDATE USER", TValidateUserStmt::new);
        statement("VALIDATE LDAP PROVIDER", TValidateLDAPProviderStmt::new);
        statement("DO BEGIN", TCommonBlock::new);
        statement("UPSERT", TUpsertStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case sstcreatecredential:
            case sstaltercredential:
                credential();
                return null;
            case sstcreatetype:
                createTableType();
                return null;
            // UNLOAD name [PARTITION (exprs)], then either DELETE PERSISTENT MEMORY or an optional
            // DELTA; DELTA is tried only when DELETE is absent, so the two never combine.
            case sstunload:
                expect("UNLOAD");
                objectName();
                if (accept("PARTITION")) {
                    expect("(");
                    expressionList();
                    expect(")");
                }
                if (accept("DELETE")) {
                    expect("PERSISTENT");
                    expect("MEMORY");
                } else {
                    accept("DELTA");
                }
                return null;
            case sstvalidateUser:
                expect("VALIDATE");
                expect("USER");
                objectName();
                expect("PASSWORD");
                identifier();
                return null;
            case sstvalidateLDAPProvider:
                expect("VALIDATE");
                expect("LDAP");
                expect("PROVIDER");
                objectName();
                if (accept("CHECK")) {
                    expect("USER");
                    objectName();
                    if (accept("PASSWORD")) identifier();
                }
                // The AS ... PROVIDER clause may repeat any number of times, or not appear at all,
                // each time naming AUTHORIZATION or AUTHENTICATION.
                while (accept("AS")) {
                    expectAny("AUTHORIZATION", "AUTHENTICATION");
                    expect("PROVIDER");
                }
                return null;
            case sst_block_with_label:
                // an anonymous block: DO BEGIN ... END
                accept("DO");
                return super.statementRule(stmt);
            default:
                return super.statementRule(stmt);
        }
    }

    /** A variable, or the 'key' of SET [SESSION] 'key' = 'value'. */
    protected TObjectName variableName() {
        // When the next token is a string constant, such as 'key' in SET 'key' = 'value',
        // granteeName reads it; at end of input or on any other token the shared rule runs.
        return peek() != null && peek().tokencode == TBaseType.sconst ? granteeName() : super.variableName();
    }

    /** CREATE|ALTER CREDENTIAL FOR [USER name] COMPONENT 'c' PURPOSE 'p' TYPE 't' [USING 'info'] */
    protected void credential() {
        expectAny("CREATE", "ALTER");
        expect("CREDENTIAL");
        expect("FOR");
        if (accept("USER")) objectName();
        // The three words must come in exactly this order, each followed by a string constant; any
        // other order fails at expect.
        for (String word : new String[]{"COMPONENT", "PURPOSE", "TYPE"}) {
            expect(word);
            expectCode(TBaseType.sconst);
        }
        if (accept("USING")) expectCode(TBaseType.sconst);
    }

    /** CREATE TYPE name AS TABLE (column type [options], ...) */
    protected void createTableType() {
        expect("CREATE");
        expect("TYPE");
        objectName();
        expect("AS");
        expect("TABLE");
        expect("(");
        do {
            identifier();
            typeName();
            // Skips a column's options up to the comma or closing parenthesis at depth 0. For NOT
            // NULL DEFAULT f(1, 2), the '(' raises depth to 1, so its comma is passed over; the
            // inner ')' drops depth back to 0 as it is stepped over; the loop then stops at the
            // column's own comma or the list's ')'. It also stops at end of input.
            for (int depth = 0; peek() != null && (depth > 0 || !isAny(",", ")")); pos++) {
                if (is("(")) depth++;
                if (is(")")) depth--;
            }
        } while (accept(","));
        expect(")");
    }
}
