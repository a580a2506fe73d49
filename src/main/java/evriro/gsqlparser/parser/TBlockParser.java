/*
 * Shared parser layer for procedural code in every dialect. registerStatements maps leading
 * keywords to statement classes. newStatement refines that choice by looking past labels and
 * spotting assignments, OPEN FOR and transaction BEGINs. statementRule then parses the chosen
 * statement from the current position pos, either filling the statement through init and returning
 * null, or returning a new node marked from its first token. Nested bodies are read by block,
 * loopBody and declarations, which wrap each inner statement and consume its terminator. Dialect
 * subclasses override these protected methods and fall back to super.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.oracle.TPlsqlNullStmt;

import java.util.List;

/**
 * The shared rules of blocks and procedural statements, for every dialect: labelled
 * [DECLARE ...] BEGIN ... [EXCEPTION ...] END blocks, IF, CASE, the loops, RETURN, EXIT,
 * CONTINUE, RAISE, assignments and the cursor statements.
 */
public class TBlockParser extends TSessionParser {

    protected TBlockParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // DECLARE and BEGIN both start a block; newStatement later turns a transaction BEGIN into
        // an unknown statement.
        statement("DECLARE", TCommonBlock::new);
        statement("BEGIN", TCommonBlock::new);
        statement("IF", TIfStmt::new);
        statement("CASE", TCaseStmt::new);
        statement("LOOP", TLoopStmt::new);
        statement("WHILE", TWhileStmt::new);
        statement("FOR", TForStmt::new);
        statement("REPEAT", TRepeatStmt::new);
        statement("RETURN", TReturnStmt::new);
        // Several keywords separated by | share one class, one keyword for each dialect's
        // spelling.
        statement("EXIT|LEAVE|BREAK", TExitStmt::new);
        statement("CONTINUE|ITERATE", TContinueStmt::new);
        statement("RAISE", TRaiseStmt::new);
        statement("OPEN", TOpenStmt::new);
        statement("FETCH", TFetchStmt::new);
        statement("CLOSE", TCloseStmt::new);
        statement("CURSOR", TCursorDeclStmt::new);
        statement("NULL", TPlsqlNullStmt::new);
        // The inherited statements are registered after these.
        super.registerStatements();
    }

    /**
     * A label (<<name>> or name:) before a statement is passed over to pick the class;
     * BEGIN that starts a transaction is no block; OPEN c FOR is OPEN FOR; name := and
     * name(i) := or name[i] := are assignments.
     */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // Skips a label so the keyword after it picks the class; for example, << l >> LOOP is
        // looked up by LOOP.
        int at = from + labelLength(solid, from);
        // Past the end of the tokens, next reads as ";", so a BEGIN that ends the token list is
        // taken as a transaction start.
        String word = at < solid.size() ? solid.get(at).toString() : "";
        String next = at + 1 < solid.size() ? solid.get(at + 1).toString() : ";";
        // Only the token two places after OPEN is checked, which matches OPEN name FOR.
        if (word.equalsIgnoreCase("OPEN") && at + 2 < solid.size() && solid.get(at + 2).toString().equalsIgnoreCase("FOR")) {
            return new TOpenforStmt(vendor);
        }
        int i = at;
        // Walks a target such as a.b(1)[2]. A dot jumps over itself and the field, and a bracket
        // jumps to its closing partner, leaving i on the target's last token; := right after that
        // token makes an assignment.
        while (i + 1 < solid.size() && solid.get(i + 1).toString().matches("[.(\\[]")) {
            i = solid.get(i + 1).toString().equals(".") ? i + 2 : closing(solid, i + 1);
        }
        // A string literal as the first word is never taken as an assignment target.
        if (i + 1 < solid.size() && solid.get(i + 1).toString().equals(":=") && !word.startsWith("'")) {
            return new TAssignStmt(vendor);
        }
        // Passes at rather than from, so the label plays no part in the lookup.
        TCustomSqlStatement stmt = super.newStatement(solid, at);
        // BEGIN;, BEGIN WORK, BEGIN TRAN and BEGIN TRANSACTION match case-insensitively as
        // transaction starts and are not parsed as blocks.
        if (stmt instanceof TCommonBlock && word.equalsIgnoreCase("BEGIN") && next.matches("(?i);|WORK|TRAN|TRANSACTION")) {
            return new TUnknownSqlStatement(vendor);
        }
        return stmt;
    }

    /** The index of the ) or ] that closes the bracket at open. */
    private static int closing(List<TSourceToken> solid, int open) {
        // Both bracket kinds raise and lower one shared depth; the scan starts at open, so the
        // first token sets the depth to 1.
        int depth = 0;
        for (int i = open; i < solid.size(); i++) {
            String s = solid.get(i).toString();
            if (s.equals("(") || s.equals("[")) depth++;
            else if ((s.equals(")") || s.equals("]")) && --depth == 0) return i;
        }
        // With no closing bracket the method returns size, which ends the caller's walk without
        // finding :=.
        return solid.size();
    }

    /** The number of tokens of a label at from: << name >> or name :. */
    protected static int labelLength(List<TSourceToken> solid, int from) {
        // << name >> is five separate tokens, with the name at from + 2.
        if (from + 4 < solid.size() && solid.get(from).toString().equals("<") && solid.get(from + 1).toString().equals("<")
                && solid.get(from + 3).toString().equals(">") && solid.get(from + 4).toString().equals(">")) {
            return 5;
        }
        // name : counts as a label only before BEGIN, LOOP, WHILE, REPEAT, FOR or DECLARE; the
        // keyword itself is not part of the length.
        if (from + 2 < solid.size() && solid.get(from + 1).toString().equals(":")
                && solid.get(from + 2).toString().matches("(?i)BEGIN|LOOP|WHILE|REPEAT|FOR|DECLARE")) {
            return 2;
        }
        return 0;
    }

    /** A label before a block or loop, or null. */
    protected TObjectName label() {
        int length = labelLength(tokens, pos);
        if (length == 0) return null;
        TObjectName label = new TObjectName();
        // For << l >> the name sits at pos + 2; for l: it sits at pos.
        label.init(tokens.get(length == 5 ? pos + 2 : pos));
        pos += length;
        return label;
    }

    /** A label before a statement other than a block (whose rule keeps its own) becomes the statement's label. */
    protected void statementLabel(TCustomSqlStatement stmt) {
        // Blocks are excluded because block() reads its own label through label(); for any other
        // statement the label is consumed here, so the rule starts at its keyword.
        if (stmt.sqlstatementtype != ESqlStatementType.sst_block_with_label && labelLength(tokens, pos) > 0) {
            stmt.setLabelName(label());
        }
    }

    /** An assignment's target: the name, with an index in (...) or [...] after it, and a .field after that, passed over. */
    protected TObjectName assignTarget(TObjectName name) {
        // Index and field suffixes are consumed in any order until none follows; the returned name
        // is the one passed in, without the suffixes.
        while (isAny("(", "[", ".")) {
            if (accept("[")) {
                expression();
                expect("]");
            } else if (accept(".")) {
                identifier();
            } else {
                // An index in ( ) is stepped over as a whole.
                skipParenthesis();
            }
        }
        return name;
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        // Reads any leading label first, so every case below starts at its keyword.
        statementLabel(stmt);
        // Cases that fill stmt through init return null; the others return a new node marked from
        // their first token.
        switch (stmt.sqlstatementtype) {
            case sst_block_with_label:
                return block();
            case sst_ifstmt:
                return ifStatement((TIfStmt) stmt);
            case sst_casestmt:
                stmt.init(caseExpression(true));
                return null;
            case sst_loopstmt: {
                TSourceToken start = peek();
                expect("LOOP");
                TLoopSqlNode loop = new TLoopSqlNode();
                loop.init(loopBody("LOOP", stmt));
                return mark(loop, start);
            }
            case sst_whilestmt: {
                TSourceToken start = peek();
                expect("WHILE");
                TExpression condition = expression();
                // Both WHILE c DO ... END WHILE and WHILE c LOOP ... END LOOP are read; the word
                // chosen here is the one expected after END.
                String end = accept("DO") ? "WHILE" : "LOOP";
                if (end.equals("LOOP")) expect("LOOP");
                TWhileSqlNode loop = new TWhileSqlNode();
                loop.init(condition, loopBody(end, stmt));
                return mark(loop, start);
            }
            case sst_forstmt:
                return forLoop(stmt);
            case sstRepeat: {
                TSourceToken start = peek();
                expect("REPEAT");
                // The body runs up to UNTIL, and the optional end label follows END REPEAT.
                TStatementListSqlNode body = statementList("UNTIL");
                expect("UNTIL");
                TExpression condition = expression();
                expect("END");
                expect("REPEAT");
                if (isIdentifier()) stmt.setEndlabelName(objectName());
                TRepeatSqlNode repeat = new TRepeatSqlNode();
                repeat.init(body, condition);
                return mark(repeat, start);
            }
            case sst_returnstmt:
                expect("RETURN");
                // a SELECT after a T-SQL RETURN is the next statement, not the value returned
                if (!isStatementEnd() || is("SELECT") && vendor != EDbVendor.dbvmssql && vendor != EDbVendor.dbvsybase) {
                    stmt.init(expression());
                }
                return null;
            case sst_exitstmt: {
                expectAny("EXIT", "LEAVE", "BREAK");
                TExitStmt exit = (TExitStmt) stmt;
                // WHEN is treated as a keyword rather than a label, so EXIT WHEN x has no label.
                if (isIdentifier() && !is("WHEN")) exit.setExitlabelName(objectName());
                if (accept("WHEN")) exit.init(expression());
                return null;
            }
            case sst_continuestmt: {
                TSourceToken start = expectAny("CONTINUE", "ITERATE");
                // Uses the same label and WHEN handling as EXIT, but the result is stored on a
                // TContinueSqlNode.
                TObjectName label = isIdentifier() && !is("WHEN") ? objectName() : null;
                TContinueSqlNode node = new TContinueSqlNode();
                node.init(label, accept("WHEN") ? expression() : null);
                return mark(node, start);
            }
            case sstl_raisestmt:
                return raise((TRaiseStmt) stmt);
            case sst_assignstmt: {
                // Snowflake: LET name [type] { DEFAULT | := } value
                boolean let = accept("LET");
                TObjectName target = assignTarget(objectName());
                // A type is read only after LET, and only when neither := nor DEFAULT comes next.
                if (let && !isAny(":=", "DEFAULT")) typeName();
                // DEFAULT is accepted only after LET; every other assignment requires :=.
                if (!let || !accept("DEFAULT")) expect(":=");
                stmt.init(target, expression());
                return null;
            }
            case sst_openstmt: {
                expect("OPEN");
                TObjectName cursor = variableName();
                TExpressionList arguments = null;
                // Cursor arguments in parentheses are optional, and without them arguments stays
                // null.
                if (accept("(")) {
                    arguments = expressionList();
                    expect(")");
                }
                stmt.init(cursor, arguments);
                return null;
            }
            case sst_openforstmt: {
                expect("OPEN");
                TObjectName cursor = objectName();
                expect("FOR");
                // SELECT, WITH or ( selects the query form; anything else is read as an
                // expression.
                stmt.init(cursor, isAny("SELECT", "WITH", "(") ? query() : expression());
                if (accept("USING")) expressionList();
                return null;
            }
            case sst_fetchstmt: {
                expect("FETCH");
                // Reads any direction and count that come before the cursor name.
                cursorDirection();
                TObjectName cursor = variableName();
                bulkCollect();
                // INTO targets are optional; bulkCollect handles a BULK COLLECT before them.
                stmt.init(cursor, accept("INTO") ? expressionList() : null);
                if (accept("LIMIT")) expression();
                return null;
            }
            case sst_closestmt: {
                TSourceToken start = expect("CLOSE");
                TCloseSqlNode close = new TCloseSqlNode();
                close.init(variableName());
                return mark(close, start);
            }
            case sst_cursordecl:
                // A leading DECLARE means the DECLARE c CURSOR FOR form, with the name first;
                // otherwise the CURSOR c IS form is read.
                cursorDeclaration((TCursorDeclStmt) stmt, !accept("DECLARE"));
                return null;
            case sstplsql_nullstmt:
                expect("NULL");
                return null;
            default:
                return super.statementRule(stmt);
        }
    }

    /** [label] [DECLARE declarations] BEGIN statements [EXCEPTION handlers] END [label] */
    protected TBlockSqlNode block() {
        TSourceToken start = peek();
        // The label is read before DECLARE, so it must come first.
        TObjectName label = label();
        TStatementListSqlNode declarations = null;
        if (accept("DECLARE")) declarations = declarations();
        expect("BEGIN");
        // ATOMIC after BEGIN is consumed and not recorded.
        accept("ATOMIC");
        TStatementListSqlNode body = new TStatementListSqlNode();
        // Also stops when the tokens run out, and expect("END") then fails.
        while (peek() != null && !isAny("EXCEPTION", "END")) {
            // Inside the body, DECLARE in any dialect except Oracle and PostgreSQL adds to the
            // declarations, even after statements; the list is created on first use.
            if (is("DECLARE") && vendor != EDbVendor.dbvoracle && vendor != EDbVendor.dbvpostgresql) {
                // SQL/PSM declares inside BEGIN; in PL/SQL and plpgsql DECLARE starts a nested block
                if (declarations == null) declarations = new TStatementListSqlNode();
                // Steps over DECLARE itself, because declaration() starts at the name.
                pos++;
                declarations.addStatementSqlNode(declaration());
            } else {
                body.addStatementSqlNode(bodyStatement());
            }
        }
        TExceptionClause exceptions = is("EXCEPTION") ? exceptionClause() : null;
        expect("END");
        TBlockSqlNode block = new TBlockSqlNode();
        block.init(declarations, body, exceptions);
        block.setLabelName(label);
        // Any identifier right after END becomes the end label; it is never compared with the
        // opening label.
        if (isIdentifier()) block.setEndlabelName(objectName());
        return mark(block, start);
    }

    /** Declarations up to BEGIN. */
    protected TStatementListSqlNode declarations() {
        TSourceToken start = peek();
        TStatementListSqlNode list = new TStatementListSqlNode();
        // Stops at BEGIN or at the end of the tokens.
        while (peek() != null && !is("BEGIN")) {
            list.addStatementSqlNode(declaration());
        }
        return mark(list, start);
    }

    /**
     * One declaration: CURSOR c [(params)] IS|FOR query, c CURSOR FOR query, or a variable
     * name [CONSTANT] type [NOT NULL] [:= | = | DEFAULT value]. A dialect adds its own kinds.
     */
    protected TStatementSqlNode declaration() {
        TSourceToken start = peek();
        TCustomSqlStatement stmt;
        // Takes the cursor form when CURSOR comes first or second, or when NO or SCROLL follows
        // the name, as in c SCROLL CURSOR FOR ....
        if (is("CURSOR") || peekIs(1, "CURSOR") || peekIs(1, "NO") || peekIs(1, "SCROLL")) {
            TCursorDeclStmt cursor = new TCursorDeclStmt(vendor);
            // Passes is("CURSOR") to choose between CURSOR c ... and c ... CURSOR.
            cursorDeclaration(cursor, is("CURSOR"));
            stmt = cursor;
        } else {
            TVarDeclStmt variable = new TVarDeclStmt(vendor);
            TPTNodeList<TDeclareVariable> variables = new TPTNodeList<TDeclareVariable>();
            // Comma-separated names share the one type and value read after them; for example, a,
            // b INT := 0 gives both a and b the type INT and the default 0.
            do {
                TDeclareVariable declare = new TDeclareVariable();
                // DEFAULT where a name is expected is an error.
                if (is("DEFAULT")) throw error();
                declare.init(objectName());
                variables.addElement(declare);
            } while (accept(","));
            accept("CONSTANT");
            // The type is skipped when := or DEFAULT follows directly, leaving it null.
            TTypeName type = isAny(":=", "DEFAULT") ? null : typeName();
            if (is("NOT")) {
                next();
                expect("NULL");
            }
            // = is accepted alongside := and DEFAULT.
            TExpression value = acceptAny(":=", "=", "DEFAULT") != null ? expression() : null;
            for (int i = 0; i < variables.size(); i++) {
                TDeclareVariable declare = variables.getElement(i);
                // Each variable is re-initialised with its name and the shared type once the type
                // is known, and the same value expression object is set on every one.
                declare.init(declare.getVariableName(), type);
                declare.setDefaultValue(value);
                mark(declare, declare.getVariableName().getStartToken());
            }
            // The variable list becomes the statement's root, marked from the first name.
            variable.rootNode = mark(variables, start);
            stmt = variable;
        }
        // wrap sets the token span and consumes the terminator.
        return wrap(stmt, start);
    }

    /** CONTINUE|EXIT|UNDO HANDLER starts a handler declaration. */
    protected boolean isHandlerDeclaration() {
        return isAny("CONTINUE", "EXIT", "UNDO") && peekIs(1, "HANDLER");
    }

    /**
     * {CONTINUE | EXIT | UNDO} HANDLER FOR condition, ... statement (SQL/PSM: DB2, MySQL,
     * Teradata): a root whose node1 is the handler's statement; the dialect picks its holder.
     */
    protected TDummy handlerDeclaration() {
        TSourceToken start = peek();
        // Steps over the handler kind and HANDLER, which isHandlerDeclaration has already checked.
        pos += 2;
        expect("FOR");
        // Each condition is SQLSTATE [VALUE] 'code', NOT FOUND, or any single token, such as a
        // condition name.
        do {
            if (accept("SQLSTATE")) {
                accept("VALUE");
                expectCode(TBaseType.sconst);
            } else if (is("NOT") && peekIs(1, "FOUND")) {
                pos += 2;
            } else {
                next();
            }
        } while (accept(","));
        TDummy handler = new TDummy();
        // The handler's action is one nested statement, held as node1.
        handler.node1 = nestedStatement();
        return mark(handler, start);
    }

    /** Sets a nested statement's tokens, takes its ';' and wraps it. */
    protected TStatementSqlNode wrap(TCustomSqlStatement stmt, TSourceToken start) {
        // A statement with no tree gets a TDummy root, so every wrapped statement has a rootNode.
        if (stmt.rootNode == null) stmt.rootNode = new TDummy();
        stmt.setStartToken(start);
        // The end token is the last token consumed, taken before nestedStatementEnd, so the
        // terminator lies outside the span.
        stmt.setEndToken(previous());
        nestedStatementEnd();
        TStatementSqlNode node = new TStatementSqlNode();
        node.init(stmt);
        return node;
    }

    /**
     * The direction of FETCH or MOVE before the cursor name: [NEXT | PRIOR | FIRST | LAST | ABSOLUTE | RELATIVE |
     * FORWARD | BACKWARD] [count | ALL] [FROM | IN]. Returns the count, or null.
     */
    protected TExpression cursorDirection() {
        acceptAny("NEXT", "PRIOR", "FIRST", "LAST", "ABSOLUTE", "RELATIVE", "FORWARD", "BACKWARD");
        // A count is read only when FROM or IN follows it, or when it starts with -. For example,
        // FETCH NEXT 5 FROM c gives 5, while FETCH c and FETCH ALL FROM c give null.
        TExpression count = !accept("ALL") && !isAny("FROM", "IN") && (peekIs(1, "FROM") || peekIs(1, "IN") || is("-"))
                ? additive() : null;
        acceptAny("FROM", "IN");
        return count;
    }

    /** CURSOR c [(params)] IS|FOR query, or (cursorFirst false) c [BINARY] [INSENSITIVE] [NO] [SCROLL] CURSOR [(params)] FOR query. */
    protected void cursorDeclaration(TCursorDeclStmt cursor, boolean cursorFirst) {
        if (cursorFirst) expect("CURSOR");
        cursor.setCursorName(objectName());
        // Any mix of BINARY, ASENSITIVE, INSENSITIVE, NO and SCROLL is consumed before CURSOR.
        if (!cursorFirst) {
            while (acceptAny("BINARY", "ASENSITIVE", "INSENSITIVE", "NO", "SCROLL") != null) continue;
            expect("CURSOR");
            // WITH or WITHOUT, and HOLD, are each optional on their own.
            acceptAny("WITH", "WITHOUT");
            accept("HOLD");
        }
        if (is("(")) cursor.setCursorParameterDeclarations(parameterList());
        // RETURN type with no IS or FOR is a specification without a query; with IS or FOR it is a
        // body and a query follows.
        if (accept("RETURN")) {
            cursor.setRowtype(typeName());
            if (acceptAny("IS", "FOR") == null) {
                cursor.setKind(TCursorDeclStmt.kind_cursor_specification);
                return;
            }
            cursor.setKind(TCursorDeclStmt.kind_cursor_body);
        } else {
            expectAny("IS", "FOR");
        }
        // Without RETURN, no kind is set here.
        cursor.init(query());
    }

    /** ( [IN|OUT|IN OUT|INOUT] name type [DEFAULT|:= value], ... ) */
    protected TParameterDeclarationList parameterList() {
        TSourceToken start = expect("(");
        TParameterDeclarationList list = new TParameterDeclarationList();
        if (!is(")")) {
            do {
                TSourceToken paramStart = peek();
                TParameterDeclaration parameter = new TParameterDeclaration();
                // Mode 0 means none given, 1 means IN, 2 means OUT and 3 means IN OUT or INOUT.
                int mode = 0;
                if (accept("IN")) mode = accept("OUT") ? 3 : 1;
                else if (accept("OUT")) mode = 2;
                else if (accept("INOUT")) mode = 3;
                accept("NOCOPY");
                // A parameter with no type, as in (a, b), gets a null type.
                parameter.init(objectName(), isAny(",", ")") ? null : typeName());
                parameter.setMode(mode);
                // = also introduces a default value.
                if (acceptAny("DEFAULT", ":=", "=") != null) parameter.setDefaultValue(expression());
                list.addParameterDeclarationItem(mark(parameter, paramStart));
            } while (accept(","));
        }
        expect(")");
        return mark(list, start);
    }

    /** Statements up to END <word> [label]; (END LOOP, END WHILE, ...); the label is the loop's end label. */
    protected TStatementListSqlNode loopBody(String endWord, TCustomSqlStatement loop) {
        // After the body, END and then endWord, as in END LOOP, are required.
        TStatementListSqlNode body = statementList("END");
        expect("END");
        expect(endWord);
        // The end label is stored on the loop statement, not on the returned node.
        if (isIdentifier()) loop.setEndlabelName(objectName());
        return body;
    }

    /**
     * FOR i IN [REVERSE] a..b [BY step] | (query) | EXECUTE 'sql' | cursor[(args)] LOOP ... END LOOP (BigQuery: DO ... END FOR), or FOR r AS
     * [c CURSOR FOR] query DO ... END FOR.
     */
    protected TForSqlNode forLoop(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        expect("FOR");
        TObjectName loopName = objectName();
        TForSqlNode node = new TForSqlNode();
        // In FOR r AS ..., an optional c CURSOR FOR before the query names the cursor.
        if (accept("AS")) {
            if (isIdentifier() && peekIs(1, "CURSOR")) node.setCursorName(objectName());
            // FOR after CURSOR is optional.
            if (accept("CURSOR")) {
                accept("FOR");
            }
            TSelectSqlNode query = query();
            expect("DO");
            node.init(loopName, query, loopBody("FOR", stmt));
            return mark(node, start);
        }
        expect("IN");
        accept("REVERSE");
        TSelectSqlNode query = null;
        TObjectName cursor = null;
        // ( SELECT and ( WITH start a query in parentheses; other parentheses go to the expression
        // branch.
        if (is("(") && (peekIs(1, "SELECT") || peekIs(1, "WITH"))) {
            pos++;
            query = query();
            expect(")");
        } else if (isAny("SELECT", "WITH")) {
            query = query();
        } else if (is("EXECUTE")) {
            // EXECUTE 'sql' is read by dynamicSql, and no query or cursor is recorded for it.
            dynamicSql();
        } else {
            TExpression from = expression();
            // A range a..b with an optional BY step, as in 1..10 BY 2.
            if (accept("..")) {
                expression();
                if (accept("BY")) expression();
            } else if (from.getObjectOperand() != null) {
                cursor = from.getObjectOperand();
            } else if (from.getFunctionCall() != null) {
                cursor = from.getFunctionCall().getFunctionName();
            }
        }
        // DO leads to END FOR and LOOP leads to END LOOP.
        String end = accept("DO") ? "FOR" : "LOOP";
        if (end.equals("LOOP")) expect("LOOP");
        TStatementListSqlNode body = loopBody(end, stmt);
        // Query loops get the query; range, cursor and EXECUTE loops get only the name and the
        // body.
        if (query != null) node.init(loopName, query, body);
        else node.init(loopName, body);
        node.setCursorName(cursor);
        return mark(node, start);
    }

    /** IF cond THEN stmts [ELSIF|ELSEIF cond THEN stmts]... [ELSE stmts] END IF; SQL Server: IF cond stmt [ELSE stmt]. */
    protected TParseTreeNode ifStatement(TIfStmt stmt) {
        expect("IF");
        TExpression condition = expression();
        // SQL Server and Sybase take one statement per branch, with no THEN or END IF.
        if (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase) {
            TStatementListSqlNode then = new TStatementListSqlNode();
            then.addStatementSqlNode(nestedStatement());
            TStatementListSqlNode otherwise = null;
            if (accept("ELSE")) {
                otherwise = new TStatementListSqlNode();
                otherwise.addStatementSqlNode(nestedStatement());
            }
            stmt.init(condition, then, otherwise);
            return null;
        }
        expect("THEN");
        // The THEN part stops at ELSIF, ELSEIF, ELSE or END.
        TStatementListSqlNode then = statementList("ELSIF", "ELSEIF", "ELSE", "END");
        TStatementListSqlNode elsifs = null;
        while (isAny("ELSIF", "ELSEIF")) {
            TSourceToken start = next();
            TElsifStmt elsif = new TElsifStmt(vendor);
            TExpression elsifCondition = expression();
            expect("THEN");
            elsif.init(elsifCondition, statementList("ELSIF", "ELSEIF", "ELSE", "END"));
            // Each ELSIF is built as a statement with a TDummy root, spanning from ELSIF to the
            // last token of its branch, without wrap, so no terminator is consumed.
            elsif.rootNode = new TDummy();
            elsif.setStartToken(start);
            elsif.setEndToken(previous());
            TStatementSqlNode node = new TStatementSqlNode();
            node.init(elsif);
            if (elsifs == null) elsifs = new TStatementListSqlNode();
            elsifs.addStatementSqlNode(node);
        }
        // ELSE is optional; without it, otherwise stays null.
        TStatementListSqlNode otherwise = accept("ELSE") ? statementList("END") : null;
        expect("END");
        expect("IF");
        stmt.init(condition, then, otherwise);
        stmt.setElsifStmts(elsifs);
        return null;
    }

    /**
     * RAISE [exception], or PostgreSQL's RAISE [level] 'format' [, args] | SQLSTATE 'code' | condition [USING option = value, ...],
     * whose level the statement reads from the token code.
     */
    protected TParseTreeNode raise(TRaiseStmt stmt) {
        expect("RAISE");
        // A PostgreSQL level keyword is passed to init as its token.
        TSourceToken level = acceptAny("DEBUG", "LOG", "INFO", "NOTICE", "WARNING", "EXCEPTION");
        if (level != null) stmt.init(level);
        // A string constant here is the message format, optionally followed by comma-separated
        // arguments.
        if (peek() != null && peek().tokencode == TBaseType.sconst) {
            stmt.setFormatString(new TConstant(ELiteralType.etString, next()));
            if (accept(",")) stmt.setExprList(expressionList());
        } else if (accept("SQLSTATE")) {
            stmt.setSqlState(new TConstant(ELiteralType.etString, expectCode(TBaseType.sconst)));
        } else if (isIdentifier() && !is("USING")) {
            TObjectName name = objectName();
            if (level == null) stmt.init(name);
        }
        // USING options are read after any of the forms above.
        if (accept("USING")) stmt.setOptions(expressionList());
        return null;
    }

    /** EXCEPTION WHEN name [OR name] THEN statements ...; plpgsql's SQLSTATE 'code' is one name. */
    protected TExceptionClause exceptionClause() {
        TSourceToken start = expect("EXCEPTION");
        TExceptionHandlerList handlers = new TExceptionHandlerList();
        // Handlers are read while WHEN follows, so an EXCEPTION with none gives an empty list.
        while (is("WHEN")) {
            TSourceToken when = next();
            TObjectNameList names = new TObjectNameList();
            do {
                // SQLSTATE 'code' becomes one name, built from the SQLSTATE token and the code
                // token by TDaxParser.joined.
                names.addObjectName(is("SQLSTATE") ? new TObjectName(TDaxParser.joined(next(), expectCode(TBaseType.sconst)),
                        EDbObjectType.unknown) : objectName());
            } while (accept("OR"));
            expect("THEN");
            TExceptionHandler handler = new TExceptionHandler();
            // Each handler's statements run to the next WHEN or to END.
            handler.init(names, statementList("WHEN", "END"));
            handlers.addExceptionHandler(mark(handler, when));
        }
        TExceptionClause clause = new TExceptionClause();
        clause.init(handlers);
        return mark(clause, start);
    }
}
