/*
 * Adds the Db2 dialect on top of the shared block grammar. registerStatements maps leading
 * keywords to Db2 statement classes. newStatement catches DECLARE name CONDITION before the
 * inherited lookup. statementRule then builds each statement's parse-tree root from the token
 * cursor. The overrides of primary, query, setValue and declaration widen shared expression,
 * query, SET and DECLARE rules with Db2 forms. Every rule reads and advances the same cursor (pos,
 * peek, next, accept) and marks the node it returns from the token where it began.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.stmt.db2.*;

import java.util.List;

/**
 * The Db2 grammar: its own statements, over the shared rules. SQL PL statements with no class of
 * their own (LEAVE, ITERATE, GOTO, SIGNAL, RESIGNAL and handler declarations) are TCustomDb2Stmt.
 */
public class TDb2Parser extends TBlockParser {

    public TDb2Parser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // The Db2 patterns are registered first and the inherited ones after them, through the
        // call to super at the end.
        statement("CALL", TDb2CallStmt::new);
        statement("CLOSE", TDb2CloseCursorStmt::new);
        statement("CREATE OR? REPLACE? VARIABLE", TCreateVariableStmt::new);
        statement("WHILE", TDb2WhileStmt::new);
        statement("LEAVE|ITERATE|GOTO|SIGNAL|RESIGNAL", TCustomDb2Stmt::new);
        super.registerStatements();
    }

    /** DECLARE name CONDITION is a condition declaration, not a block. */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // The bound check keeps get(from + 2) inside the list. For DECLARE c1 CONDITION, from
        // points at DECLARE, and the token at from + 2 is CONDITION.
        if (from + 2 < solid.size() && solid.get(from).toString().equalsIgnoreCase("DECLARE")
                && solid.get(from + 2).toString().equalsIgnoreCase("CONDITION")) {
            return new TDb2ConditionDeclaration(vendor);
        }
        return super.newStatement(solid, from);
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        // The comparison is on the exact class, so only TCustomDb2Stmt itself is routed to
        // sqlPlStatement, never a subclass of it.
        if (stmt.getClass() == TCustomDb2Stmt.class) return sqlPlStatement();
        // The first token is taken before anything is consumed, so mark can give each node a span
        // that starts at the statement's first word.
        TSourceToken start = peek();
        switch (stmt.sqlstatementtype) {
            case sstdb2callstmt: {
                TCallSqlNode call = callNode();
                // The shared CALL rule does the parsing. Its routine name and arguments are then
                // copied into a stub node, which becomes the root.
                TStubStmtSqlNode stub = new TStubStmtSqlNode();
                stub.init(call.getRoutineName(), call.getArgs());
                return mark(stub, start);
            }
            case sstdb2closecursorstmt: {
                expect("CLOSE");
                TCloseSqlNode close = new TCloseSqlNode();
                close.init(objectName());
                // WITH RELEASE is consumed but not recorded in the node.
                if (accept("WITH")) expect("RELEASE");
                return mark(close, start);
            }
            case sstdb2createvariable: {
                expect("CREATE");
                if (accept("OR")) expect("REPLACE");
                expect("VARIABLE");
                // The dummy keeps the variable name in node1 and its type in node2. A DEFAULT or
                // CONSTANT value is parsed and dropped.
                TDummy dummy = new TDummy();
                dummy.node1 = objectName();
                dummy.node2 = typeName();
                if (acceptAny("DEFAULT", "CONSTANT") != null) expression();
                return mark(dummy, start);
            }
            case sstdb2conditiondeclaration:
                // DECLARE is consumed here because conditionDeclaration starts at the name. The
                // same is true when it is reached through declaration().
                expect("DECLARE");
                return conditionDeclaration();
            case sstdb2whilestmt: {
                // An optional label before WHILE is stored on the statement. loopBody reads the
                // body up to the loop's end and is given the statement.
                stmt.setLabelName(label());
                expect("WHILE");
                TExpression condition = expression();
                expect("DO");
                TWhileSqlNode loop = new TWhileSqlNode();
                loop.init(condition, loopBody("WHILE", stmt));
                return mark(loop, start);
            }
            case sstsavepoint:
                // The shared savepoint rule runs first, and then the Db2 options after it. For
                // example, UNIQUE ON ROLLBACK RETAIN CURSORS ON ROLLBACK RETAIN LOCKS takes UNIQUE
                // and then one loop pass per ON clause.
                super.statementRule(stmt);
                accept("UNIQUE");
                while (accept("ON")) {
                    expect("ROLLBACK");
                    expect("RETAIN");
                    expectAny("CURSORS", "LOCKS");
                }
                return null;
            default:
                return super.statementRule(stmt);
        }
    }

    /**
     * The special registers CURRENT DATE, CURRENT TIMESTAMP, ... are built-in calls without arguments;
     * a labeled duration (7 DAYS) is an interval constant.
     */
    protected TExpression primary() {
        // A labeled duration is an integer constant followed by a unit, singular or plural. For 7
        // DAYS, next() takes 7 as the interval constant and intervalUnit reads DAYS.
        if (peek() != null && peek().tokencode == TBaseType.iconst && peek(1) != null
                && peek(1).toString().matches("(?i)(YEAR|MONTH|DAY|HOUR|MINUTE|SECOND)S?")) {
            TSourceToken start = peek();
            TConstant duration = new TConstant(ELiteralType.etInterval, next());
            duration.setIntervalType(intervalUnit());
            return leaf(mark(duration, start));
        }
        // The register word must directly follow CURRENT. Both tokens are consumed, but the
        // function name is built from the CURRENT token alone.
        if (is("CURRENT") && peek(1) != null
                && peek(1).toString().matches("(?i)DATE|TIME|TIMESTAMP|SCHEMA|SQLID|USER|SERVER|PATH|TIMEZONE|DEGREE")) {
            TSourceToken start = next();
            next();
            TObjectName name = new TObjectName();
            name.init(start);
            TFunctionCall call = new TFunctionCall();
            call.init(mark(name, start), EFunctionType.builtin_t);
            // An empty argument list, rather than none, marks the register as a call without
            // arguments.
            call.setArgs(new TExpressionList());
            return leaf(mark(call, start));
        }
        return super.primary();
    }

    /** A query with its OPTIMIZE FOR n ROWS, which no field keeps. */
    public TSelectSqlNode query() {
        TSelectSqlNode node = super.query();
        // OPTIMIZE FOR n ROWS is consumed after the query without being stored. The node is marked
        // again so that its span covers the clause.
        if (is("OPTIMIZE") && peekIs(1, "FOR")) {
            pos += 2;
            numberConstant();
            expectAny("ROW", "ROWS");
            mark(node, node.getStartToken());
        }
        return node;
    }

    /** SYSTEM PATH, a value of SET PATH, as one name. */
    protected TExpression setValue() {
        if (!is("SYSTEM") || !peekIs(1, "PATH")) return super.setValue();
        TSourceToken first = next();
        TObjectName name = new TObjectName();
        // Both tokens are passed to TDaxParser.joined, and the result becomes the single token of
        // the name.
        name.init(TDaxParser.joined(first, next()));
        return leaf(mark(name, first));
    }

    /** name CONDITION [FOR [SQLSTATE [VALUE]] 'state'] */
    protected TDeclareSqlNode conditionDeclaration() {
        TSourceToken start = peek();
        TObjectName name = objectName();
        expect("CONDITION");
        // SQLSTATE and VALUE are each optional after FOR, but a string constant must follow. FOR
        // '01234' and FOR SQLSTATE VALUE '01234' are both accepted.
        if (accept("FOR")) {
            accept("SQLSTATE");
            accept("VALUE");
            expectCode(TBaseType.sconst);
        }
        TDeclareSqlNode node = new TDeclareSqlNode();
        node.init(name);
        return mark(node, start);
    }

    /** Adds DECLARE name CONDITION ... and DECLARE CONTINUE|EXIT|UNDO HANDLER FOR ... statement. */
    protected TStatementSqlNode declaration() {
        TSourceToken start = peek();
        // The cursor is at the declared name here, since DECLARE has already been taken, so
        // CONDITION is the second token.
        if (peekIs(1, "CONDITION")) {
            TDb2ConditionDeclaration condition = new TDb2ConditionDeclaration(vendor);
            condition.rootNode = conditionDeclaration();
            return wrap(condition, start);
        }
        if (isHandlerDeclaration()) {
            TCustomDb2Stmt handler = new TCustomDb2Stmt(vendor);
            handler.rootNode = handlerDeclaration();
            return wrap(handler, start);
        }
        return super.declaration();
    }

    /** LEAVE|ITERATE|GOTO label, or [RE]SIGNAL [SQLSTATE [VALUE] 'state' | name] [SET MESSAGE_TEXT = expr] */
    protected TDummy sqlPlStatement() {
        TSourceToken start = peek();
        TDummy dummy = new TDummy();
        dummy.st1 = next();
        // Both SIGNAL and RESIGNAL end with SIGNAL. LEAVE, ITERATE and GOTO fall to the else
        // branch and take a label name.
        if (dummy.st1.toString().toUpperCase().endsWith("SIGNAL")) {
            if (accept("SQLSTATE")) {
                accept("VALUE");
                dummy.st2 = expectCode(TBaseType.sconst);
            } else if (isIdentifier() && !is("SET")) {
                dummy.node1 = objectName();
            }
            if (accept("SET")) {
                do {
                    // next() takes the item name, such as MESSAGE_TEXT. Each value is parsed and
                    // dropped, and commas chain further items.
                    next();
                    expect("=");
                    expression();
                } while (accept(","));
            } else if (accept("(")) {
                expression();
                expect(")");
            }
        } else {
            dummy.node1 = objectName();
        }
        return mark(dummy, start);
    }
}
