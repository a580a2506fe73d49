/*
 * Turns Oracle SQL, PL/SQL and SQL*Plus token streams into statement objects and parse-tree nodes.
 * registerStatements ties leading-word patterns to statement constructors. newStatement then
 * refines that choice for TYPE/SUBTYPE, script-only SQL*Plus commands, EXEC assignments and bare
 * procedure calls. statementRule switches on the chosen statement type to a reader for each
 * construct. Every reader moves the shared cursor pos forward through the tokens and builds nodes
 * that mark their start token. Overrides of primary, expression, parameterList and declaration
 * adapt the shared rules to PL/SQL; kind codes are 1/2 for subprograms and package spec/body, and
 * 5 for an incomplete type.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.oracle.*;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TConnectStmt;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import evriro.gsqlparser.stmt.oracle.*;

import java.util.List;

/**
 * The Oracle grammar: PL/SQL units (functions and procedures, packages, triggers, types), the
 * PL/SQL statements and declarations, and Oracle's own CREATE statements, over the shared rules.
 * A function or procedure has kind 1 when it has a body or call spec and kind 2 when it is only
 * declared (package spec, forward declaration).
 */
public class TOracleParser extends TBlockParser {

    /**
     * Prefix shared by the CREATE forms of stored units; the trailing space lets a unit keyword be
     * appended directly, as the registrations below do.
     */
    private static final String UNIT = "CREATE OR? REPLACE? EDITIONABLE|NONEDITIONABLE? ";

    public TOracleParser(EDbVendor vendor) {
        super(vendor);
    }

    /** SQL*Plus commands, which end at the end of their line. */
    static final String SQLPLUS = "PROMPT|SPOOL|WHENEVER|REM|REMARK";
    /**
     * Options that, after SET, make a SQL*Plus setting read as a dummy statement; SET TRANSACTION
     * is registered on its own as a SQL statement.
     */
    static final String SQLPLUS_SET = "SERVEROUTPUT|ECHO|FEEDBACK|DEFINE|VERIFY|HEADING|PAGESIZE|LINESIZE|TIMING|TERMOUT|TRIMSPOOL|SQLBLANKLINES"
            + "|AUTOCOMMIT|AUTOTRACE|COLSEP|LONG|NEWPAGE|NULL|NUMWIDTH|TRIMOUT|WRAP|TAB|MARKUP|ARRAYSIZE|TERM|LINES|PAGES|FEED|HEAD|TIME|SCAN|ESCAPE";
    /** SQL*Plus commands that start a script's statement only (a PL/SQL body may call a procedure so named); @file runs a script. */
    static final String SQLPLUS_SCRIPT = "COLUMN|COL|DEFINE|UNDEFINE|VARIABLE|VAR|PRINT|ACCEPT|PAUSE|HOST|CLEAR|TTITLE|BTITLE|BREAK|COMPUTE|EXIT|QUIT|@\\S*";

    /**
     * Longer patterns come before the shorter ones they begin with: TYPE BODY before TYPE, and
     * EXECUTE IMMEDIATE before EXEC|EXECUTE. All Oracle forms are registered ahead of the shared
     * ones added by super.
     */
    protected void registerStatements() {
        // Both the CREATE form and the bare FUNCTION|PROCEDURE form below map to the same
        // statement class, because function() takes the CREATE prefix as optional.
        statement(UNIT + "FUNCTION|PROCEDURE", TPlsqlCreateFunction::new);
        statement(UNIT + "PACKAGE", TPlsqlCreatePackage::new);
        statement(UNIT + "TRIGGER", TPlsqlCreateTrigger::new);
        statement(UNIT + "TYPE BODY", TPlsqlCreateTypeBody::new);
        statement(UNIT + "TYPE", TPlsqlCreateType_Placeholder::new);
        statement(UNIT + "LIBRARY", TOracleCreateLibraryStmt::new);
        statement("CREATE OR? REPLACE? DIRECTORY", TOracleCreateDirectoryStmt::new);
        statement("CREATE SEQUENCE", TOracleCreateSequenceStmt::new);
        // A bare subprogram, as written inside a package or declaration section, without CREATE.
        statement("FUNCTION|PROCEDURE", TPlsqlCreateFunction::new);
        statement("COMPOUND TRIGGER", TCompoundTriggerBody::new);
        statement("EXECUTE IMMEDIATE", TPlsqlExecImmeStmt::new);
        statement("EXEC|EXECUTE", TBasicStmt::new);
        statement("FORALL", TPlsqlForallStmt::new);
        statement("GOTO", TPlsqlGotoStmt::new);
        statement("PIPE ROW", TPlsqlPipeRowStmt::new);
        statement("PRAGMA", TPlsqlPragmaDeclStmt::new);
        statement("SET TRANSACTION", TPlsqlSqlStmt::new);
        statement("SET " + SQLPLUS_SET, TPlsqlDummyStmt::new);
        statement(SQLPLUS, TPlsqlDummyStmt::new);
        statement("CONN", TConnectStmt::new);
        super.registerStatements();
    }

    /**
     * TYPE/SUBTYPE declarations by what follows IS, and a bare name or call, labelled or not, as a
     * procedure call.
     */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        // from is the index of the statement's first solid token, so lookahead is taken relative
        // to it.
        String word = wordAt(solid, from);
        // Script commands are recognised only at the very first token. For example, a PRINT inside
        // a PL/SQL body stays a procedure call rather than becoming a dummy statement.
        if (from == 0 && word.toUpperCase().matches(SQLPLUS_SCRIPT)) return new TPlsqlDummyStmt(vendor);
        // EXEC :x := 1 gives tokens EXEC, :x, :=, so the third token decides that this is an
        // assignment rather than a call. Index 2 equals from + 2 here because from is 0.
        if (from == 0 && word.matches("(?i)EXEC|EXECUTE") && wordAt(solid, 2).equals(":=")) return new TAssignStmt(vendor);
        if (word.equalsIgnoreCase("TYPE") || word.equalsIgnoreCase("SUBTYPE")) {
            // In TYPE t IS RECORD the kind word sits three tokens past TYPE. SUBTYPE always gets
            // an empty kind and so becomes a dummy statement, which statementRule reads as a type
            // declaration.
            String kind = word.equalsIgnoreCase("TYPE") ? wordAt(solid, from + 3).toUpperCase() : "";
            if (kind.equals("RECORD")) return new TPlsqlRecordTypeDefStmt(vendor);
            if (kind.equals("TABLE")) return new TPlsqlTableTypeDefStmt(vendor);
            if (kind.equals("VARRAY") || kind.equals("VARYING")) return new TPlsqlVarrayTypeDefStmt(vendor);
            if (kind.equals("REF")) return new TCursorDeclStmt(vendor);
            return new TPlsqlDummyStmt(vendor);
        }
        // After the shared choice, a statement still unknown is tested for a procedure call: the
        // word after any label tokens counted by labelLength must start with a letter. The token
        // after it must be '(', ';', '.' or nothing; the empty alternative in the pattern matches
        // past the end. For example, pkg.proc; and log_it('x') both become calls, while x := 1
        // stays unknown.
        TCustomSqlStatement stmt = super.newStatement(solid, from);
        int at = from + labelLength(solid, from);
        if (stmt instanceof TUnknownSqlStatement && at < solid.size() && Character.isLetter(wordAt(solid, at).charAt(0))
                && wordAt(solid, at + 1).matches("\\(|;|\\.|") ) {
            return new TBasicStmt(vendor);
        }
        return stmt;
    }

    /**
     * Returning "" past the end lets callers compare or match without bounds checks.
     */
    private static String wordAt(List<TSourceToken> solid, int i) {
        return i < solid.size() ? solid.get(i).toString() : "";
    }

    /**
     * Any label is consumed first. A null result means the statement object itself was filled
     * through init and no separate node is returned.
     */
    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        statementLabel(stmt);
        if (stmt instanceof TPlsqlDummyStmt) {
            // A dummy statement starting with TYPE or SUBTYPE is still read as a declaration. Any
            // other dummy is passed over up to its ';'.
            if (isAny("TYPE", "SUBTYPE")) typeDeclaration(stmt);
            else skipStatement();
            return null;
        }
        switch (stmt.sqlstatementtype) {
            case sstplsql_createfunction:
                return function((TPlsqlCreateFunction) stmt);
            case sstplsql_createpackage:
                return createPackage();
            case sstplsql_createtrigger:
                return createTriggerNode();
            case sstOracleCompoundTriggerBody:
                return compoundTriggerBody();
            case sstplsql_createtypebody:
                return createTypeBody();
            case sstplsql_createtype_placeholder:
                return createType();
            case sst_cursordecl:
                // Only TYPE ... IS REF CURSOR reaches here through newStatement's TYPE branch. A
                // plain CURSOR declaration goes to the shared rule, and the TYPE case falls
                // through to the type readers.
                if (!is("TYPE")) return super.statementRule(stmt);
                // TYPE name IS REF CURSOR, read with the other type declarations
            case sstplsql_recordtypedef:
            case sstplsql_tabletypedef:
            case sstplsql_varraytypedef:
                typeDeclaration(stmt);
                return null;
            case sstoraclecreatelibrary:
                return createLibrary();
            case sstoraclecreatedirectory:
                return createDirectory();
            case sstoraclecreatesequence:
                return createSequence();
            case sstplsql_execimmestmt:
                return executeImmediate();
            case sstplsql_procbasicstmt:
                // The optional EXEC is dropped. The call, whether a name, a dotted name or a name
                // with arguments, is kept as one expression.
                acceptAny("EXEC", "EXECUTE");
                stmt.init(expression());
                return null;
            case sstplsql_forallstmt:
                forall((TPlsqlForallStmt) stmt);
                return null;
            case sstplsql_gotostmt:
                expect("GOTO");
                stmt.init(objectName());
                return null;
            case sstplsql_piperowstmt:
                // PIPE ROW (expr) is checked for form; the piped expression is read and not
                // stored.
                expect("PIPE");
                expect("ROW");
                expect("(");
                expression();
                expect(")");
                return null;
            case sstplsql_pragmadecl:
                expect("PRAGMA");
                identifier();
                if (accept("(")) {
                    expressionList();
                    expect(")");
                }
                return null;
            case sstplsql_sqlstmt:
                // SET TRANSACTION is kept only as tokens up to its ';'.
                skipStatement();
                return null;
            case sst_assignstmt: {
                acceptAny("EXEC", "EXECUTE");
                // plsqlName lets the target be a host variable such as :x or :new.sal. The same
                // target is also set as the left side, wrapped as an expression leaf.
                TObjectName target = assignTarget(plsqlName());
                expect(":=");
                stmt.init(target, expression());
                ((TAssignStmt) stmt).setLeft(leaf(target));
                return null;
            }
            default:
                return super.statementRule(stmt);
        }
    }

    /** Takes the tokens up to the statement's ';'. */
    private void skipStatement() {
        while (peek() != null && !is(";")) pos++;
    }

    /** A name whose first part may be a host variable (:new.sal). */
    protected TObjectName plsqlName() {
        // Without a leading host variable this is the shared dotted name. Otherwise :new.sal
        // becomes a name built from :new and then sal, each part added through init.
        if (peek() == null || peek().tokencode != TBaseType.hostvariable) return objectName();
        TObjectName name = new TObjectName();
        name.init(next());
        while (accept(".")) name.init(identifier());
        return name;
    }

    /**
     * :new.col and :old.col are names; named arguments (name => value) keep their value; c%FOUND,
     * %NOTFOUND, %ROWCOUNT and %ISOPEN are attributes of cursor c (or SQL), not a modulo.
     */
    protected TExpression primary() {
        // Only a host variable followed by '.' is read as a name here; a lone :x goes to the
        // shared primary.
        if (peek() != null && peek().tokencode == TBaseType.hostvariable && peekIs(1, ".")) return leaf(plsqlName());
        // c%ROWCOUNT becomes a leaf naming cursor c. pos += 2 passes over the '%' and the
        // attribute word, so the attribute is not kept, and the leaf spans from c. Other words
        // after '%' fall through to the shared rule.
        if (isIdentifier() && peekIs(1, "%") && peek(2) != null && peek(2).toString().matches("(?i)FOUND|NOTFOUND|ROWCOUNT|ISOPEN")) {
            TSourceToken start = peek();
            TObjectName cursor = new TObjectName(next(), EDbObjectType.cursor);
            pos += 2;
            return mark(leaf(cursor), start);
        }
        return super.primary();
    }

    public TExpression expression() {
        // In f(p => 5) the name p and the arrow are skipped, so only 5 is parsed. This applies
        // wherever an expression begins with name =>.
        if (isIdentifier() && peekIs(1, "=>")) pos += 2;
        return super.expression();
    }

    /** Oracle writes the mode after the name: ( name [IN | OUT | IN OUT] [NOCOPY] type [:= | DEFAULT value], ... ) */
    protected TParameterDeclarationList parameterList() {
        // At least one parameter is read, since a name is required before the first comma test.
        TSourceToken start = expect("(");
        TParameterDeclarationList list = new TParameterDeclarationList();
        do {
            TSourceToken paramStart = peek();
            TObjectName name = objectName();
            int mode = 0;
            // Mode codes are 0 for none, 1 for IN, 2 for OUT and 3 for IN OUT. For example, a IN
            // OUT NOCOPY NUMBER := 0 gives mode 3 with default 0; NOCOPY is accepted and not
            // recorded.
            if (accept("IN")) mode = accept("OUT") ? 3 : 1;
            else if (accept("OUT")) mode = 2;
            accept("NOCOPY");
            TParameterDeclaration parameter = new TParameterDeclaration();
            parameter.init(name, typeName());
            parameter.setMode(mode);
            if (acceptAny("DEFAULT", ":=") != null) parameter.setDefaultValue(expression());
            list.addParameterDeclarationItem(mark(parameter, paramStart));
        } while (accept(","));
        expect(")");
        return mark(list, start);
    }

    /** PL/SQL declarations add subprograms, types, subtypes and pragmas to the shared kinds. */
    protected TStatementSqlNode declaration() {
        // These declarations are read as whole nested statements, so they pass through the same
        // statement selection as top-level code.
        if (isAny("PROCEDURE", "FUNCTION", "TYPE", "SUBTYPE", "PRAGMA")) return nestedStatement();
        return super.declaration();
    }

    /** Declarations up to one of the closers. */
    private TStatementListSqlNode declarationsUntil(String... closers) {
        // Also stops at the end of input. An empty section yields null rather than an empty list,
        // which callers pass on as is.
        TSourceToken start = peek();
        TStatementListSqlNode list = new TStatementListSqlNode();
        while (peek() != null && !isAny(closers)) list.addStatementSqlNode(declaration());
        return list.size() == 0 ? null : mark(list, start);
    }

    // ---- functions and procedures ----

    /**
     * [CREATE [OR REPLACE] [EDITIONABLE]] FUNCTION | PROCEDURE name [(params)] [RETURN type]
     * [options] [IS | AS {call spec | [declarations] BEGIN ... END [name]}]; without IS/AS it is
     * a declaration.
     */
    protected TCreateFunctionSqlNode function(TPlsqlCreateFunction stmt) {
        // FUNCTION f RETURN NUMBER; with no IS/AS gets kind 2, as in a package spec. The other
        // outcomes, a body or a call spec, leave the kind as the statement already holds it.
        TSourceToken start = peek();
        if (accept("CREATE")) {
            if (accept("OR")) expect("REPLACE");
            acceptAny("EDITIONABLE", "NONEDITIONABLE");
        }
        expectAny("FUNCTION", "PROCEDURE");
        TCreateFunctionSqlNode node = new TCreateFunctionSqlNode();
        TObjectName name = objectName();
        // A wrapped unit takes every remaining token. The node keeps only the name and the
        // statement is flagged as wrapped.
        if (accept("WRAPPED")) {
            while (peek() != null) pos++;
            stmt.setWrapped(true);
            node.init(name, null, null);
            return mark(node, start);
        }
        TParameterDeclarationList parameters = is("(") ? parameterList() : null;
        TTypeName returnType = null;
        if (accept("RETURN")) {
            returnType = typeName();
            // AS RESULT after the return type is taken here. Otherwise its AS would be read as the
            // AS that starts the body.
            if (is("AS") && peekIs(1, "RESULT")) pos += 2;
        }
        node.init(name, parameters, returnType);
        functionOptions(node);
        if (acceptAny("IS", "AS") == null) {
            stmt.setKind(2);
            return mark(node, start);
        }
        // After IS/AS, LANGUAGE or EXTERNAL starts a call spec with no body. Anything else is
        // declarations up to BEGIN, then the block, whose end label becomes the unit's label.
        if (isAny("LANGUAGE", "EXTERNAL")) {
            node.setCallSpec(callSpec());
        } else {
            TStatementListSqlNode declarations = declarationsUntil("BEGIN");
            TBlockSqlNode block = block();
            node.setBody(declarations, block.getStmts(), block.getExceptionClause());
            node.setLabelName(block.getEndlabelName());
        }
        return mark(node, start);
    }

    /** AUTHID, DETERMINISTIC, PARALLEL_ENABLE, RESULT_CACHE, PIPELINED, AGGREGATE USING, ACCESSIBLE BY, in any order. */
    private void functionOptions(TCreateFunctionSqlNode node) {
        // Loops until a word is not an option, so options may come in any order and repeat. st is
        // taken before each option so every clause is marked from its own keyword.
        while (true) {
            TSourceToken st = peek();
            if (accept("AUTHID")) {
                TInvokerRightsClause rights = new TInvokerRightsClause();
                rights.init(expectAny("CURRENT_USER", "DEFINER"));
                rights.setStartToken(st);
                node.setInvokerRightsClause(rights);
            } else if (accept("DETERMINISTIC")) {
                node.setDeterministic(true);
            } else if (accept("PARALLEL_ENABLE")) {
                node.setParallelEnableClause(parallelEnable(st));
            } else if (accept("RESULT_CACHE")) {
                TResultCacheClause cache = new TResultCacheClause();
                TObjectNameList relies = null;
                if (accept("RELIES_ON")) {
                    expect("(");
                    // RELIES_ON () gives an empty list, while no RELIES_ON at all leaves it null;
                    // the two cases stay distinct.
                    relies = is(")") ? new TObjectNameList() : objectNameList();
                    expect(")");
                }
                cache.init(relies);
                node.setResultCacheClause(mark(cache, st));
            } else if (acceptAny("PIPELINED", "AGGREGATE") != null) {
                // The USING type is stored only when it follows PIPELINED or AGGREGATE.
                if (accept("USING")) node.setImplementionType(objectName());
            } else if (accept("ACCESSIBLE")) {
                expect("BY");
                // ACCESSIBLE BY (...) is passed over without being recorded, and so is the single
                // value after SHARING =.
                skipParenthesis();
            } else if (accept("SHARING")) {
                expect("=");
                next();
            } else {
                return;
            }
        }
    }

    /** ( PARTITION arg BY {ANY | HASH (cols) | RANGE (cols) | VALUE (col)} [ORDER | CLUSTER arg BY (cols)] ) */
    private TParallelEnableClause parallelEnable(TSourceToken start) {
        // PARALLEL_ENABLE without parentheses still gives a clause, marked from its keyword with
        // nothing set.
        TParallelEnableClause clause = new TParallelEnableClause();
        if (accept("(")) {
            expect("PARTITION");
            TObjectName argument = objectName();
            expect("BY");
            TSourceToken kind = expectAny("ANY", "HASH", "RANGE", "VALUE");
            // ANY takes no column list. HASH, RANGE and VALUE read one, and its columns are
            // stored.
            TObjectNameList columns = kind.toString().equalsIgnoreCase("ANY") ? null : columnList();
            if (acceptAny("ORDER", "CLUSTER") != null) {
                // The ORDER or CLUSTER clause is checked for form and not kept.
                objectName();
                expect("BY");
                columnList();
            }
            expect(")");
            clause.init(argument, kind, columns);
        }
        return mark(clause, start);
    }

    /** LANGUAGE JAVA NAME 'sig' | LANGUAGE C [NAME name] LIBRARY lib ... | EXTERNAL LIBRARY lib [NAME name] ... */
    private TCallSpec callSpec() {
        TSourceToken start = peek();
        // The language token is the word after LANGUAGE, such as JAVA or C, or else the EXTERNAL
        // keyword itself.
        TSourceToken language = accept("LANGUAGE") ? next() : expect("EXTERNAL");
        TConstant declaration = null;
        TObjectName library = null;
        // NAME and LIBRARY may come in either order. The token after NAME is kept as a string
        // constant, and a later repeat overwrites an earlier one.
        while (isAny("NAME", "LIBRARY")) {
            if (next().toString().equalsIgnoreCase("NAME")) declaration = new TConstant(ELiteralType.etString, next());
            else library = objectName();
        }
        // Any further call-spec clauses up to the ';' are passed over.
        skipStatement();
        TCallSpec spec = new TCallSpec();
        spec.init(language, declaration, library);
        return mark(spec, start);
    }

    // ---- packages ----

    /** CREATE [OR REPLACE] PACKAGE [BODY] name [AUTHID ...] IS|AS declarations [BEGIN statements [EXCEPTION ...]] END [name] */
    protected TCreatePackageSqlNode createPackage() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        acceptAny("EDITIONABLE", "NONEDITIONABLE");
        expect("PACKAGE");
        // Kind 1 is a package spec and 2 is a package body.
        int kind = accept("BODY") ? 2 : 1;
        TObjectName name = objectName();
        TCreatePackageSqlNode node = new TCreatePackageSqlNode();
        TSourceToken st = peek();
        if (accept("AUTHID")) {
            TInvokerRightsClause rights = new TInvokerRightsClause();
            rights.init(expectAny("CURRENT_USER", "DEFINER"));
            rights.setStartToken(st);
            node.setInvokerRightsClause(rights);
        }
        if (accept("ACCESSIBLE")) {
            expect("BY");
            skipParenthesis();
        }
        expectAny("IS", "AS");
        // Declarations stop at BEGIN, which opens the initialization block, or at END, when there
        // is none.
        node.init(kind, name, declarationsUntil("BEGIN", "END"));
        if (is("BEGIN")) {
            // block() reads through END and its label, and that one label serves as both label and
            // end label.
            TBlockSqlNode block = block();
            node.setInitialization(block.getStmts(), block.getExceptionClause());
            node.setLabelName(block.getEndlabelName());
            node.setEndlabelName(block.getEndlabelName());
        } else {
            // Without BEGIN, END and an optional name are taken here, and the name fills both
            // labels.
            expect("END");
            if (isIdentifier()) {
                TObjectName end = objectName();
                node.setLabelName(end);
                node.setEndlabelName(end);
            }
        }
        return mark(node, start);
    }

    // ---- triggers ----

    /** COMPOUND TRIGGER [declarations] timing IS BEGIN ... END timing; ... END [name] */
    protected TCompoundTriggerBodyNode compoundTriggerBody() {
        TSourceToken start = expect("COMPOUND");
        expect("TRIGGER");
        // Declarations run until the first timing point or the closing END.
        TStatementListSqlNode declarations = declarationsUntil("BEFORE", "AFTER", "INSTEAD", "END");
        TPTNodeList<TTimingPoint> points = new TPTNodeList<TTimingPoint>();
        while (isAny("BEFORE", "AFTER", "INSTEAD")) {
            TSourceToken pointStart = peek();
            TTimingPoint.ETimingPoint timing;
            if (accept("INSTEAD")) {
                expect("OF");
                expect("EACH");
                expect("ROW");
                timing = TTimingPoint.ETimingPoint.insteadOfEachRow;
            } else {
                // BEFORE EACH ROW gives beforeEachRow and AFTER STATEMENT gives afterStatement:
                // EACH selects ROW, and its absence requires STATEMENT.
                boolean before = next().toString().equalsIgnoreCase("BEFORE");
                boolean row = accept("EACH");
                expect(row ? "ROW" : "STATEMENT");
                timing = before ? (row ? TTimingPoint.ETimingPoint.beforeEachRow : TTimingPoint.ETimingPoint.beforeStatement)
                        : (row ? TTimingPoint.ETimingPoint.afterEachRow : TTimingPoint.ETimingPoint.afterStatement);
            }
            expect("IS");
            TBlockSqlNode block = block();
            while (acceptAny("OF", "EACH", "ROW", "STATEMENT") != null) ;
            accept(";");
            TTimingPoint point = new TTimingPoint();
            point.init(timing, block.getStmts(), block.getExceptionClause());
            points.addElement(mark(point, pointStart));
        }
        expect("END");
        // The trigger name after the final END is read and not kept.
        if (isIdentifier()) objectName();
        TCompoundTriggerBodyNode node = new TCompoundTriggerBodyNode();
        node.init(declarations, points);
        return mark(node, start);
    }

    // ---- types ----

    /**
     * CREATE [OR REPLACE] TYPE name [FORCE] [OID '...'] [AUTHID ...] [IS | AS {OBJECT (attributes,
     * methods) | TABLE OF type | VARRAY (n) OF type} | UNDER supertype (...)] [[NOT] FINAL]
     * [[NOT] INSTANTIABLE]; a type without a body is incomplete.
     */
    protected TParseTreeNode createType() {
        // Returns either a TPlsqlCreateType or, for TABLE OF and VARRAY forms, a collection
        // statement. Start and end tokens are set by hand on both because they are statements, not
        // marked nodes.
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        acceptAny("EDITIONABLE", "NONEDITIONABLE");
        expect("TYPE");
        TObjectName name = objectName();
        accept("FORCE");
        // OID and AUTHID each take one following token, which is not kept.
        if (accept("OID")) next();
        if (accept("AUTHID")) next();
        TPlsqlCreateType object = new TPlsqlCreateType(vendor);
        object.init(name);
        if (acceptAny("IS", "AS") != null) {
            if (!is("OBJECT")) {
                // Anything other than OBJECT, VARRAY or VARYING is read as TABLE OF.
                TCustomSqlStatement collection = isAny("VARRAY", "VARYING") ? new TPlsqlVarrayTypeDefStmt(vendor)
                        : new TPlsqlTableTypeDefStmt(vendor);
                collectionType(collection, name);
                typeModifiers();
                collection.setStartToken(start);
                collection.setEndToken(previous());
                return collection;
            }
            next();
            object.setAttributes(typeSpecBody());
        } else if (accept("UNDER")) {
            // The supertype after UNDER is read and not recorded; only the attribute list is kept.
            objectName();
            object.setAttributes(typeSpecBody());
        } else {
            // CREATE TYPE t; with no body gets kind 5.
            object.setKind(5);
        }
        typeModifiers();
        object.setStartToken(start);
        object.setEndToken(previous());
        return object;
    }

    /**
     * Takes any run of [NOT] FINAL | INSTANTIABLE | PERSISTABLE. The loop ends at the first NOT or
     * word that is not followed by one of them.
     */
    private void typeModifiers() {
        while (true) {
            accept("NOT");
            if (acceptAny("FINAL", "INSTANTIABLE", "PERSISTABLE") == null) return;
        }
    }

    /** ( attr type, ..., [methods] ): the attributes; method specs are passed over. */
    private TTypeAttributeList typeSpecBody() {
        TSourceToken start = expect("(");
        TTypeAttributeList attributes = new TTypeAttributeList();
        do {
            // continue in a do-while still evaluates the comma test, so a method spec followed by
            // ',' carries on to the next item.
            if (methodPrefix()) {
                nestedStatement();
                continue;
            }
            TSourceToken attributeStart = peek();
            TColumnDefinition attribute = new TColumnDefinition();
            // Attributes are stored as column definitions holding a name and a type.
            attribute.init(objectName(), typeName());
            attributes.addTypeAttribute(mark(attribute, attributeStart));
        } while (accept(","));
        expect(")");
        return mark(attributes, start);
    }

    /** Passes over [NOT] OVERRIDING | FINAL | INSTANTIABLE, MAP | ORDER, MEMBER | STATIC | CONSTRUCTOR before a method. */
    private boolean methodPrefix() {
        // Looks ahead from pos and moves it only when at least one prefix word is followed by
        // FUNCTION or PROCEDURE. For MEMBER FUNCTION f, pos ends on FUNCTION and the result is
        // true. For an attribute MAP NUMBER, the scan stops at NUMBER and pos is unchanged. Whole
        // tokens must match, so order_no is not a prefix.
        int i = pos;
        while (i < tokens.size() && tokens.get(i).toString().matches("(?i)NOT|OVERRIDING|FINAL|INSTANTIABLE|MAP|ORDER|MEMBER|STATIC|CONSTRUCTOR")) i++;
        if (i == pos || i >= tokens.size() || !tokens.get(i).toString().matches("(?i)FUNCTION|PROCEDURE")) return false;
        pos = i;
        return true;
    }

    /** CREATE [OR REPLACE] TYPE BODY name IS|AS {[MAP|ORDER] MEMBER|STATIC|CONSTRUCTOR subprogram}... END */
    protected TPlsqlCreateTypeBody createTypeBody() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        acceptAny("EDITIONABLE", "NONEDITIONABLE");
        expect("TYPE");
        expect("BODY");
        TObjectName name = objectName();
        expectAny("IS", "AS");
        TStatementListSqlNode members = new TStatementListSqlNode();
        while (peek() != null && !is("END")) {
            TSourceToken member = peek();
            // The prefix result is ignored here. Every member must still read as a nested
            // statement.
            methodPrefix();
            TStatementSqlNode method = nestedStatement();
            // The statement's start is moved back to the prefix, so a method spans MEMBER or
            // STATIC as well.
            method.getStmt().setStartToken(member);
            members.addStatementSqlNode(method);
        }
        expect("END");
        TPlsqlCreateTypeBody body = new TPlsqlCreateTypeBody(vendor);
        body.init(name, members);
        body.setStartToken(start);
        body.setEndToken(previous());
        return body;
    }

    /**
     * TYPE name IS RECORD (fields) | TABLE OF type [NOT NULL] [INDEX BY type] | VARRAY (n) OF type
     * [NOT NULL] | REF CURSOR [RETURN type], and SUBTYPE name IS type [NOT NULL], filling stmt.
     */
    private void typeDeclaration(TCustomSqlStatement stmt) {
        // For SUBTYPE small IS PLS_INTEGER RANGE 0 .. 9 NOT NULL, the base type, range and NOT
        // NULL are read and discarded, and stmt is not initialised.
        boolean subtype = expectAny("TYPE", "SUBTYPE").toString().equalsIgnoreCase("SUBTYPE");
        TObjectName name = objectName();
        expectAny("IS", "AS");
        if (subtype) {
            typeName();
            if (accept("RANGE")) {
                additive();
                expect("..");
                additive();
            }
            if (accept("NOT")) expect("NULL");
        } else if (stmt instanceof TPlsqlRecordTypeDefStmt) {
            expect("RECORD");
            TSourceToken start = expect("(");
            // Record fields reuse parameter declarations to hold a name, a type and a default. NOT
            // NULL is accepted and not stored.
            TParameterDeclarationList fields = new TParameterDeclarationList();
            do {
                TSourceToken fieldStart = peek();
                TParameterDeclaration field = new TParameterDeclaration();
                field.init(objectName(), typeName());
                if (accept("NOT")) expect("NULL");
                if (acceptAny("DEFAULT", ":=") != null) field.setDefaultValue(expression());
                fields.addParameterDeclarationItem(mark(field, fieldStart));
            } while (accept(","));
            expect(")");
            stmt.init(name, mark(fields, start));
        } else if (stmt instanceof TCursorDeclStmt) {
            expect("REF");
            expect("CURSOR");
            TCursorDeclStmt cursor = (TCursorDeclStmt) stmt;
            // TYPE c IS REF CURSOR [RETURN t] fills the cursor statement with its type name and
            // optional row type.
            cursor.setKind(TCursorDeclStmt.kind_ref_cursor_type_definition);
            cursor.setCursorTypeName(name);
            if (accept("RETURN")) cursor.setRowtype(typeName());
        } else {
            collectionType(stmt, name);
        }
    }

    /** TABLE OF type [NOT NULL] [INDEX BY type] | VARRAY | VARYING ARRAY (n) OF type [NOT NULL] */
    private void collectionType(TCustomSqlStatement stmt, TObjectName name) {
        TConstant limit = null;
        if (accept("TABLE")) {
            expect("OF");
        } else {
            if (accept("VARYING")) expect("ARRAY");
            else expect("VARRAY");
            expect("(");
            // Only VARRAY carries a limit: VARRAY(10) OF NUMBER gives limit 10. TABLE OF leaves it
            // null.
            limit = numberConstant();
            expect(")");
            expect("OF");
        }
        stmt.init(name, typeName());
        // Both tokens are checked before any is taken, so a NOT not followed by NULL stays in
        // place.
        boolean notNull = is("NOT") && peekIs(1, "NULL");
        if (notNull) pos += 2;
        if (stmt instanceof TPlsqlVarrayTypeDefStmt) {
            ((TPlsqlVarrayTypeDefStmt) stmt).setSizeLimit(limit);
            ((TPlsqlVarrayTypeDefStmt) stmt).setNotNull(notNull);
        } else {
            // Any stmt that is not a varray must be a table type definition for this cast.
            TPlsqlTableTypeDefStmt table = (TPlsqlTableTypeDefStmt) stmt;
            table.setNotNull(notNull);
            if (accept("INDEX")) {
                expect("BY");
                table.setIndexByDataType(typeName());
            }
        }
    }

    // ---- other CREATE statements ----

    /** CREATE [OR REPLACE] LIBRARY name IS|AS 'file' [AGENT 'db_link'] */
    protected TOracleCreateLibrarySqlNode createLibrary() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        acceptAny("EDITIONABLE", "NONEDITIONABLE");
        expect("LIBRARY");
        TObjectName name = objectName();
        expectAny("IS", "AS");
        // The file and the optional agent must be string literals, and each is kept wrapped as a
        // name.
        TObjectName file = tokenName(expectCode(TBaseType.sconst));
        TObjectName agent = accept("AGENT") ? tokenName(expectCode(TBaseType.sconst)) : null;
        TOracleCreateLibrarySqlNode node = new TOracleCreateLibrarySqlNode();
        node.init(name, file, agent);
        return mark(node, start);
    }

    /** CREATE [OR REPLACE] DIRECTORY name [SHARING = ...] AS 'path' */
    protected TCreateDirectorySqlNode createDirectory() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        expect("DIRECTORY");
        TObjectName name = objectName();
        if (accept("SHARING")) {
            // SHARING = takes one value token, which is not recorded.
            expect("=");
            next();
        }
        expect("AS");
        TCreateDirectorySqlNode node = new TCreateDirectorySqlNode();
        node.init(name, new TConstant(ELiteralType.etString, expectCode(TBaseType.sconst)));
        return mark(node, start);
    }

    /**
     * Each listed word is accepted on its own, which is why BY, WITH and = appear. INCREMENT BY 5
     * reads INCREMENT, then BY followed by its number.
     */
    private static final String[] SEQUENCE_OPTIONS = {"INCREMENT", "BY", "START", "WITH", "MAXVALUE", "NOMAXVALUE",
            "MINVALUE", "NOMINVALUE", "CYCLE", "NOCYCLE", "CACHE", "NOCACHE", "ORDER", "NOORDER", "KEEP", "NOKEEP",
            "SCALE", "NOSCALE", "EXTEND", "NOEXTEND", "SESSION", "GLOBAL", "SHARD", "NOSHARD", "SHARING", "=",
            "METADATA", "DATA", "NONE"};

    /** CREATE SEQUENCE name [AS type] [INCREMENT BY n | START WITH n | [NO]MAXVALUE n | [NO]CYCLE | [NO]CACHE n | ...] */
    protected TCreateSequenceSqlNode createSequence() {
        TSourceToken start = expect("CREATE");
        expect("SEQUENCE");
        TCreateSequenceSqlNode node = new TCreateSequenceSqlNode();
        // Only the name and the optional AS type are stored; the options are checked and dropped.
        node.init(objectName(), accept("AS") ? typeName() : null);
        while (peek() != null && !is(";")) {
            // After BY, WITH, MAXVALUE, MINVALUE or CACHE comes a number with an optional sign.
            // INCREMENT BY -1 reads INCREMENT, then BY, '-' and 1. A word not in the list ends
            // parsing with an expectAny failure.
            if (expectAny(SEQUENCE_OPTIONS).toString().matches("(?i)BY|WITH|MAXVALUE|MINVALUE|CACHE")) {
                acceptAny("-", "+");
                numberConstant();
            }
        }
        return mark(node, start);
    }

    // ---- PL/SQL statements ----

    /** EXECUTE IMMEDIATE expr [[BULK COLLECT] INTO targets] [USING [IN|OUT|IN OUT] arg, ...] [RETURN[ING] INTO names] */
    protected TExecImmeNode executeImmediate() {
        TSourceToken start = expect("EXECUTE");
        expect("IMMEDIATE");
        TExpression sql = expression();
        TDummy into = null, bind = null, returns = null;
        // An optional BULK COLLECT is taken before INTO, and again before the RETURNING INTO list.
        bulkCollect();
        if (accept("INTO")) {
            into = new TDummy();
            // INTO, USING and RETURNING lists each ride in a TDummy's list1. A clause that is
            // absent stays null.
            into.list1 = expressionList();
        }
        if (accept("USING")) {
            TBindArgumentList arguments = new TBindArgumentList();
            do {
                // Bind modes IN, OUT and IN OUT are accepted and not stored; only the argument
                // expressions are kept.
                if (accept("IN")) accept("OUT");
                else accept("OUT");
                arguments.addBindArgument(expression());
            } while (accept(","));
            bind = new TDummy();
            bind.list1 = arguments;
        }
        if (acceptAny("RETURNING", "RETURN") != null) {
            bulkCollect();
            expect("INTO");
            returns = new TDummy();
            TObjectNameList names = new TObjectNameList();
            // Return targets go through plsqlName, so host variables such as :id are allowed.
            do names.addObjectName(plsqlName()); while (accept(","));
            returns.list1 = names;
        }
        TExecImmeNode node = new TExecImmeNode();
        node.init(sql, into, bind, returns);
        return mark(node, start);
    }

    /** FORALL i IN {lower .. upper | INDICES OF coll [BETWEEN lower AND upper] | VALUES OF coll} [SAVE EXCEPTIONS] statement */
    private void forall(TPlsqlForallStmt stmt) {
        expect("FORALL");
        TObjectName index = objectName();
        expect("IN");
        TDummy bounds = new TDummy();
        // INDICES or VALUES counts as a keyword only when OF follows, so a bound expression
        // starting with a column named VALUES still reads as a range.
        if (isAny("INDICES", "VALUES") && peekIs(1, "OF")) {
            // int1 holds the bound kind, node1 the collection, and node2/node3 the lower and upper
            // bounds. For FORALL i IN 1 .. n, the kind is normal with node2 = 1 and node3 = n.
            bounds.int1 = next().toString().equalsIgnoreCase("INDICES") ? TPlsqlForallStmt.bound_clause_kind_indices_of
                    : TPlsqlForallStmt.bound_clause_kind_values_of;
            // Passes over the OF already checked by lookahead.
            pos++;
            bounds.node1 = objectName();
            if (accept("BETWEEN")) {
                bounds.node2 = additive();
                expect("AND");
                bounds.node3 = additive();
            }
        } else {
            bounds.int1 = TPlsqlForallStmt.bound_clause_kind_normal;
            bounds.node2 = additive();
            expect("..");
            bounds.node3 = additive();
        }
        // SAVE EXCEPTIONS is accepted and not recorded.
        if (accept("SAVE")) expect("EXCEPTIONS");
        stmt.setBoundsClause(bounds);
        // The DML statement that FORALL repeats is read as a nested statement and stored with the
        // index name.
        stmt.init(index, nestedStatement());
    }
}
