package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import evriro.gsqlparser.stmt.snowflake.*;

import java.util.List;

/**
 * The Snowflake grammar: its own statements, over the shared rules. Stage locations
 * (@stage/path, @~, @%table) are runs of adjacent tokens, a file:// URI one literal; the many key = value
 * options of its objects are read as options(), and only the names are kept.
 */
public class TSnowflakeParser extends TBlockParser {

    private static final String[] ALTER_ACTIONS = {"SET", "UNSET", "RENAME", "REFRESH", "ADD", "REMOVE", "SUSPEND",
            "RESUME", "ABORT", "TRIGGERS"};

    public TSnowflakeParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("COPY INTO", TCopyIntoStmt::new);
        statement("CREATE OR? REPLACE? TEMPORARY|TEMP? STAGE", TCreateStageStmt::new);
        statement("ALTER STAGE", TAlterStageStmt::new);
        statement("CREATE OR? REPLACE? TEMPORARY|TEMP? FILE FORMAT", TCreateFileFormatStmt::new);
        statement("ALTER FILE FORMAT", TAlterFileFormatStmt::new);
        statement("CREATE OR? REPLACE? PIPE", TCreatePipeStmt::new);
        statement("ALTER PIPE", TAlterPipeStmt::new);
        statement("CREATE OR? REPLACE? WAREHOUSE", TCreateWarehouseStmt::new);
        statement("ALTER WAREHOUSE", TAlterWarehouseStmt::new);
        statement("CREATE OR? REPLACE? SHARE", TCreateShareStmt::new);
        statement("ALTER SHARE", TAlterShareStmt::new);
        statement("CREATE OR? REPLACE? NETWORK POLICY", TCreateNetworkPolicyStmt::new);
        statement("ALTER NETWORK POLICY", TAlterNetworkPolicyStmt::new);
        statement("CREATE OR? REPLACE? RESOURCE MONITOR", TCreateResourceMonitorStmt::new);
        statement("ALTER RESOURCE MONITOR", TAlterResourceMonitorStmt::new);
        statement("ALTER ACCOUNT", TAlterAccountStmt::new);
        statement("UNDROP DATABASE|SCHEMA|TABLE", TUndropStmt::new);
        statement("PUT", TPutStmt::new);
        statement("GET", TGetStmt::new);
        statement("LIST|LS", TListStmt::new);
        statement("REMOVE|RM", TRemoveStmt::new);
        statement("CREATE OR? REPLACE? SECURE? TEMPORARY|TEMP? FUNCTION", TSnowflakeCreateFunctionStmt::new);
        super.registerStatements();
    }

    /** Text that matches no keywords but starts as an expression (a literal, $1, a parenthesis) is a TPseudoExprStmt. */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        TCustomSqlStatement stmt = super.newStatement(solid, from);
        if (!(stmt instanceof TUnknownSqlStatement) || from >= solid.size()) return stmt;
        TSourceToken st = solid.get(from);
        int code = st.tokencode;
        boolean expr = code == TBaseType.sconst || code == TBaseType.iconst || code == TBaseType.fconst
                || code == TBaseType.hostvariable && !st.toString().startsWith("@")
                || st.toString().equals("(") && from + 1 < solid.size() && !solid.get(from + 1).toString().matches("(?i)select|with|\\(");
        return expr ? new TPseudoExprStmt(vendor) : stmt;
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        switch (stmt.sqlstatementtype) {
            case sstCopyInto:
                return copyInto();
            case sstCreateStage:
                return created(named("STAGE"));
            case sstCreateFileFormat:
                return created(named("FILE", "FORMAT"));
            case sstCreateWarehouse:
                return created(named("WAREHOUSE"));
            case sstCreateShare:
                return created(named("SHARE"));
            case sstCreateNetworkPolicy:
                return created(named("NETWORK", "POLICY"));
            case sstCreateResourceMonitor:
                return created(named("RESOURCE", "MONITOR"));
            case sstCreatePipe: {
                TDummy pipe = named("PIPE");
                optionsUntil("AS");
                expect("AS");
                pipe.node2 = copyInto();
                return mark(pipe, start);
            }
            case sstAlterStage:
                return alter(false, "STAGE");
            case sstAlterPipe:
                return alter(false, "PIPE");
            case sstAlterWarehouse:
                return alter(true, "WAREHOUSE");
            case sstAlterShare:
                return alter(false, "SHARE");
            case sstAlterNetworkPolicy:
                return alter(false, "NETWORK", "POLICY");
            case sstAlterResourceMonitor:
                return alter(false, "RESOURCE", "MONITOR");
            case sstAlterAccount:
                return alter(true, "ACCOUNT");
            case sstAlterFileFormat: {
                TDummy names = alter(false, "FILE", "FORMAT");
                TAlterDatabaseSqlNode format = new TAlterDatabaseSqlNode();
                format.init(names.node1);
                format.setNewDatabaseName((TObjectName) names.node2);
                return mark(format, start);
            }
            case sstUndropDatabase: {
                pos += 2;
                TDummy undrop = new TDummy();
                undrop.init(objectName());
                return mark(undrop, start);
            }
            case sstPut:
            case sstGet:
                next();
                location();
                location();
                options();
                return null;
            case sstList:
            case sstRemove:
                next();
                location();
                options();
                return null;
            case sstSnowflakePseudoExprStmt:
                return expression();
            case sstcreatefunction:
                if (stmt instanceof TSnowflakeCreateFunctionStmt) return createFunction();
                // another CREATE FUNCTION class goes to the shared rule
            default:
                return super.statementRule(stmt);
        }
    }

    /** CREATE [OR REPLACE] [SECURE] [TEMPORARY] words [IF NOT EXISTS], or ALTER words [IF EXISTS]: the first token. */
    private TSourceToken head(String... words) {
        TSourceToken start = next();
        if (accept("OR")) expect("REPLACE");
        accept("SECURE");
        acceptAny("TEMPORARY", "TEMP");
        for (String word : words) expect(word);
        if (accept("IF")) {
            accept("NOT");
            expect("EXISTS");
        }
        return start;
    }

    /** The head and the object's name, kept in node1. */
    private TDummy named(String... words) {
        TSourceToken start = head(words);
        TDummy node = new TDummy();
        node.init(objectName());
        return mark(node, start);
    }

    /** The options that follow a CREATE's name. */
    private TDummy created(TDummy node) {
        options();
        return mark(node, node.getStartToken());
    }

    /** ALTER words [IF EXISTS] [name] action options: node1 the name, node2 the new name of RENAME TO. */
    private TDummy alter(boolean nameOptional, String... words) {
        TSourceToken start = head(words);
        TDummy node = new TDummy();
        if (!nameOptional || !isAny(ALTER_ACTIONS)) node.node1 = objectName();
        if (!isAny(ALTER_ACTIONS)) throw error();
        if (accept("RENAME")) {
            expect("TO");
            node.node2 = objectName();
        }
        options();
        return mark(node, start);
    }

    /** Options to the end of the statement or a stop word: words, name = value, name => value and ( ... ) groups. */
    protected void options() {
        optionsUntil();
    }

    private void optionsUntil(String... stops) {
        if (isAny("=", "=>")) throw error(); // the name before it was an option's, so the object's is missing
        while (peek() != null && !is(";") && !isAny(stops)) option();
    }

    private void option() {
        if (accept("(")) {
            while (!accept(")")) option();
        } else if (is(")")) {
            throw error();
        } else if (isAny("=", "=>")) {
            next();
            if (peek() == null || isAny(";", ")", ",", "=")) throw error();
        } else {
            next();
        }
    }

    /**
     * COPY INTO table [(columns)] [FROM location | ( query )] options, or COPY INTO location FROM
     * table | ( query ) options. The node keeps the table of either direction and the query.
     */
    protected TCopyIntoNode copyInto() {
        TSourceToken start = expect("COPY");
        expect("INTO");
        TCopyIntoNode node = new TCopyIntoNode();
        boolean unload = isLocation();
        if (unload) {
            location();
        } else {
            node.init(objectName());
            if (is("(")) columnList();
        }
        if (unload || is("FROM")) { // a load without FROM takes the table's own stage
            expect("FROM");
            if (accept("(")) {
                node.init(query());
                expect(")");
            } else if (unload) {
                node.init(objectName());
            } else {
                location();
            }
        }
        options();
        return mark(node, start);
    }

    private boolean isStage() {
        return is("@") || peek() != null && peek().tokencode == TBaseType.hostvariable && peek().toString().startsWith("@");
    }

    private boolean isLocation() {
        return isStage() || peek() != null && peek().tokencode == TBaseType.sconst;
    }

    /** The next token starts where the last one taken ends. */
    private boolean adjacent() {
        TSourceToken a = previous(), b = peek();
        return b != null && a.lineNo == b.lineNo && a.columnNo + a.toString().length() == b.columnNo;
    }

    /**
     * A stage @[db.schema.]stage[/path], @~[/path] or @%table[/path], or a file:// URI or quoted
     * location (one literal token): a name of the stage's parts that spans the whole location.
     */
    protected TObjectName location() {
        if (!isLocation()) throw error();
        TSourceToken start = peek();
        TObjectName name = new TObjectName();
        name.init(next());
        boolean path = start.tokencode == TBaseType.sconst;
        while (!path && adjacent() && !isAny(";", ")", ",")) {
            path = isAny("/", ":");
            if (!path && accept(".")) {
                name.init(identifier());
            } else {
                next();
            }
        }
        while (start.tokencode != TBaseType.sconst && adjacent() && !isAny(";", ")", ",")) next();
        return mark(name, start);
    }

    /** A stage in FROM: location [( FILE_FORMAT => ..., PATTERN => ... )] [alias]. */
    protected TFromTable tablePrimary() {
        if (!isStage()) return super.tablePrimary();
        TSourceToken start = peek();
        TFromTable table = new TFromTable();
        table.init(location());
        if (is("(")) skipParenthesis();
        table.setAliasClause(aliasClause(true));
        return mark(table, start);
    }

    /** An operand with its semi-structured path (src:a.b[0], $1:id, v:"x y", arr[0]): the operand spans the path. */
    protected TExpression primary() {
        TExpression operand = super.primary();
        if (!isPathElement() && !is("[")) return operand;
        while (isPathElement() || is(".") && isIdentifierAt(1) || is("[")) {
            if (accept("[")) {
                expression();
                expect("]");
            } else if (accept(".")) {
                identifier();
            } else {
                pos += is(":") ? 2 : 1;
            }
        }
        operand.setEndToken(previous());
        return operand;
    }

    private boolean isPathElement() {
        return peek() != null && peek().tokencode == TBaseType.hostvariable && peek().toString().startsWith(":")
                || is(":") && peek(1) != null && peek(1).tokencode == TBaseType.qident;
    }

    /** A name, with Snowflake's positional column as its last part: t.$1. */
    protected TObjectName objectName() {
        TObjectName name = super.objectName();
        if (is(".") && peek(1) != null && peek(1).tokencode == TBaseType.hostvariable && peek(1).toString().startsWith("$")) {
            pos++;
            name.init(next());
        }
        return name;
    }

    /**
     * CREATE [OR REPLACE] [SECURE] FUNCTION name ( [name type [DEFAULT expr], ...] ) RETURNS type
     * | TABLE ( column type, ... ) [LANGUAGE lang] options AS 'body' | $$body$$
     */
    protected TCreateFunctionSqlNode createFunction() {
        TSourceToken start = head("FUNCTION");
        TObjectName name = objectName();
        expect("(");
        TParameterDeclarationList parameters = new TParameterDeclarationList();
        if (!is(")")) {
            do {
                TSourceToken st = peek();
                TParameterDeclaration parameter = new TParameterDeclaration();
                parameter.init(objectName(), typeName());
                if (accept("DEFAULT")) parameter.setDefaultValue(expression());
                parameters.addParameterDeclarationItem(mark(parameter, st));
            } while (accept(","));
        }
        expect(")");
        expect("RETURNS");
        Object returns;
        if (is("TABLE") && peekIs(1, "(")) {
            TSourceToken st = next();
            next();
            TTableElementList columns = new TTableElementList();
            if (!is(")")) {
                do {
                    TSourceToken columnStart = peek();
                    TColumnDefinition column = new TColumnDefinition();
                    column.init(objectName(), typeName());
                    TTableElement element = new TTableElement();
                    element.init(mark(column, columnStart));
                    columns.addTableElement(mark(element, columnStart));
                } while (accept(","));
            }
            expect(")");
            TDummy table = new TDummy();
            table.list1 = columns;
            returns = mark(table, st);
        } else {
            returns = typeName();
        }
        TCreateFunctionSqlNode node = new TCreateFunctionSqlNode();
        node.init(name, parameters, returns);
        while (!is("AS")) {
            if (accept("LANGUAGE")) {
                node.setProcedureLanguage(new TConstant(ELiteralType.etString, next()));
            } else {
                if (peek() == null) throw error();
                option();
            }
        }
        expect("AS");
        node.setFunctionDefinition(new TConstant(ELiteralType.etString, expectCode(TBaseType.sconst)));
        return mark(node, start);
    }
}
