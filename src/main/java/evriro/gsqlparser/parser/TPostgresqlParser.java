/*
 * Parses the PostgreSQL and PL/pgSQL statements on top of the shared block grammar.
 * registerStatements maps leading words to statement classes. newStatement first looks for cursor
 * declarations and name = value assignments in the raw tokens, then falls back to the shared
 * lookup. statementRule builds each statement's tree from the token cursor, sending CREATE
 * FUNCTION to createFunction and DO to doBlock. doBlock temporarily replaces the shared tokens
 * list and pos with the tokens inside the body string, and restores both once the inner block is
 * parsed.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.postgresql.TMoveSqlNode;
import evriro.gsqlparser.nodes.postgresql.TPerformSqlNode;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TForStmt;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.postgresql.*;

import java.util.List;

/**
 * The Postgresql grammar: CREATE FUNCTION (its $$ body is parsed again by the statement, starting
 * with the word plpgsql_function_delimiter), DO blocks, CREATE TRIGGER, SHOW search_path, and the PL/pgSQL
 * statements PERFORM, MOVE, RETURN NEXT | QUERY, EXECUTE 'sql' and name = value.
 */
public class TPostgresqlParser extends TBlockParser {

    public TPostgresqlParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // The function-body delimiter word and DO both build a TCommonBlock. statementRule tells
        // the two apart by checking whether DO is at the cursor.
        statement("PLPGSQL_FUNCTION_DELIMITER", TCommonBlock::new);
        statement("DO", TCommonBlock::new);
        statement("CREATE OR? REPLACE? FUNCTION", TPostgresqlCreateFunction::new);
        statement("CREATE OR? REPLACE? TRIGGER", TPlsqlCreateTriggerSqlStatement::new);
        statement("SHOW SEARCH_PATH", TShowSearchPathStmt::new);
        statement("PERFORM", TPerformStmt::new);
        statement("MOVE", TMoveStmt::new);
        // FOREACH shares TForStmt with the ordinary loops. The for-statement branch of
        // statementRule reads only the FOREACH form and passes any other loop to the shared rule.
        statement("FOREACH", TForStmt::new);
        super.registerStatements();
    }

    /** PL/pgSQL also assigns with name = value; DECLARE name [BINARY] [INSENSITIVE] [NO] [SCROLL] CURSOR declares a cursor. */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // This test is made only when the statement starts at token 0. Token 2 decides the case:
        // DECLARE c SCROLL CURSOR FOR ... and DECLARE c CURSOR FOR ... both match, while DECLARE x
        // integer does not. The size check guards get(2).
        if (from == 0 && solid.size() > 2 && solid.get(0).toString().equalsIgnoreCase("DECLARE")
                && solid.get(2).toString().matches("(?i)CURSOR|NO|SCROLL|BINARY|ASENSITIVE|INSENSITIVE")) {
            return new TCursorDeclStmt(vendor);
        }
        // Steps over dotted name parts two tokens at a time. For a.b.c = 1, i goes 0, 2, 4 and
        // stops on c, so token i+1 is the '='. The i+2 bound makes sure a part follows each dot.
        int i = from;
        while (i + 2 < solid.size() && solid.get(i + 1).toString().equals(".")) i += 2;
        // The first token must be an identifier, so a statement that starts with a keyword never
        // becomes an assignment here.
        if (i + 1 < solid.size() && solid.get(i + 1).toString().equals("=") && solid.get(from).tokencode == TBaseType.ident) {
            return new TAssignStmt(vendor);
        }
        return super.newStatement(solid, from);
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        statementLabel(stmt);
        // Start is taken after statementLabel, so the marked node begins after any label.
        TSourceToken start = peek();
        if (stmt instanceof TPerformStmt) {
            expect("PERFORM");
            TPerformSqlNode node = new TPerformSqlNode();
            // Only the first expression goes into the node. Further comma-separated expressions
            // and the FROM and WHERE clauses are parsed to consume them but are not attached here.
            node.init(expression());
            while (accept(",")) expression();
            if (accept("FROM")) fromTableList();
            if (is("WHERE")) whereClause();
            return mark(node, start);
        }
        if (stmt instanceof TMoveStmt) {
            expect("MOVE");
            TMoveSqlNode node = new TMoveSqlNode();
            // A null direction means no count was given. In that case only the cursor name is
            // stored.
            TExpression count = cursorDirection();
            if (count != null) node.init(count.getConstantOperand());
            node.init(objectName());
            return mark(node, start);
        }
        switch (stmt.sqlstatementtype) {
            case sst_block_with_label:
                // DO blocks and delimiter-started function bodies share this statement type. DO
                // goes to doBlock, and the delimiter word, when present, is skipped before the
                // block.
                if (is("DO")) return doBlock();
                accept("PLPGSQL_FUNCTION_DELIMITER");
                return block();
            case sstpostgresqlCreateFunction:
                return createFunction();
            case sstpostgresqlCreateTrigger: {
                TCreateTriggerSqlNode node = createTriggerNode();
                // The table of the trigger comes from the triggering event clause, read as a
                // TDmlEventClause.
                node.setOnTable(new TTable(((TDmlEventClause) node.getTriggeringClause().getEventClause()).getTableName()));
                return node;
            }
            case sstpostgresqlShowSearchPath:
                expect("SHOW");
                expect("SEARCH_PATH");
                return mark(new TDummy(), start);
            case sst_forstmt: {
                // Without FOREACH this is an ordinary FOR loop, left to the shared rule.
                if (!accept("FOREACH")) return super.statementRule(stmt);
                TObjectName name = objectName();
                // The SLICE count and the ARRAY expression are parsed but not kept. Only the loop
                // variable and the body reach the TForSqlNode.
                if (accept("SLICE")) numberConstant();
                expect("IN");
                expect("ARRAY");
                expression();
                expect("LOOP");
                TForSqlNode loop = new TForSqlNode();
                loop.init(name, loopBody("LOOP", stmt));
                return mark(loop, start);
            }
            case sst_returnstmt:
                expect("RETURN");
                if (accept("QUERY")) {
                    // RETURN QUERY EXECUTE 'sql' stores the prepared value of the dynamic
                    // statement, while RETURN QUERY SELECT ... stores the query as a leaf.
                    // Returning null means the statement object carries the content through init
                    // rather than through a returned root node.
                    stmt.init(is("EXECUTE") ? dynamicSql().getPreparedValue() : leaf(query()));
                    return null;
                }
                // RETURN NEXT x is read like RETURN x. A bare RETURN; stores no value because
                // isStatementEnd is true.
                accept("NEXT");
                if (!isStatementEnd()) stmt.init(isAny("SELECT", "WITH") ? leaf(query()) : expression());
                return null;
            case sst_assignstmt: {
                TObjectName target = assignTarget(objectName());
                // Both := and = are accepted, matching the '=' that newStatement uses to pick
                // TAssignStmt.
                expectAny(":=", "=");
                stmt.init(target, isAny("SELECT", "WITH") ? leaf(query()) : expression());
                return null;
            }
            case sstExecutePreparedStmt:
                // Chooses dynamic SQL unless EXECUTE is followed by an identifier that ends the
                // statement or opens '('. For example, EXECUTE 'SELECT 1' and EXECUTE q || 'x' go
                // to dynamicSql, while EXECUTE plan(1) and EXECUTE plan; go to the
                // prepared-statement rule. A bare EXECUTE also goes to the shared rule.
                if (peek(1) != null && !(peek(1).tokencode == TBaseType.ident && (peek(2) == null || peekIs(2, "(") || peekIs(2, ";")))) {
                    return dynamicSql();
                }
                return super.statementRule(stmt);
            default:
                return super.statementRule(stmt);
        }
    }

    /** SELECT | RETURNING ... INTO STRICT targets. */
    protected TObjectNameList objectNameList() {
        // STRICT is stepped over only right after INTO and before an identifier. INTO STRICT v
        // reads v as the target, while INTO strict; still reads a variable named strict.
        if (is("STRICT") && previous() != null && previous().toString().equalsIgnoreCase("INTO") && isIdentifierAt(1)) pos++;
        return super.objectNameList();
    }

    /** PL/pgSQL's name ALIAS FOR $1 | name, beside the shared declarations. */
    protected TStatementSqlNode declaration() {
        // The form is name ALIAS FOR ..., so ALIAS must be the second token. Everything else is a
        // shared declaration.
        if (!peekIs(1, "ALIAS")) return super.declaration();
        TSourceToken start = peek();
        TDeclareVariable declare = new TDeclareVariable();
        TObjectName name = objectName();
        expect("ALIAS");
        expect("FOR");
        // The aliased item, such as $1 or a name, is one token that is consumed but not stored.
        // The declaration gets no type.
        next();
        declare.init(name, null);
        TVarDeclStmt variable = new TVarDeclStmt(vendor);
        variable.rootNode = mark(declare, start);
        return wrap(variable, start);
    }

    /**
     * CREATE [OR REPLACE] FUNCTION name ( params ) [RETURNS [SETOF] type | RETURNS TABLE ( column
     * type, ... )] options, with LANGUAGE lang, AS 'body' | $$body$$ | 'obj_file', 'link_symbol',
     * or a standard body: RETURN expr | BEGIN ATOMIC ... END.
     */
    protected TCreateFunctionSqlNode createFunction() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        expect("FUNCTION");
        TObjectName name = objectName();
        TParameterDeclarationList parameters = parameterDeclarations();
        Object returns = null;
        if (accept("RETURNS")) {
            // TABLE counts as a column list only when '(' follows it. Without the '(', TABLE goes
            // to typeName like any other type.
            if (is("TABLE") && peekIs(1, "(")) {
                TSourceToken st = next();
                TDummy table = new TDummy();
                // The column definitions of RETURNS TABLE are kept in list1 of a TDummy marked
                // from the TABLE word.
                table.list1 = tableElements();
                returns = mark(table, st);
            } else {
                // SETOF is consumed but not recorded. Only the element type is stored.
                accept("SETOF");
                returns = typeName();
            }
        }
        TCreateFunctionSqlNode node = new TCreateFunctionSqlNode();
        node.init(name, parameters, returns);
        TPTNodeList<TCreateFunctionOption> options = new TPTNodeList<TCreateFunctionOption>();
        // Options are read until ';' or the end of the tokens. Each option becomes one
        // TCreateFunctionOption marked from its first token.
        while (peek() != null && !is(";")) {
            TSourceToken optionStart = peek();
            TCreateFunctionOption option = new TCreateFunctionOption();
            if (accept("LANGUAGE")) {
                TSourceToken lang = next();
                // A quoted language, as in LANGUAGE 'sql', is replaced by a new token holding the
                // unquoted text. The new token starts one column later, so a string at column 10
                // yields a word at column 11, just past the opening quote.
                if (lang.tokencode == TBaseType.sconst) {
                    TSourceToken word = new TSourceToken(lang.getQuotedString());
                    word.lineNo = lang.lineNo;
                    word.columnNo = lang.columnNo + 1;
                    lang = word;
                }
                option.init(new TConstant(ELiteralType.etString, lang));
            } else if (accept("AS")) {
                TConstant body = new TConstant(ELiteralType.etString, expectCode(TBaseType.sconst));
                // AS 'obj_file', 'link_symbol' is recorded as objfile with both strings. A single
                // string is recorded as a block option holding the body.
                if (accept(",")) {
                    option.init(ECreateFunctionOptionType.objfile, body, new TConstant(ELiteralType.etString, expectCode(TBaseType.sconst)));
                } else {
                    option.init(ECreateFunctionOptionType.block, body);
                }
            } else if (is("RETURN")) {
                // A standard-SQL RETURN expr body becomes a one-statement list read by
                // nestedStatement.
                TStatementListSqlNode stmts = new TStatementListSqlNode();
                stmts.addStatementSqlNode(nestedStatement());
                option.init(stmts);
            } else if (is("BEGIN")) {
                option.init(block());
            } else if (accept("SET")) {
                // The SET parameter name and its value are parsed but not kept. The option is
                // recorded only as common.
                objectName();
                if (accept("FROM")) expect("CURRENT");
                else {
                    expectAny("TO", "=");
                    expressionList();
                }
                option.init(ECreateFunctionOptionType.common);
            } else if (is("WINDOW")) {
                // WINDOW is kept as its own token.
                option.init(next());
            } else {
                if (peek().tokencode == TBaseType.sconst) throw error(); // a body comes only after AS
                // Any other word, such as IMMUTABLE or STRICT, is taken one token at a time, so
                // COST 100 becomes two common options.
                next();
                option.init(ECreateFunctionOptionType.common);
            }
            options.addElement(mark(option, optionStart));
        }
        node.setFunctionOptions(options);
        return mark(node, start);
    }

    /** DO [LANGUAGE name] 'body': the body, a plpgsql block in a string, is read in place of the string. */
    protected TBlockSqlNode doBlock() {
        expect("DO");
        // LANGUAGE name may come before the body string or after it. The language name is skipped
        // in both places.
        if (accept("LANGUAGE")) next();
        TSourceToken body = expectCode(TBaseType.sconst);
        if (accept("LANGUAGE")) next();
        String text = body.toString();
        // Works out the width of the opening delimiter. For '...' it is 1. For $$...$$ it is
        // indexOf('$', 1) + 1 = 2, and for $body$ it is 6. The same width is cut from both ends,
        // so "$$BEGIN END$$" (length 13) gives substring(2, 11) = "BEGIN END".
        int quote = text.startsWith("$") ? text.indexOf('$', 1) + 1 : 1;
        // The outer token list and position are saved, because block() reads from tokens and pos.
        // The inner tokens come from the body text and its delimiter offset.
        List<TSourceToken> saved = tokens;
        int savedPos = pos;
        tokens = innerTokens(body, quote, text.substring(quote, text.length() - quote));
        pos = 0;
        TBlockSqlNode block = block();
        // A final ';' inside the body is allowed. Any other leftover token is an error.
        accept(";");
        if (peek() != null) throw error();
        // Restoring the saved list and position lets the outer parse carry on after the body
        // string.
        tokens = saved;
        pos = savedPos;
        return block;
    }
}
