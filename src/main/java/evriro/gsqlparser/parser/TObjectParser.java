/*
 * Parses the shared user, role, privilege, trigger, function, procedure, library, audit policy,
 * profile and database link statements for every dialect, delegating any other statement type to
 * the DDL grammar. registerStatements maps leading-word patterns to statement constructors, and
 * the SQL Server and Sybase mappings are added only for those vendors. statementRule dispatches on
 * sqlstatementtype. Statements with no dedicated node fill the node1, node2 and list1 slots of a
 * single TDummy, break out of the switch and are marked at the end. Statements with their own node
 * build it and return early. Several branches choose their token rules by vendor, and skipRest
 * consumes the options that no field keeps.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EAlterTriggerOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETriggerDmlType;
import evriro.gsqlparser.ETriggerTimingPoint;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.couchbase.TRoleSpec;
import evriro.gsqlparser.stmt.*;

import java.util.EnumSet;

/**
 * The shared rules of users, roles, privileges, triggers, functions, procedures and the other objects, for every dialect.
 * Options these statements keep no field for (passwords, quotas, audit actions, ...) are read as far as the end.
 */
public class TObjectParser extends TDdlParser {

    protected TObjectParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("CREATE OR? REPLACE? USER", TCreateUserStmt::new);
        statement("ALTER USER", TAlterUserStmt::new);
        statement("DROP USER", TDropUserStmt::new);
        statement("ALTER ROLE", TAlterRoleStmt::new);
        statement("DROP ROLE", TDropRoleStmt::new);
        statement("GRANT", TGrantStmt::new);
        statement("REVOKE", TRevokeStmt::new);
        // For SQL Server and Sybase, ALTER TRIGGER also maps to TCreateTriggerStmt, because
        // createTriggerNode reads the T-SQL ALTER form. This mapping comes before the generic
        // ALTER TRIGGER mapping registered a few lines below.
        if (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase) {
            statement("CREATE OR ALTER TRIGGER", TCreateTriggerStmt::new);
            statement("ALTER TRIGGER", TCreateTriggerStmt::new);
        }
        statement("CREATE OR? REPLACE? EDITIONABLE|NONEDITIONABLE? TRIGGER", TCreateTriggerStmt::new);
        statement("ALTER TRIGGER", TAlterTriggerStmt::new);
        statement("DROP TRIGGER", TDropTriggerSqlStatement::new);
        statement("ALTER FUNCTION", TAlterFunctionStmt::new);
        statement("DROP TABLE|SPECIFIC? FUNCTION", TDropFunctionStmt::new);
        statement("DROP SPECIFIC? PROCEDURE|PROC", TDropProcedureStmt::new);
        statement("ALTER LIBRARY", TAlterLibraryStmt::new);
        statement("DROP LIBRARY", TDropLibraryStmt::new);
        statement("CREATE AUDIT POLICY", TCreateAuditPolicyStmt::new);
        statement("ALTER AUDIT POLICY", TAlterAuditPolicyStmt::new);
        statement("DROP PROFILE", TDropProfileStmt::new);
        statement("CREATE SHARED? PUBLIC? DATABASE LINK", TCreateDatabaseLinkStmt::new);
        statement("DROP PUBLIC? DATABASE LINK", TDropDatabaseLinkStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        // Every case that breaks instead of returning stores its names in this one dummy, which is
        // marked from start after the switch.
        TDummy dummy = new TDummy();
        switch (stmt.sqlstatementtype) {
            case sstcreateuser: {
                expect("CREATE");
                if (accept("OR")) expect("REPLACE");
                expect("USER");
                ifNotExists();
                TCreateUserSqlNode node = new TCreateUserSqlNode();
                // granteeNames reads every listed name, but only the first becomes the node's
                // user.
                node.init(granteeNames().getObjectName(0));
                skipRest();
                return mark(node, start);
            }
            case sstalteruser:
                expectWords("ALTER", "USER");
                ifExists();
                dummy.node1 = granteeName();
                skipRest();
                break;
            case sstdropuser:
                expectWords("DROP", "USER");
                ifExists();
                dummy.list1 = granteeNames();
                acceptAny("CASCADE", "RESTRICT");
                break;
            case sstAlterRole:
                expectWords("ALTER", "ROLE");
                ifExists();
                dummy.node1 = granteeName();
                // WITH is skipped only when NAME follows, so that the NAME test on the next line
                // can see NAME.
                if (is("WITH") && peekIs(1, "NAME")) pos++;
                if (acceptAny("RENAME", "NAME") != null) {
                    acceptAny("TO", "=");
                    dummy.node2 = objectName();
                } else {
                    // When no rename is found, the DROP is consumed here; otherwise the parser
                    // would read it as the start of the next statement.
                    accept("DROP"); // T-SQL's DROP MEMBER, where DROP would begin the next statement
                }
                skipRest();
                break;
            case sstdroprole:
                expectWords("DROP", "ROLE");
                ifExists();
                // Only the first of the listed roles is kept in node1.
                dummy.node1 = granteeNames().getObjectName(0);
                break;
            case sstGrant:
            case sstRevoke:
                return grantNode();
            case sstcreatetrigger: {
                TCreateTriggerSqlNode node = createTriggerNode();
                // The DML types come from the parsed event items, and they are set only when the
                // statement object really is a TCreateTriggerStmt.
                if (stmt instanceof TCreateTriggerStmt) ((TCreateTriggerStmt) stmt).setDmlTypes(dmlTypes(node));
                return node;
            }
            case sstaltertrigger:
                return alterTriggerNode();
            case sstpostgresqlDropTrigger:
                expectWords("DROP", "TRIGGER");
                ifExists();
                dummy.list1 = objectNameList();
                // node1 repeats the first name of list1.
                dummy.node1 = ((TObjectNameList) dummy.list1).getObjectName(0);
                // ON ALL SERVER and ON DATABASE leave node2 null; only ON followed by another name
                // stores a table in node2.
                if (accept("ON")) {
                    if (accept("ALL")) expect("SERVER");
                    else if (!accept("DATABASE")) dummy.node2 = objectName();
                }
                acceptAny("CASCADE", "RESTRICT");
                break;
            case sstalterfunction: {
                expectWords("ALTER", "FUNCTION");
                ifExists();
                TObjectName name = objectName();
                TAlterFunctionSqlNode node = new TAlterFunctionSqlNode();
                // Parameter declarations are read only when a parenthesis follows the name;
                // otherwise the node gets null.
                node.init(name, is("(") ? parameterDeclarations() : null);
                expectAction();
                if (vendor != EDbVendor.dbvmssql && vendor != EDbVendor.dbvsybase) skipRest();
                else while (peek() != null) pos++; // T-SQL's RETURNS ... AS body, which no field keeps, to the end of the batch
                return mark(node, start);
            }
            case sstdropfunction:
                expect("DROP");
                acceptAny("TABLE", "SPECIFIC"); // BigQuery's table function, DB2's specific name
                expect("FUNCTION");
                ifExists();
                // routineNames reads every name and its argument list, but only the first name is
                // kept.
                dummy.node1 = routineNames().getObjectName(0);
                acceptAny("CASCADE", "RESTRICT");
                break;
            case sstdropprocedure: {
                expect("DROP");
                accept("SPECIFIC");
                expectAny("PROCEDURE", "PROC");
                ifExists();
                TDropProcedureSqlNode node = new TDropProcedureSqlNode();
                // Unlike DROP FUNCTION, this node keeps the whole list of procedure names.
                node.init(routineNames());
                acceptAny("CASCADE", "RESTRICT");
                return mark(node, start);
            }
            case sstAlterLibrary: {
                expectWords("ALTER", "LIBRARY");
                TAlterLibrarySqlNode node = new TAlterLibrarySqlNode();
                node.init(objectName());
                expectAction();
                skipRest();
                return mark(node, start);
            }
            case sstDropLibrary:
                expectWords("DROP", "LIBRARY");
                dummy.node1 = objectName();
                break;
            case sstcreateauditpolicy:
            case sstalterauditpolicy:
                // Consumes the leading CREATE or ALTER, which this case has no need to tell apart.
                next();
                expectWords("AUDIT", "POLICY");
                dummy.node1 = objectName();
                expectAction();
                skipRest();
                break;
            case sstDropProfile:
                expectWords("DROP", "PROFILE");
                dummy.list1 = objectNameList();
                accept("CASCADE");
                break;
            case sstoraclecreatedatabaselink:
            case sstoracledropdatabaselink:
                // Consumes CREATE or DROP; the SHARED and PUBLIC words are optional and are not
                // recorded.
                next();
                acceptAny("SHARED");
                acceptAny("PUBLIC");
                expectWords("DATABASE", "LINK");
                dummy.node1 = objectName();
                skipRest();
                break;
            default:
                return super.statementRule(stmt);
        }
        return mark(dummy, start);
    }

    protected void expectWords(String... words) {
        // The words are required in the given order, each through expect.
        for (String word : words) expect(word);
    }

    protected boolean isHostVariable() {
        return peek() != null && peek().tokencode == TBaseType.hostvariable;
    }

    /** A user or role: name, 'name' or MySQL's 'name'@'host' (the host ends the name but is no part of it). */
    protected TObjectName granteeName() {
        TObjectName name;
        // A string literal becomes the name directly; every other form is read as an object name.
        if (peek() != null && peek().tokencode == TBaseType.sconst) {
            name = new TObjectName();
            name.init(next());
        } else {
            name = objectName();
        }
        // After an @, the host token becomes the name's end token, so the span of 'bob'@'host'
        // runs through 'host'. When the lexer reads the host as a single host-variable token
        // starting with @, that token is skipped and is kept nowhere.
        if (accept("@")) name.setEndToken(next());
        else if (peek() != null && peek().tokencode == TBaseType.hostvariable && peek().toString().startsWith("@")) pos++;
        return name;
    }

    protected TObjectNameList granteeNames() {
        TSourceToken start = peek();
        TObjectNameList list = new TObjectNameList();
        // At least one grantee is always read. Each grantee may carry a ROLE, GROUP or USER word,
        // which is dropped.
        do {
            acceptAny("ROLE", "GROUP", "USER");
            list.addObjectName(granteeName());
        } while (accept(","));
        return mark(list, start);
    }

    /** name [(arguments)], ... of DROP FUNCTION and DROP PROCEDURE. */
    protected TObjectNameList routineNames() {
        TSourceToken start = peek();
        TObjectNameList list = new TObjectNameList();
        do {
            list.addObjectName(objectName());
            // Argument lists tell overloads apart in the SQL but are parsed and discarded here.
            if (is("(")) parameterDeclarations();
        } while (accept(","));
        return mark(list, start);
    }

    /** ( [[IN | OUT | IN OUT | INOUT | VARIADIC] [name] type [DEFAULT | = expr]], ... ) */
    protected TParameterDeclarationList parameterDeclarations() {
        TSourceToken start = expect("(");
        TParameterDeclarationList list = new TParameterDeclarationList();
        // An empty pair of parentheses yields an empty list. Each loop pass reads one parameter,
        // and then either the closing parenthesis ends the loop or a comma must follow.
        while (!accept(")")) {
            TSourceToken paramStart = peek();
            // Mode is a bit sum: IN gives 1 and OUT adds 2, so IN OUT and INOUT give 3, OUT alone
            // gives 2 and no mode gives 0.
            int mode = accept("IN") ? 1 : 0;
            if (acceptAny("OUT") != null) mode += 2;
            if (accept("INOUT")) mode = 3;
            accept("VARIADIC");
            TObjectName name = null;
            // An identifier counts as a parameter name only when the token after it cannot follow
            // a type name. In x INT, x is a name, but in INT, or NUMBER(10) or DOUBLE PRECISION or
            // t.c%TYPE the identifier begins the type itself.
            if (isHostVariable() || isIdentifier() && !(peekIs(1, ",") || peekIs(1, ")") || peekIs(1, "(") || peekIs(1, ".") || peekIs(1, "%")
                    || peekIs(1, "PRECISION") || peekIs(1, "VARYING") || peekIs(1, "DEFAULT") || peekIs(1, "="))) {
                name = new TObjectName();
                name.init(next());
            }
            TParameterDeclaration parameter = new TParameterDeclaration();
            parameter.init(name, typeName());
            parameter.setMode(mode);
            if (acceptAny("DEFAULT", "=") != null) parameter.setDefaultValue(expression());
            list.addParameterDeclarationItem(mark(parameter, paramStart));
            if (!is(")")) expect(",");
        }
        return mark(list, start);
    }

    /**
     * GRANT privileges | [ROLE] roles [ON [type] object] TO grantees [WITH ... OPTION], and REVOKE [GRANT
     * OPTION FOR] ... FROM ...: each privilege or role a TRoleSpec whose bucket is the ON object.
     */
    protected TGrantSqlNode grantNode() {
        // start is the GRANT or REVOKE word, and its text decides which word, TO or FROM,
        // introduces the grantees.
        TSourceToken start = next();
        boolean revoke = start.toString().equalsIgnoreCase("REVOKE");
        // REVOKE GRANT OPTION FOR and REVOKE ADMIN OPTION FOR are skipped as three words before
        // the privileges.
        if (revoke && isAny("GRANT", "ADMIN") && peekIs(1, "OPTION")) {
            pos += 2;
            expect("FOR");
        }
        String to = revoke ? "FROM" : "TO";
        TPTNodeList<TRoleSpec> roles = new TPTNodeList<TRoleSpec>();
        // ROLE is dropped only when it introduces role names. In GRANT ROLE TO u, ROLE is followed
        // by TO, so it stays and is read as the privilege itself.
        if (is("ROLE") && !peekIs(1, to) && !peekIs(1, "ON") && !peekIs(1, ",")) pos++;
        do {
            TSourceToken first = next(), last = first;
            StringBuilder text = new StringBuilder(first.toString());
            // A privilege runs to the next comma, parenthesis, ON or TO/FROM word. A multi-word
            // privilege such as SELECT ANY TABLE is joined with spaces into one synthetic
            // identifier token that takes the first word's line and column.
            while (peek() != null && !isAny(",", "(", "ON", to)) {
                last = next();
                text.append(' ').append(last);
            }
            TSourceToken word = first;
            if (last != first) {
                word = new TSourceToken(text.toString());
                word.tokencode = TBaseType.ident;
                word.lineNo = first.lineNo;
                word.columnNo = first.columnNo;
            }
            TObjectName privilege = new TObjectName();
            privilege.init(word);
            privilege.setStartToken(first);
            privilege.setEndToken(last);
            // A column list after a privilege is parsed and discarded.
            if (is("(")) columnList();
            TRoleSpec role = new TRoleSpec();
            role.init(privilege);
            roles.addElement(mark(role, first));
        } while (accept(","));
        if (accept("ON")) {
            TObjectName object = null;
            // Tokens up to the TO/FROM word describe the object. Parenthesised groups are skipped,
            // and each identifier or * starts a new object name, so the last name read wins.
            // Reaching the end of input first is an error.
            while (!is(to)) {
                if (peek() == null) throw error();
                if (is("(")) {
                    skipParenthesis();
                } else if (isIdentifier() || is("*")) {
                    object = new TObjectName();
                    object.init(next());
                    while (accept(".")) object.init(next());
                } else {
                    next();
                }
            }
            // Every privilege or role gets the same ON object as its second init argument.
            for (int i = 0; i < roles.size(); i++) roles.getElement(i).init(roles.getElement(i).getRole(), object);
        }
        expect(to);
        TObjectNameList users = granteeNames();
        if (is("WITH") && peekIs(1, "GRANT")) pos += 2; // WITH GRANT OPTION, whose GRANT begins no statement
        skipRest();
        TGrantSqlNode node = new TGrantSqlNode();
        node.init(roles, users);
        return mark(node, start);
    }

    /** Oracle's system events, which fire ON [PLUGGABLE] DATABASE | [schema.]SCHEMA. */
    private static final String[] SYSTEM_EVENTS = {"LOGON", "LOGOFF", "STARTUP", "SHUTDOWN", "SERVERERROR", "SUSPEND",
            "DB_ROLE_CHANGE", "DDL", "CREATE", "ALTER", "DROP", "TRUNCATE", "RENAME", "GRANT", "REVOKE", "COMMENT",
            "ANALYZE", "AUDIT", "NOAUDIT"};

    /**
     * CREATE [OR REPLACE] TRIGGER name {BEFORE | AFTER | INSTEAD OF | NO CASCADE BEFORE} events ON
     * table [REFERENCING ...] [FOR EACH ROW | STATEMENT] [FOLLOWS | PRECEDES ...] [WHEN (cond)]
     * body, and SQL Server's [CREATE OR] ALTER TRIGGER name ON table {FOR | AFTER | INSTEAD OF}
     * events AS statements. The body is one nested statement (DB2: or BEGIN ATOMIC ... END), or
     * PostgreSQL's EXECUTE PROCEDURE f(...).
     */
    protected TCreateTriggerSqlNode createTriggerNode() {
        TSourceToken start = peek();
        TCreateTriggerSqlNode node = new TCreateTriggerSqlNode();
        // The bare ALTER form and CREATE OR ALTER both set alterTrigger; CREATE OR REPLACE leaves
        // it false.
        if (!accept("ALTER")) {
            expect("CREATE");
            if (accept("OR")) node.setAlterTrigger(expectAny("REPLACE", "ALTER").toString().equalsIgnoreCase("ALTER"));
            acceptAny("EDITIONABLE", "NONEDITIONABLE");
        } else {
            node.setAlterTrigger(true);
        }
        expect("TRIGGER");
        ifNotExists();
        TObjectName name = objectName();
        // T-SQL names the table before the timing word. When ON is absent here, the table is read
        // after the events instead.
        TObjectName table = accept("ON") ? objectName() : null;
        if (table != null && accept("WITH")) {
            do {
                // Each WITH option is a single token, and EXECUTE AS principal is read as EXECUTE
                // AS plus one token.
                if (accept("EXECUTE")) expect("AS");
                next();
            } while (accept(","));
        }
        if (accept("NO")) expect("CASCADE");
        // FOR, the T-SQL timing word, falls through to ttpAfter, as AFTER does.
        TSourceToken timing = expectAny("BEFORE", "AFTER", "INSTEAD", "FOR");
        if (timing.toString().equalsIgnoreCase("INSTEAD")) expect("OF");
        node.setTimingPoint(timing.toString().equalsIgnoreCase("BEFORE") ? ETriggerTimingPoint.ttpBefore
                : timing.toString().equalsIgnoreCase("INSTEAD") ? ETriggerTimingPoint.ttpInsteadOf : ETriggerTimingPoint.ttpAfter);
        TSourceToken eventStart = peek();
        TPTNodeList<TTriggerEventItem> events = new TPTNodeList<TTriggerEventItem>();
        // Only Oracle checks the first event word against SYSTEM_EVENTS, and that one check
        // decides the kind of every event in the list.
        boolean system = vendor == EDbVendor.dbvoracle && isAny(SYSTEM_EVENTS);
        do {
            if (system) {
                TTriggerEventItem item = new TTriggerEventItem();
                item.setEventName(expectAny(SYSTEM_EVENTS).toString());
                events.addElement(mark(item, previous()));
                // In a do-while loop, continue still runs the OR-or-comma test, so system events
                // can be chained like DML events.
                continue;
            }
            TSourceToken event = vendor == EDbVendor.dbvpostgresql ? expectAny("INSERT", "UPDATE", "DELETE", "TRUNCATE")
                    : expectAny("INSERT", "UPDATE", "DELETE");
            TDmlEventItem item = new TDmlEventItem();
            item.setEventName(event.toString().toLowerCase());
            // Apart from TRUNCATE, the statement type is found by name, so UPDATE becomes
            // sstupdate.
            ESqlStatementType type = event.toString().equalsIgnoreCase("TRUNCATE") ? ESqlStatementType.sstTruncate
                    : ESqlStatementType.valueOf("sst" + event.toString().toLowerCase());
            item.init(type, accept("OF") ? objectNameList() : null);
            events.addElement(mark(item, event));
        } while (acceptAny("OR", ",") != null);
        TObjectName nestedColumn = null;
        TTriggerEventClause eventClause = system ? new TTriggerEventClause() : new TDmlEventClause();
        if (system) {
            expect("ON");
            // In ON hr.SCHEMA, the schema and its dot are skipped as two tokens. After PLUGGABLE,
            // no schema prefix is looked for.
            if (!accept("PLUGGABLE") && isIdentifier() && peekIs(1, ".")) pos += 2;
            expectAny("DATABASE", "SCHEMA");
        } else if (table == null) {
            expect("ON");
            // Oracle's ON NESTED TABLE column OF view stores the column separately and then reads
            // the view as the table.
            if (accept("NESTED")) {
                expect("TABLE");
                nestedColumn = objectName();
                expect("OF");
            }
            table = objectName();
        }
        if (system) eventClause.init(events);
        else ((TDmlEventClause) eventClause).init(events, table, nestedColumn);
        TTriggeringClause triggering = new TTriggeringClause();
        // Both the event clause and the triggering clause are marked from the first event token.
        triggering.init(mark(eventClause, eventStart));
        node.init(name, mark(triggering, eventStart));
        // The trigger options may come in any order. The loop ends at the first token that starts
        // none of them.
        while (true) {
            if (accept("REFERENCING")) {
                while (acceptAny("OLD", "NEW", "OLD_TABLE", "NEW_TABLE", "PARENT") != null) {
                    acceptAny("ROW", "TABLE");
                    accept("AS");
                    node.getReferencingNames().addObjectName(objectName());
                }
            } else if (is("FOR") && !peekIs(1, "REPLICATION")) {
                pos++;
                accept("EACH");
                node.setFireMode(expectAny("ROW", "STATEMENT").toString().equalsIgnoreCase("ROW") ? 1 : 2);
            } else if (acceptAny("FOLLOWS", "PRECEDES") != null) {
                node.setFollowsTriggerList(objectNameList());
            } else if (accept("MODE") || accept("FROM")) {
                objectName();
            } else if (is("NOT") && peekIs(1, "FOR")) {
                pos += 2;
                expect("REPLICATION");
            } else if (is("NOT") && peekIs(1, "DEFERRABLE")) {
                pos += 2;
            } else if (acceptAny("ENABLE", "DISABLE", "DEFERRABLE", "INITIALLY", "IMMEDIATE", "DEFERRED") == null) {
                break;
            }
        }
        TExpression when = null;
        // The WHEN condition is kept in a local as well, because the DB2 branch passes it into the
        // trigger action.
        if (accept("WHEN")) node.setWhenCondition(when = expression());
        if (vendor == EDbVendor.dbvpostgresql && accept("EXECUTE")) {
            expectAny("PROCEDURE", "FUNCTION");
            node.setFunctionCall(functionCall(objectName()));
        } else if (vendor == EDbVendor.dbvdb2) {
            TTriggerAction action = new TTriggerAction();
            TSourceToken actionStart = peek();
            action.init(when, is("BEGIN") && peekIs(1, "ATOMIC") ? compoundNode() : nestedStatement());
            node.setTriggerAction(mark(action, actionStart));
        } else {
            // T-SQL's AS introduces a statement list. Without AS the body is one nested statement,
            // so body always holds at least one statement before element 0 is read.
            TStatementListSqlNode body = accept("AS") ? statementList() : new TStatementListSqlNode();
            if (body.size() == 0) body.addStatementSqlNode(nestedStatement());
            TParseTreeNode block = body.getStatementSqlNode(0).getStmt().rootNode;
            // For MySQL, a body whose root node is a TBlockSqlNode is stored as the block instead
            // of as the statement list.
            if (vendor == EDbVendor.dbvmysql && block instanceof TBlockSqlNode) {
                node.setBlcok((TBlockSqlNode) block);
            } else {
                node.setStmts(body);
                node.setStmt(body.getStatementSqlNode(0));
            }
        }
        return mark(node, start);
    }

    /** A declaration after DECLARE; the block layer reads it. */
    protected TStatementSqlNode declaration() {
        return nestedStatement();
    }

    /** DB2's BEGIN ATOMIC [DECLARE ...;]... statements END of a trigger action. */
    protected TCompoundSqlNode compoundNode() {
        TSourceToken start = expect("BEGIN");
        expect("ATOMIC");
        TStatementListSqlNode declares = new TStatementListSqlNode();
        while (accept("DECLARE")) declares.addStatementSqlNode(declaration());
        TStatementListSqlNode statements = statementList("END");
        expect("END");
        TCompoundSqlNode compound = new TCompoundSqlNode();
        // When there are no declarations, null is passed instead of an empty list.
        compound.init(declares.size() == 0 ? null : declares, statements);
        return mark(compound, start);
    }

    private static EnumSet<ETriggerDmlType> dmlTypes(TCreateTriggerSqlNode node) {
        EnumSet<ETriggerDmlType> types = EnumSet.noneOf(ETriggerDmlType.class);
        TPTNodeList<TTriggerEventItem> items = node.getTriggeringClause().getEventClause().getEventItems();
        for (int i = 0; i < items.size(); i++) {
            // Every event item is cast to TDmlEventItem, and any type other than insert or update
            // is recorded as tdtDelete.
            switch (((TDmlEventItem) items.getElement(i)).getDmlType()) {
                case sstinsert: types.add(ETriggerDmlType.tdtInsert); break;
                case sstupdate: types.add(ETriggerDmlType.tdtUpdate); break;
                default: types.add(ETriggerDmlType.tdtDelete);
            }
        }
        return types;
    }

    /** ALTER TRIGGER name [ON table] {ENABLE | DISABLE | COMPILE ... | RENAME TO new} */
    protected TAlterTriggerSqlNode alterTriggerNode() {
        TSourceToken start = peek();
        expectWords("ALTER", "TRIGGER");
        TObjectName name = objectName();
        // The table after ON is read only to move past it; the node does not keep it.
        if (accept("ON")) objectName();
        TObjectName newName = null;
        EAlterTriggerOption option;
        if (accept("RENAME")) {
            expect("TO");
            newName = objectName();
            option = EAlterTriggerOption.rename;
        } else {
            // ENABLE, DISABLE and COMPILE are lowercased to find the matching enum constant.
            // Anything after them, such as COMPILE's options, is skipped.
            option = EAlterTriggerOption.valueOf(expectAny("ENABLE", "DISABLE", "COMPILE").toString().toLowerCase());
            skipRest();
        }
        TAlterTriggerSqlNode node = new TAlterTriggerSqlNode();
        node.init(name, option, newName);
        return mark(node, start);
    }
}
