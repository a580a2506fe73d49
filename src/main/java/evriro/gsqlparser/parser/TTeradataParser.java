package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.teradata.*;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TEndTran;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.teradata.*;

/**
 * The Teradata grammar: its own statements (procedures, macros, triggers, USING and LOCKING
 * modifiers, EXEC, GIVE, ABORT, COLLECT STATISTICS, ...), the short forms SEL, INS, UPD, DEL,
 * BT and ET, and SELECT's QUALIFY, SAMPLE and EXPAND ON clauses and TD_UNPIVOT in FROM.
 */
public class TTeradataParser extends TBlockParser {

    /** Short forms and the words the shared rules expect for them. */
    private static final String[][] SHORT_FORMS = {{"SEL", "SELECT"}, {"INS", "INSERT"}, {"UPD", "UPDATE"}, {"DEL", "DELETE"}};

    public TTeradataParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("END TRANSACTION", TEndTran::new);
        statement("ET", TEndTran::new);
        statement("END QUERY? LOGGING", TTeradataEndLogging::new);
        statement("BT", TUnknownSqlStatement::new);
        statement("SEL", TSelectSqlStatement::new);
        statement("INS", TInsertSqlStatement::new);
        statement("UPD", TUpdateSqlStatement::new);
        statement("DEL", TDeleteSqlStatement::new);
        statement("CREATE|REPLACE PROCEDURE", TTeradataCreateProcedure::new);
        statement("CREATE|REPLACE TRIGGER", TTeradataCreateTrigger::new);
        statement("CREATE|REPLACE MACRO", TTeradataCreateMacro::new);
        statement("REPLACE RECURSIVE? VIEW", TCreateViewSqlStatement::new);
        statement("CREATE UNIQUE? HASH? INDEX", TTeradataCreateIndex::new);
        statement("CREATE|REPLACE|MODIFY JOIN|PROFILE|ROLE|AUTHORIZATION|ZONE|MAP|REPLICATION|FUNCTION|CAST|ORDERING|TRANSFORM|METHOD",
                TTeradataNotImplement::new);
        statement("USING", TTeradataUsing::new);
        statement("LOCKING|LOCK", TTeradataLock::new);
        statement("EXEC|EXECUTE", TTeradataExecute::new);
        statement("GIVE", TTeradataGive::new);
        statement("GRANT", TTeradataGrant::new);
        statement("ROLLBACK", TTeradataRollback::new);
        statement("ABORT", TTeradataAbort::new);
        statement("SET ROLE", TTeradataSetRole::new);
        statement("SET SESSION", TTeradataSetSession::new);
        statement("SS", TTeradataSetSession::new);
        statement("SET TIME ZONE", TTeradataSetTimezone::new);
        statement("COLLECT SUMMARY? STATISTICS|STATS|STAT", TTeradataCollectStatistics::new);
        statement("DROP JOIN|HASH|ERROR|AUTHORIZATION|REPLICATION|ZONE|MAP", TTeradataDropDbObject::new);
        statement("HELP|DATABASE|CHECKPOINT|DUMP|INITIATE|MODIFY|DIAGNOSTIC|LEAVE|ITERATE|SIGNAL|RESIGNAL", TTeradataStmtStub::new);
        statement("BEGIN QUERY? LOGGING", TTeradataStmtStub::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        if (stmt instanceof TTeradataStmtStub || stmt instanceof TTeradataNotImplement
                || stmt instanceof TTeradataEndLogging || stmt instanceof TTeradataSetSession) {
            TSourceToken start = next();
            skipRest();
            return mark(new TDummy(), start);
        }
        if (stmt instanceof TTeradataGrant) return grantNode();
        if (stmt instanceof TTeradataAbort || stmt instanceof TTeradataRollback) return abort();
        if (stmt instanceof TTeradataCreateMacro) return createMacro();
        if (stmt instanceof TTeradataCollectStatistics) return collectStatistics();
        if (stmt instanceof TTeradataCreateIndex) return createIndex(stmt);
        if (stmt instanceof TEndTran) {
            if (accept("END")) expect("TRANSACTION");
            else expect("ET");
            return null;
        }
        if (stmt.getClass() == TUnknownSqlStatement.class) {
            // BT or BEGIN TRANSACTION nested in a body; other unknown text is no statement there
            if (accept("BEGIN")) expectAny("TRANSACTION", "TRAN", "WORK");
            else expect("BT");
            return null;
        }
        switch (stmt.sqlstatementtype) {
            case sstteradatacreateprocedure:
                return createProcedure();
            case sstteradatacreatetrigger:
                return createTrigger();
            case sstteradatausing: {
                TSourceToken start = expect("USING");
                expect("(");
                TColumnDefinitionList columns = new TColumnDefinitionList();
                do {
                    columns.addColumn(columnDefinition());
                } while (accept(","));
                expect(")");
                TTeradataUsingSqlNode node = new TTeradataUsingSqlNode();
                node.init(columns, nestedStatement());
                return mark(node, start);
            }
            case sstteradatalock:
                return locking();
            case sstteradataexecute:
                return execute();
            case sstteradatagive: {
                TSourceToken start = expect("GIVE");
                TObjectName db = objectName();
                expect("TO");
                TTeradataGiveSqlNode node = new TTeradataGiveSqlNode();
                node.init(db, objectName());
                return mark(node, start);
            }
            case sstteradatasetrole:
                expect("SET");
                expect("ROLE");
                valueToken();
                return null;
            case sstteradatasettimezone:
                expect("SET");
                expect("TIME");
                expect("ZONE");
                valueToken();
                skipRest();
                return null;
            case sstteradatadropdbobject: {
                TSourceToken start = expect("DROP");
                next();
                acceptAny("INDEX", "TABLE", "GROUP");
                accept("FOR");
                TDummy node = new TDummy();
                node.node1 = objectName();
                skipRest();
                return mark(node, start);
            }
            default:
                return super.statementRule(stmt);
        }
    }

    // ---- short forms ----

    private static String longForm(TSourceToken st) {
        if (st == null) return null;
        for (String[] form : SHORT_FORMS) {
            if (st.toString().equalsIgnoreCase(form[0])) return form[1];
        }
        return null;
    }

    /** SEL, INS, UPD and DEL match the words SELECT, INSERT, UPDATE and DELETE of the shared rules. */
    protected boolean isAny(String... words) {
        if (super.isAny(words)) return true;
        String full = longForm(peek());
        for (int i = 0; full != null && i < words.length; i++) {
            if (full.equalsIgnoreCase(words[i])) return true;
        }
        return false;
    }

    protected boolean is(String word) {
        return isAny(word);
    }

    protected boolean peekIs(int ahead, String word) {
        return super.peekIs(ahead, word) || word.equalsIgnoreCase(longForm(peek(ahead)));
    }

    // ---- names, types, queries ----

    /** Also host variables (SELECT ... INTO :v). */
    protected TObjectNameList objectNameList() {
        if (peek() == null || peek().tokencode != TBaseType.hostvariable) return super.objectNameList();
        TSourceToken start = peek();
        TObjectNameList list = new TObjectNameList();
        do {
            if (peek() != null && peek().tokencode == TBaseType.hostvariable) list.addObjectName(tokenName(next()));
            else list.addObjectName(objectName());
        } while (accept(","));
        return mark(list, start);
    }

    /** A type with its [NOT] CASESPECIFIC attributes; FORMAT and TITLE follow it. */
    protected TTypeName typeName() {
        TTypeName type = super.typeName();
        while (is("NOT") && peekIs(1, "CASESPECIFIC") || isAny("CASESPECIFIC", "UPPERCASE")) {
            accept("NOT");
            pos++;
        }
        return type;
    }

    /** FORMAT 'x' and TITLE 'x', a comma allowed between them. */
    protected TPTNodeList<TDatatypeAttribute> datatypeAttributes() {
        TPTNodeList<TDatatypeAttribute> attributes = null;
        while (isAny("FORMAT", "TITLE") || attributes != null && is(",") && (peekIs(1, "FORMAT") || peekIs(1, "TITLE"))) {
            accept(",");
            TSourceToken st = next();
            TDatatypeAttribute attribute = new TDatatypeAttribute();
            attribute.init(st, new TConstant(ELiteralType.etString, expectCode(TBaseType.sconst)));
            if (attributes == null) attributes = new TPTNodeList<TDatatypeAttribute>();
            attributes.addElement(mark(attribute, st));
        }
        return attributes;
    }

    /** column (FORMAT 'x'): the column's conversion, not a call. */
    protected TFunctionCall functionCall(TObjectName name) {
        return isAttributes() ? formatted(leaf(name)) : super.functionCall(name);
    }

    /** Also expr (FORMAT 'x') after any operand. */
    protected TExpression unary() {
        TExpression expr = super.unary();
        while (isAttributes()) expr = leaf(formatted(expr));
        return expr;
    }

    private boolean isAttributes() {
        return is("(") && (peekIs(1, "FORMAT") || peekIs(1, "TITLE"));
    }

    /** ( FORMAT 'x' ... ) converts the operand: a cast with no name and no type, holding the attributes. */
    private TFunctionCall formatted(TExpression operand) {
        pos++;
        TFunctionCall cast = cast(null, operand, null);
        expect(")");
        return mark(cast, operand.getStartToken());
    }

    /** Also INSERT [INTO] table (values), Teradata's VALUES-less form. */
    protected TInsertSqlNode insertNode() {
        int saved = pos;
        if (is("INSERT")) {
            TSourceToken start = next();
            accept("INTO");
            TFromTable target = isIdentifier() ? targetTable() : null;
            int values = pos;
            if (target != null && is("(")) {
                skipParenthesis();
                if (peek() == null || is(";")) {
                    pos = values;
                    TInsertSqlNode node = new TInsertSqlNode();
                    node.setInsertToken(start);
                    node.init(target, null, valuesRows());
                    return mark(node, start);
                }
            }
        }
        pos = saved;
        return super.insertNode();
    }

    /** SET as shared, and SET QUERY_BAND = 'pairs' [UPDATE] FOR SESSION [VOLATILE] | TRANSACTION. */
    protected TSetSqlNode setNode() {
        TSetSqlNode node = super.setNode();
        accept("UPDATE");
        if (accept("FOR")) {
            expectAny("SESSION", "TRANSACTION");
            accept("VOLATILE");
        }
        return mark(node, node.getStartToken());
    }

    /** DELETE [FROM] table ALL deletes every row. */
    protected TDeleteSqlNode deleteNode() {
        TDeleteSqlNode node = super.deleteNode();
        if (accept("ALL")) node.setEndToken(previous());
        return node;
    }

    protected TAliasClause aliasClause(boolean columns) {
        if (isAny("EXPAND", "SAMPLE", "BY", "DO", "ALL")) return null;
        return super.aliasClause(columns);
    }

    /** The shared query block, then [QUALIFY cond] [SAMPLE n, ...] [EXPAND ON ...]. */
    protected TSelectSqlNode querySpecification() {
        TSelectSqlNode node = super.querySpecification();
        if (accept("QUALIFY")) expression();
        if (accept("SAMPLE")) expressionList();
        if (is("EXPAND")) node.expandOnClause = expandOn();
        return mark(node, node.getStartToken());
    }

    /** EXPAND ON expr [AS alias] [BY INTERVAL ... | BY ANCHOR [PERIOD] name [AT time]] [FOR period]. */
    private TExpandOnClause expandOn() {
        TSourceToken start = expect("EXPAND");
        expect("ON");
        TExpandOnClause clause = new TExpandOnClause();
        clause.init(expression(), aliasClause(false));
        if (accept("BY")) {
            TDummy by = new TDummy();
            if (accept("ANCHOR")) {
                accept("PERIOD");
                by.int1 = 2;
                by.node1 = objectName();
                if (accept("AT")) clause.setTimeLiteral(primary().getConstantOperand());
            } else {
                by.int1 = 1;
                by.node1 = expression();
            }
            clause.setByClause(by);
        }
        if (accept("FOR")) clause.setPeriodExpression(expression());
        return mark(clause, start);
    }

    /** [TD_SYSFNLIB.]TD_UNPIVOT (ON table USING VALUE_COLUMNS(..) UNPIVOT_COLUMN(..) COLUMN_LIST(..) [COLUMN_ALIAS_LIST(..)]) [alias]. */
    protected TFromTable tablePrimary() {
        int at = is("TD_SYSFNLIB") && peekIs(1, ".") ? 2 : 0;
        if (!peekIs(at, "TD_UNPIVOT") || !peekIs(at + 1, "(")) return super.tablePrimary();
        TSourceToken start = peek();
        pos += at + 2;
        expect("ON");
        TFromTable source = super.tablePrimary();
        expect("USING");
        TConstantList[] lists = new TConstantList[4];
        String[] names = {"VALUE_COLUMNS", "UNPIVOT_COLUMN", "COLUMN_LIST", "COLUMN_ALIAS_LIST"};
        while (!is(")")) {
            String word = identifier().toString();
            expect("(");
            TConstantList list = new TConstantList();
            do {
                // the value token, which names the linked column, is the text within the quotes
                TSourceToken st = expectCode(TBaseType.sconst);
                TSourceToken name = new TSourceToken(st.toString().substring(1, st.toString().length() - 1));
                name.tokencode = TBaseType.ident;
                name.lineNo = st.lineNo;
                name.columnNo = st.columnNo + 1;
                TConstant constant = new TConstant(ELiteralType.etString, st);
                constant.setValueToken(name);
                list.addConstant(constant);
            } while (accept(","));
            expect(")");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equalsIgnoreCase(word)) lists[i] = list;
            }
        }
        expect(")");
        if (lists[0] == null || lists[1] == null || lists[2] == null) throw error();
        TTDUnpivot unpivot = new TTDUnpivot();
        if (lists[3] == null) unpivot.init(source, lists[0], lists[1], lists[2]);
        else unpivot.init(source, lists[0], lists[1], lists[2], lists[3]);
        TFromTable table = new TFromTable();
        table.init(mark(unpivot, start));
        table.setAliasClause(aliasClause(true));
        return mark(table, start);
    }

    // ---- blocks ----

    /** DECLARE EXIT|CONTINUE HANDLER FOR conditions statement, as a stub holding its statement; else the shared kinds. */
    protected TStatementSqlNode declaration() {
        TSourceToken start = peek();
        if (!isHandlerDeclaration()) return super.declaration();
        TTeradataStmtStub handler = new TTeradataStmtStub(vendor);
        handler.rootNode = handlerDeclaration();
        return wrap(handler, start);
    }

    /** CREATE|REPLACE PROCEDURE name (parameters) [options] body statement. */
    private TCreateProcedureSqlNode createProcedure() {
        TSourceToken start = expectAny("CREATE", "REPLACE");
        expect("PROCEDURE");
        TObjectName name = objectName();
        TParameterDeclarationList parameters = is("(") ? parameterList() : null;
        while (isAny("DYNAMIC", "RESULT", "SETS", "SQL", "SECURITY", "CREATOR", "DEFINER", "INVOKER", "OWNER")
                || peek() != null && peek().tokencode == TBaseType.iconst) {
            pos++;
        }
        TStatementListSqlNode body = new TStatementListSqlNode();
        body.addStatementSqlNode(nestedStatement());
        TCreateProcedureSqlNode node = new TCreateProcedureSqlNode();
        node.init(name, parameters, body);
        return mark(node, start);
    }

    /** CREATE|REPLACE MACRO name [(parameters)] AS ( statements ). */
    private TTeradataCreateMacroSqlNode createMacro() {
        TSourceToken start = expectAny("CREATE", "REPLACE");
        expect("MACRO");
        TObjectName name = objectName();
        TParameterDeclarationList parameters = is("(") ? parameterList() : null;
        expect("AS");
        expect("(");
        TStatementListSqlNode body = statementList(")");
        expect(")");
        TTeradataCreateMacroSqlNode node = new TTeradataCreateMacroSqlNode();
        node.init(name, body, parameters);
        return mark(node, start);
    }

    /**
     * CREATE|REPLACE TRIGGER name [ENABLED|DISABLED] BEFORE|AFTER INSERT|DELETE|UPDATE [OF (cols)] ON table
     * [ORDER n] [REFERENCING ...] [FOR EACH ROW|STATEMENT] [WHEN (cond)] (statements) | statement.
     */
    private TParseTreeNode createTrigger() {
        TSourceToken start = expectAny("CREATE", "REPLACE");
        expect("TRIGGER");
        TDummy node = new TDummy();
        node.node1 = objectName();
        acceptAny("ENABLED", "DISABLED");
        if (accept("INSTEAD")) expect("OF");
        else expectAny("BEFORE", "AFTER");
        expectAny("INSERT", "DELETE", "UPDATE");
        if (accept("OF")) {
            if (is("(")) columnList();
            else objectNameList();
        }
        expect("ON");
        node.node2 = objectName();
        if (accept("ORDER")) next();
        if (accept("REFERENCING")) {
            while (isAny("OLD", "NEW", "OLD_TABLE", "NEW_TABLE", "OLD_NEW_TABLE")) {
                pos++;
                acceptAny("ROW", "TABLE");
                accept("AS");
                identifier();
                if (is("(")) columnList();
            }
        }
        if (accept("FOR")) {
            expect("EACH");
            expectAny("ROW", "STATEMENT");
        }
        if (accept("WHEN")) expression();
        if (is("(") && !peekIs(1, "SELECT")) {
            pos++;
            node.list1 = statementList(")");
            expect(")");
        } else {
            node.node3 = nestedStatement();
        }
        return mark(node, start);
    }

    /** A lock clause, then [request]. */
    private TTeradataLockSqlNode locking() {
        TSourceToken start = peek();
        TTeradataLockClause clause = lockClause();
        TTeradataLockSqlNode node = new TTeradataLockSqlNode();
        node.init(clause, peek() == null || is(";") ? null : nestedStatement());
        return mark(node, start);
    }

    private static final String[] LOCK_MODES = {"ACCESS", "READ", "WRITE", "EXCLUSIVE", "SHARE", "CHECKSUM", "LOAD"};

    /** LOCKING|LOCK [DATABASE|TABLE|VIEW|ROW] [name] [FOR|IN] mode [OVERRIDE] [MODE] [NOWAIT] */
    private TTeradataLockClause lockClause() {
        TSourceToken start = expectAny("LOCKING", "LOCK");
        TSourceToken kind = acceptAny("DATABASE", "TABLE", "VIEW", "ROW");
        TObjectName name = !isAny("FOR", "IN") && !isAny(LOCK_MODES) ? objectName() : null;
        acceptAny("FOR", "IN");
        TSourceToken mode = expectAny(LOCK_MODES);
        accept("OVERRIDE");
        accept("MODE");
        accept("NOWAIT");
        TTeradataLockClause clause = new TTeradataLockClause();
        clause.init(kind, name, mode);
        return mark(clause, start);
    }

    /** A view's query may begin with a LOCKING modifier, which no field keeps. */
    public TSelectSqlNode query() {
        if (isAny("LOCKING", "LOCK")) lockClause();
        return super.query();
    }

    /** EXEC|EXECUTE macro [( [name =] value, ... )]. */
    private TExecuteSqlNode execute() {
        TSourceToken start = expectAny("EXEC", "EXECUTE");
        TObjectName macro = objectName();
        TExecParameterList parameters = null;
        if (accept("(")) {
            parameters = new TExecParameterList();
            while (!is(")")) {
                TSourceToken paramStart = peek();
                TObjectName name = null;
                if (isIdentifier() && peekIs(1, "=")) {
                    name = objectName();
                    pos++;
                }
                TExecParameter parameter = new TExecParameter();
                parameter.init(expression(), name);
                parameters.addExecParameter(mark(parameter, paramStart));
                if (!accept(",")) break;
            }
            expect(")");
        }
        TExecuteSqlNode node = new TExecuteSqlNode();
        node.init(macro, parameters, null);
        return mark(node, start);
    }

    /** ABORT|ROLLBACK [WORK] ['message'] [FROM tables] [WHERE condition]. */
    private TAbortSqlNode abort() {
        TSourceToken start = expectAny("ABORT", "ROLLBACK");
        accept("WORK");
        TAbortSqlNode node = new TAbortSqlNode();
        if (peek() != null && peek().tokencode == TBaseType.sconst) node.init(next());
        if (accept("FROM")) node.setFromTableList(fromTableList());
        if (is("WHERE")) node.setWhereClause(whereClause());
        return mark(node, start);
    }

    /**
     * COLLECT [SUMMARY] STATISTICS|STATS [USING ...] [items] ON [TEMPORARY] table [items] [FROM [TEMPORARY] table
     * [COLUMN ...]]; an item is [UNIQUE] INDEX (cols)|name or COLUMN (cols)|name, [AS name].
     */
    private TDummy collectStatistics() {
        TSourceToken start = expect("COLLECT");
        accept("SUMMARY");
        expectAny("STATISTICS", "STATS", "STAT");
        if (accept("USING")) {
            while (peek() != null && !isAny("COLUMN", "INDEX", "UNIQUE", "ON")) {
                if (is("(")) skipParenthesis();
                else pos++;
            }
        }
        TPTNodeList<TCollectColumnIndex> items = new TPTNodeList<TCollectColumnIndex>();
        collectItems(items);
        expect("ON");
        accept("TEMPORARY");
        TDummy node = new TDummy();
        node.node1 = objectName();
        collectItems(items);
        if (is("FROM")) {
            TSourceToken fromStart = next();
            accept("TEMPORARY");
            TCollectFromOption from = new TCollectFromOption();
            TObjectName table = objectName();
            if (accept("COLUMN")) from.init(table, is("(") ? columnList() : objectName());
            else from.init(table);
            node.node2 = mark(from, fromStart);
        }
        if (items.size() > 0) node.list1 = items;
        return mark(node, start);
    }

    private void collectItems(TPTNodeList<TCollectColumnIndex> items) {
        while (isAny("COLUMN", "INDEX", "UNIQUE")) {
            TSourceToken start = peek();
            TCollectColumnIndex item = new TCollectColumnIndex();
            item.setUnique(accept("UNIQUE"));
            if (accept("INDEX")) {
                item.setIndex(true);
                if (!is("(") && !is("ALL")) item.setIndexName(objectName());
                item.setAll(accept("ALL"));
                if (item.getIndexName() == null) item.setColumnNameList(columnList());
                item.setOrderByColumnName(indexOrder());
            } else {
                expect("COLUMN");
                item.setColumn(true);
                if (is("(")) {
                    item.setColumnNameList(columnList());
                } else {
                    item.setColumnName(objectName());
                    item.setColumnNameList(listOf(item.getColumnName()));
                }
            }
            if (accept("AS")) item.setStatisticsName(objectName());
            items.addElement(mark(item, start));
            accept(",");
        }
    }

    /**
     * CREATE [UNIQUE] INDEX [name] [ALL] (cols) [ORDER BY [VALUES|HASH] (col)] ON [TEMPORARY] table, or CREATE HASH
     * INDEX name [, options] (cols) ON table [BY (cols)] [ORDER BY ...].
     */
    private TDummy createIndex(TCustomSqlStatement stmt) {
        TSourceToken start = expect("CREATE");
        TIndexDefinition index = new TIndexDefinition();
        index.setUnique(accept("UNIQUE"));
        boolean hash = accept("HASH");
        expect("INDEX");
        TObjectName name = isIdentifier() && !is("ALL") ? objectName() : null;
        while (hash && peek() != null && !is("(")) pos++;
        index.setAll(accept("ALL"));
        index.init(columnList(), name);
        TObjectName order = indexOrder();
        expect("ON");
        accept("TEMPORARY");
        TDummy node = new TDummy();
        node.node2 = objectName();
        if (hash && is("BY")) {
            TSourceToken by = next();
            columnList();
            node.node3 = mark(new THashByClause(), by);
        }
        index.setOrderColumnName(order == null ? indexOrder() : order);
        node.node1 = mark(index, start);
        return mark(node, start);
    }

    /** [ORDER BY [VALUES|HASH] [(]column[)]]: the column, null when none. */
    private TObjectName indexOrder() {
        if (!is("ORDER") || !peekIs(1, "BY")) return null;
        pos += 2;
        acceptAny("VALUES", "HASH");
        boolean parenthesis = accept("(");
        TObjectName column = objectName();
        if (parenthesis) expect(")");
        return column;
    }
}
