/*
 * Holds the dialect-independent DDL grammar that dialect parsers extend. registerStatements maps
 * keyword patterns to statement classes, some of them only for MySQL and Hive. statementRule then
 * sends each statement type to its own rule, and any type not handled here falls to TSqlParser.
 * Each rule walks the shared cursor (pos, peek, accept, expect), fills a node and marks it from
 * its first token. Options that no node holds are passed over by skipRest and skipItem, which stop
 * at ';', at the end of input or, for T-SQL and Sybase, where the next statement begins.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EAlterIndexOption;
import evriro.gsqlparser.EAlterViewOption;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;
import evriro.gsqlparser.stmt.*;

/**
 * The shared rules of CREATE, ALTER and DROP of tables, views, indexes, schemas, databases, sequences, synonyms and materialized views, for every dialect.
 */
public class TDdlParser extends TSqlParser {

    /** Words that start an ALTER TABLE action (or a MySQL table option), so a comma before one ends a column list. */
    private static final String[] ALTER_ACTIONS = {"ADD", "DROP", "MODIFY", "ALTER", "CHANGE", "RENAME", "ENGINE",
            "AUTO_INCREMENT", "COMMENT", "CHARSET", "CHARACTER", "COLLATE", "DEFAULT", "ROW_FORMAT", "SET", "ALGORITHM", "LOCK"};

    /** Words after DROP or MODIFY that name no column: a constraint, key, index or partition. */
    private static final String[] NOT_COLUMNS = {"CONSTRAINT", "PRIMARY", "INDEX", "KEY", "FOREIGN", "PARTITION",
            "SUBPARTITION", "UNIQUE", "CHECK"};

    /** Words that start a column constraint, where a column definition has no data type. */
    private static final String[] COLUMN_CONSTRAINTS = {"NOT", "NULL", "DEFAULT", "CONSTRAINT", "PRIMARY", "UNIQUE",
            "REFERENCES", "CHECK", ",", ")", ";"};

    protected TDdlParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // Each pattern lists optional words with '?' and alternatives with '|'. For example,
        // CREATE OR REPLACE SECURE VIEW and REPLACE-less CREATE VIEW both map to
        // TCreateViewSqlStatement.
        statement("CREATE OR? REPLACE|ALTER? FORCE|NOFORCE? EDITIONABLE|NONEDITIONABLE? EDITIONING? SECURE? TEMP|TEMPORARY? RECURSIVE? VIEW",
                TCreateViewSqlStatement::new);
        statement("ALTER VIEW", TAlterViewStatement::new);
        statement("DROP VIEW", TDropViewSqlStatement::new);
        statement("ALTER ONLINE|IGNORE? TABLE", TAlterTableStatement::new);
        statement("DROP TEMPORARY|EXTERNAL? TABLE", TDropTableSqlStatement::new);
        statement("CREATE UNIQUE|BITMAP|FULLTEXT|SPATIAL? CLUSTERED|NONCLUSTERED? INDEX", TCreateIndexSqlStatement::new);
        statement("ALTER INDEX", TAlterIndexStmt::new);
        statement("DROP INDEX", TDropIndexSqlStatement::new);
        statement("CREATE OR? REPLACE? TRANSIENT? DATABASE", TCreateDatabaseSqlStatement::new);
        // For MySQL and Hive, CREATE SCHEMA and ALTER SCHEMA are also registered as database
        // statements, ahead of the generic schema patterns below.
        if (vendor == EDbVendor.dbvmysql || vendor == EDbVendor.dbvhive) {
            statement("CREATE SCHEMA", TCreateDatabaseSqlStatement::new);
            statement("ALTER SCHEMA", TAlterDatabaseStmt::new);
        }
        statement("ALTER DATABASE", TAlterDatabaseStmt::new);
        statement("DROP DATABASE", TDropDatabaseStmt::new);
        statement("CREATE SCHEMA", TCreateSchemaSqlStatement::new);
        statement("ALTER SCHEMA", TAlterSchemaStmt::new);
        statement("DROP SCHEMA", TDropSchemaSqlStatement::new);
        statement("ALTER SEQUENCE", TAlterSequenceStatement::new);
        statement("DROP SEQUENCE", TDropSequenceStmt::new);
        statement("CREATE OR? REPLACE? EDITIONABLE|NONEDITIONABLE? PUBLIC? SYNONYM", TCreateSynonymStmt::new);
        statement("ALTER PUBLIC? SYNONYM", TAlterSynonymStmt::new);
        statement("DROP PUBLIC? SYNONYM", TDropSynonymStmt::new);
        statement("CREATE OR? REPLACE? PUBLIC? ALIAS", TCreateAliasStmt::new);
        statement("CREATE MATERIALIZED VIEW LOG", TCreateMaterializedViewLogSqlStatement::new);
        statement("ALTER MATERIALIZED VIEW", TAlterMaterializedViewStmt::new);
        statement("DROP MATERIALIZED VIEW LOG", TDropMaterializedViewLogStmt::new);
        statement("DROP MATERIALIZED VIEW", TDropMaterializedViewStmt::new);
        statement("CREATE ROW TYPE", TCreateRowTypeStmt::new);
        statement("DROP PROJECTION", TDropProjectionStmt::new);
        statement("DROP ALIAS|MODULE|MACRO", TDropDbObjectStmt::new);
        // A bare DROP is registered after every more specific DROP pattern. Its statement type is
        // parsed by dropObject.
        statement("DROP", TDropStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case sstcreateindex:
                return createIndex();
            case sstcreateschema:
                return createSchema();
            case sstcreatesynonym:
                return createSynonym();
            case sstcreatematerializedviewlog:
                return createMaterializedViewLog();
            case sstcreaterowtype:
                return createRowType();
            case sstdropdbobject:
                return dropDbObject();
            case sstcreateview:
                return createView();
            case sstalterview:
                return alterView();
            case sstaltertable:
                return alterTable();
            case sstalterindex:
                return alterIndex();
            case sstcreatedatabase:
                return createDatabase();
            case sstalterdatabase:
                return alterDatabase();
            case sstAlterSchema:
                return alterSchema();
            case sstdb2createalias:
                return createAlias();
            case sstdropindex:
                return dropIndex();
            case sstDrop:
                return dropObject();
            case sstdroptable:
            case sstdropview:
            case sstdropdatabase:
            case sstdropschema:
            case sstdropsequence:
            case sstdropsynonym:
            case sstDropProjection:
            case sstoracledropmaterializedview:
            case sstoracledropmaterializedviewlog:
                // Each of these statements shares one rule. The type is passed on so that
                // dropNamed can choose the node class.
                return dropNamed(stmt.sqlstatementtype);
            case sstaltersequence:
            case sstAlterSynonym:
            case sstAlterMaterializedView:
                return alterNamed();
            default:
                return super.statementRule(stmt);
        }
    }

    // ---- helpers ----

    protected boolean ifExists() {
        // Both tokens are consumed only when the pair is present. A lone IF is left for the
        // caller, and false is returned.
        if (!is("IF") || !peekIs(1, "EXISTS")) return false;
        pos += 2;
        return true;
    }

    protected boolean ifNotExists() {
        // IF NOT must be followed by EXISTS. IF NOT with anything else throws from expect.
        if (!is("IF") || !peekIs(1, "NOT")) return false;
        pos += 2;
        expect("EXISTS");
        return true;
    }

    /** An ALTER's action must follow: the end of the statement here is an error. */
    protected void expectAction() {
        // peek() returning null means the end of input was reached.
        if (peek() == null || is(";")) throw error();
    }

    /** Takes the rest of the statement's options without looking at them. */
    protected void skipRest() {
        while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) {
            // Parenthesized groups are skipped whole, so their contents never stop the loop.
            if (is("(")) skipParenthesis();
            else pos++;
        }
    }

    /** T-SQL needs no ';': its statement ends where the next one starts. */
    protected boolean statementWithoutSemicolonEnds() {
        // isStatementEnd is consulted only for SQL Server and Sybase. Every other dialect relies
        // on ';' or the end of input.
        return (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase) && isStatementEnd();
    }

    /**
     * Skips to the ',' or ')' that ends a list item, or to where a T-SQL statement begins (not the
     * DELETE, UPDATE or SET of ON DELETE SET NULL), taking a DEFAULT expression into the column when one is given.
     */
    protected void skipItem(TColumnDefinition column) {
        // The T-SQL start check is suspended after ON, and after ON followed by a word when the
        // current token is SET. In REFERENCES p(id) ON DELETE SET NULL, neither DELETE nor SET
        // ends the column.
        while (peek() != null && !isAny(",", ")", ";")
                && !(statementWithoutSemicolonEnds() && !peekIs(-1, "ON") && !(peekIs(-2, "ON") && is("SET")))) {
            // A DEFAULT expression is parsed into the column only when one is passed. Table
            // constraints pass null, so their DEFAULT is skipped like any other token.
            if (column != null && accept("DEFAULT")) {
                column.setDefaultExpression(expression());
            } else if (is("(")) {
                skipParenthesis();
            } else {
                pos++;
            }
        }
    }

    /**
     * Looks a given number of tokens ahead for a word that begins an ALTER TABLE action or a MySQL
     * table option.
     */
    private boolean isAlterActionAt(int ahead) {
        for (String word : ALTER_ACTIONS) {
            if (peekIs(ahead, word)) return true;
        }
        return false;
    }

    protected TObjectName tokenName(TSourceToken st) {
        TObjectName name = new TObjectName();
        name.init(st);
        return name;
    }

    protected TObjectNameList listOf(TObjectName name) {
        TObjectNameList list = new TObjectNameList();
        list.addObjectName(name);
        return list;
    }

    /**
     * Builds a TDummy whose two nodes are filled by init. It is used to pair names, such as a
     * character set with a collation.
     */
    private TDummy dummy(TParseTreeNode node1, TParseTreeNode node2) {
        TDummy dummy = new TDummy();
        dummy.init(node1, node2);
        return dummy;
    }

    /** name type [DEFAULT expr] [constraints]; the type may be left out before a constraint. */
    protected TColumnDefinition columnDefinition() {
        TSourceToken start = peek();
        TColumnDefinition column = new TColumnDefinition();
        // The type is left null when the name is followed by a constraint word, a separator or the
        // end. In c NOT NULL, the type is null. In c INT DEFAULT 0, the type is INT, and skipItem
        // then reads DEFAULT 0.
        column.init(objectName(), peek() == null || isAny(COLUMN_CONSTRAINTS) ? null : typeName());
        skipItem(column);
        return mark(column, start);
    }

    /** A column definition, ( definitions ), or definitions separated by commas up to the next action; table constraints among them are passed over. */
    protected TTableElementList tableElements() {
        TTableElementList elements = new TTableElementList();
        // Elements may come in parentheses or bare. The bare form is the one ALTER TABLE ADD uses
        // for several columns.
        boolean parenthesized = accept("(");
        while (true) {
            TSourceToken st = peek();
            // The leading words of a table constraint are listed here. Its text is passed over, so
            // the element list holds only columns.
            if (isAny("CONSTRAINT", "PRIMARY", "UNIQUE", "FOREIGN", "CHECK")) {
                skipItem(null); // a table constraint, which no element holds
            } else {
                TTableElement element = new TTableElement();
                element.init(columnDefinition());
                elements.addTableElement(mark(element, st));
            }
            // In the bare form, a comma followed by an action word ends the list and is left for
            // alterTable's loop. In ADD c1 INT, c2 INT, DROP c3, the list stops before ', DROP'.
            if (!is(",") || !parenthesized && isAlterActionAt(1)) break;
            pos++;
        }
        if (parenthesized) expect(")");
        return elements;
    }


    /** ( 'key' = 'value', ... ) */
    protected TPTNodeList<THiveKeyValueProperty> keyValueProperties() {
        TPTNodeList<THiveKeyValueProperty> properties = new TPTNodeList<THiveKeyValueProperty>();
        expect("(");
        do {
            // The key and the value are each a single token, such as 'k' = 'v'. The property's
            // span starts at the key.
            TSourceToken st = next();
            expect("=");
            THiveKeyValueProperty property = new THiveKeyValueProperty();
            property.init(st, next());
            properties.addElement(mark(property, st));
        } while (accept(","));
        expect(")");
        return properties;
    }

    // ---- views ----

    /**
     * CREATE [OR REPLACE|ALTER] [FORCE|NOFORCE] [[NON]EDITIONABLE] [EDITIONING] [SECURE] VIEW name
     * [OF type [WITH OBJECT IDENTIFIER ..]] [(aliases)] [COPY GRANTS] [COMMENT [=] 'text'] [TBLPROPERTIES (..)] [OPTIONS (..)]
     * [WITH attributes] AS query [WITH CHECK OPTION | READ ONLY | NO SCHEMA BINDING], or Teradata's REPLACE VIEW
     */
    protected TCreateViewSqlNode createView() {
        // Teradata's REPLACE VIEW starts with REPLACE itself, and that token becomes the replace
        // marker. Otherwise, OR REPLACE or OR ALTER supplies it.
        TSourceToken start = expectAny("CREATE", "REPLACE");
        TCreateViewSqlNode node = new TCreateViewSqlNode();
        if (start.toString().equalsIgnoreCase("REPLACE")) node.setStReplace(start);
        else if (accept("OR")) node.setStReplace(expectAny("REPLACE", "ALTER"));
        node.setStForce(acceptAny("FORCE", "NOFORCE"));
        acceptAny("EDITIONABLE", "NONEDITIONABLE");
        accept("EDITIONING");
        accept("SECURE");
        acceptAny("TEMP", "TEMPORARY");
        accept("RECURSIVE");
        expect("VIEW");
        ifNotExists();
        TObjectName name = objectName();
        // A typed view: OF type, an optional MODE word, and WITH OBJECT IDENTIFIER followed by
        // DEFAULT or a column list. Only the type name is stored.
        if (accept("OF")) {
            node.setRowTypeName(objectName());
            if (accept("MODE")) next();
            if (accept("WITH")) {
                expect("OBJECT");
                expectAny("IDENTIFIER", "ID");
                if (!accept("DEFAULT")) columnList();
            }
        }
        TViewAliasClause aliases = null;
        if (is("(")) {
            TSourceToken st = next();
            TViewAliasItemList items = new TViewAliasItemList();
            do {
                TSourceToken itemStart = peek();
                TViewAliasItem item = new TViewAliasItem();
                item.init(objectName());
                // Anything after an alias name up to ',' or ')', such as a comment, is passed
                // over.
                skipItem(null);
                items.addViewAliasItem(mark(item, itemStart));
            } while (accept(","));
            expect(")");
            aliases = new TViewAliasClause();
            aliases.init(items);
            mark(aliases, st);
        }
        if (accept("COPY")) expect("GRANTS");
        if (accept("COMMENT")) {
            accept("=");
            expectCode(TBaseType.sconst);
        }
        if (accept("TBLPROPERTIES")) keyValueProperties();
        if (accept("OPTIONS")) skipParenthesis();
        // WITH ( ... ) is skipped. A bare WITH is followed by view attribute names, which are
        // kept.
        if (accept("WITH")) {
            if (is("(")) {
                skipParenthesis();
            } else {
                node.setViewAttributeList(objectNameList());
            }
        }
        expect("AS");
        node.init(name, aliases, query());
        // WITH NO SCHEMA BINDING is consumed without being stored. Any other WITH after the query
        // builds a restriction clause.
        if (is("WITH") && peekIs(1, "NO")) {
            pos += 2;
            expect("SCHEMA");
            expect("BINDING");
        } else if (is("WITH")) {
            TSourceToken st = next();
            // The restriction type is 1 for WITH READ ONLY and 2 for WITH [CASCADED|LOCAL] CHECK
            // OPTION. Either may end in CONSTRAINT name.
            int type = 2;
            if (accept("READ")) {
                expect("ONLY");
                type = 1;
            } else {
                acceptAny("CASCADED", "LOCAL");
                expect("CHECK");
                expect("OPTION");
            }
            TRestrictionClause restriction = new TRestrictionClause();
            restriction.init(type, accept("CONSTRAINT") ? objectName() : null);
            node.setRestrictionClause(mark(restriction, st));
        }
        return mark(node, start);
    }

    /** ALTER VIEW name RENAME TO n | OWNER TO o | COMPILE | ADD/DROP PARTITION | SET/UNSET TBLPROPERTIES | [(cols)] [WITH ..] AS query | other options */
    protected TAlterViewSqlNode alterView() {
        TSourceToken start = expect("ALTER");
        expect("VIEW");
        ifExists();
        TAlterViewSqlNode node = new TAlterViewSqlNode();
        TObjectName name = objectName();
        EAlterViewOption option = null;
        if (accept("RENAME") && accept("TO")) {
            option = EAlterViewOption.renameTo;
            node.setNewViewName(objectName());
        } else if (accept("OWNER")) {
            expect("TO");
            option = EAlterViewOption.ownerTo;
            node.setOwnerName(objectName());
        } else if (accept("COMPILE")) {
            option = EAlterViewOption.compile;
        } else if (isAny("ADD", "DROP")) {
            // Partition specs repeat, with optional commas, as long as the next token is
            // PARTITION. For example, ADD PARTITION (a=1) PARTITION (a=2) gives two specs.
            option = next().toString().equalsIgnoreCase("ADD") ? EAlterViewOption.addPartition : EAlterViewOption.dropPartition;
            if (!ifNotExists()) ifExists();
            TPTNodeList<TPartitionExtensionClause> partitions = new TPTNodeList<TPartitionExtensionClause>();
            do {
                partitions.addElement(partitionSpec());
                accept(",");
            } while (is("PARTITION"));
            node.setPartitionSpecs(partitions);
        } else if (isAny("SET", "UNSET")) {
            boolean set = next().toString().equalsIgnoreCase("SET");
            // The option is set only when TBLPROPERTIES follows. The property list itself is left
            // to skipRest.
            if (is("TBLPROPERTIES")) option = set ? EAlterViewOption.setTblProperties : EAlterViewOption.unsetTblProperties;
        } else if (!isIdentifier()) {
            if (is("(")) columnList();
            if (accept("WITH")) objectNameList();
            expect("AS");
            option = EAlterViewOption.asSelect;
            node.setSelectSqlNode(query());
        }
        // Whatever follows the action, up to the statement's end, is consumed unread.
        skipRest();
        node.init(name, option);
        return mark(node, start);
    }

    // ---- tables ----

    /**
     * ALTER TABLE name action [, action ...], the actions being ADD, MODIFY, Hive's REPLACE COLUMNS, DROP, ALTER, CHANGE,
     * RENAME or MySQL table options.
     */
    protected TAlterTableSqlNode alterTable() {
        TSourceToken start = expect("ALTER");
        acceptAny("ONLINE", "IGNORE");
        expect("TABLE");
        ifExists();
        accept("ONLY");
        // An action word where the table name belongs is a syntax error. Without this, ALTER TABLE
        // ADD would read ADD as the table.
        if (isAny("ADD", "DROP", "ALTER")) throw error(); // an action where the name should be
        TObjectName name = objectName();
        accept(","); // Teradata's table options follow a comma
        // T-SQL's WITH CHECK or WITH NOCHECK before the action is skipped as two tokens.
        if (is("WITH") && (peekIs(1, "CHECK") || peekIs(1, "NOCHECK"))) pos += 2;
        TAlterTableOptionList options = new TAlterTableOptionList();
        TPTNodeList<TMySQLCreateTableOption> tableOptions = new TPTNodeList<TMySQLCreateTableOption>();
        do {
            TSourceToken st = peek();
            // Every comma must be followed by an action. An empty action list, or one ending in a
            // comma, is an error.
            if (st == null || is(";")) throw error();
            // A MySQL table option is one of these words, CHARACTER SET, or DEFAULT followed by an
            // option word. For DEFAULT CHARSET = utf8, DEFAULT and '=' are dropped, and CHARSET
            // and utf8 become the option's name and value.
            if (isAny("ENGINE", "AUTO_INCREMENT", "COMMENT", "CHARSET", "COLLATE", "ROW_FORMAT")
                    || is("CHARACTER") && peekIs(1, "SET") || is("DEFAULT") && isAlterActionAt(1)) {
                accept("DEFAULT");
                TSourceToken optionName = next();
                if (optionName.toString().equalsIgnoreCase("CHARACTER")) expect("SET");
                accept("=");
                TMySQLCreateTableOption option = new TMySQLCreateTableOption();
                option.init(optionName, next());
                tableOptions.addElement(mark(option, st));
            } else {
                options.addAlterTableOption(alterTableOption());
            }
        } while (accept(","));
        TAlterTableSqlNode node = new TAlterTableSqlNode();
        // The option list is passed as null when every item was a table option.
        node.init(name, options.size() == 0 ? null : options);
        if (tableOptions.size() > 0) node.setMySQLTableOptionList(tableOptions);
        return mark(node, start);
    }

    /** ( column [(length)] [ASC | DESC], ... ) of a key. */
    protected TObjectNameList keyColumns() {
        expect("(");
        TObjectNameList columns = new TObjectNameList();
        do {
            columns.addObjectName(objectName());
            // A prefix length such as (10) after a key column is three tokens and is skipped.
            if (isPrefixLengthAt(0)) pos += 3;
            acceptAny("ASC", "DESC");
        } while (accept(","));
        expect(")");
        return columns;
    }

    protected TAlterTableOption alterTableOption() {
        TSourceToken start = peek();
        Object part = null;
        TObjectName newName = null;
        if (accept("ADD")) {
            // These forms add a constraint or index. An optional constraint name is read, and the
            // words up to '(' are skipped. The key columns then become the part, except for CHECK
            // and DEFAULT, whose text skipItem passes over.
            if (isAny("CONSTRAINT", "PRIMARY", "UNIQUE", "FOREIGN", "CHECK", "INDEX", "KEY", "FULLTEXT", "SPATIAL", "DEFAULT")) {
                if (accept("CONSTRAINT")) objectName();
                if (!isAny("CHECK", "DEFAULT")) {
                    while (peek() != null && !isAny("(", ",", ";")) pos++;
                    if (is("(")) part = keyColumns();
                }
            } else {
                acceptAny("COLUMN", "COLUMNS");
                ifNotExists();
                // ADD PARTITION is parsed and dropped. Any other ADD holds new column definitions.
                if (is("PARTITION")) partitionSpec();
                else part = tableElements();
            }
        } else if (acceptAny("MODIFY", "REPLACE") != null) {
            acceptAny("COLUMN", "COLUMNS");
            // When a constraint, key, index or partition word follows MODIFY or REPLACE, no column
            // part is read.
            if (!isAny(NOT_COLUMNS)) part = tableElements();
        } else if (accept("DROP")) {
            accept("COLUMN");
            ifExists();
            if (!isAny(NOT_COLUMNS)) {
                if (is("(")) {
                    part = columnList();
                } else {
                    TObjectNameList columns = new TObjectNameList();
                    columns.addObjectName(objectName());
                    // Bare column names continue until the word after a comma starts another
                    // action. In DROP a, b, DROP c, the part is [a, b].
                    while (is(",") && !isAlterActionAt(1)) {
                        pos++;
                        columns.addObjectName(objectName());
                    }
                    part = columns;
                }
            } else if (accept("CONSTRAINT")) {
                ifExists();
            }
        } else if (accept("ALTER")) {
            // HANA's ALTER (definitions); Redshift's ALTER DISTKEY, SORTKEY, ... names no column
            if (accept("COLUMN") || !isAny("DISTKEY", "DISTSTYLE", "SORTKEY", "COMPOUND", "INTERLEAVED", "ENCODE")) {
                part = is("(") ? tableElements() : objectName();
            }
        } else if (accept("CHANGE")) {
            accept("COLUMN");
            part = objectName();
            // CHANGE names the old column and then the new one. The new definition after them is
            // left for skipItem.
            newName = objectName();
        } else if (acceptAny("SET", "LOCK") != null) {
            // T-SQL's SET (options), Sybase's LOCK scheme: there the word would begin the next statement
        } else if (accept("RENAME") && !isAny("INDEX", "KEY", "CONSTRAINT")) {
            // RENAME [COLUMN|TO|AS] name [TO name]. With the second TO, the first name is the old
            // one. RENAME COLUMN a TO b gives part a and new name b, while RENAME TO t2 gives only
            // the new name t2.
            if (!accept("COLUMN")) acceptAny("TO", "AS");
            newName = objectName();
            if (accept("TO")) {
                part = newName;
                newName = objectName();
            }
        }
        // Whatever remains of the action, up to the comma before the next action, is consumed
        // here.
        skipItem(null);
        TAlterTableOption option = new TAlterTableOption();
        option.init(part, newName);
        return mark(option, start);
    }

    // ---- indexes ----

    /** CREATE [UNIQUE|...] [CLUSTERED|NONCLUSTERED] INDEX [name] [USING m] ON [TABLE] table [USING m] (col [ASC|DESC], ...) [options] [WHERE pred] */
    protected TCreateIndexSqlNode createIndex() {
        TSourceToken start = expect("CREATE");
        TCreateIndexSqlNode node = new TCreateIndexSqlNode();
        node.setIndexTypeViaToken(acceptAny("UNIQUE", "BITMAP", "FULLTEXT", "SPATIAL"));
        node.setClusteredToken(acceptAny("CLUSTERED", "NONCLUSTERED"));
        expect("INDEX");
        accept("CONCURRENTLY");
        ifNotExists();
        // The index name is optional, so ON or USING right after INDEX means it is absent.
        // Couchbase always reads a name.
        node.init(isAny("ON", "USING") && vendor != EDbVendor.dbvcouchbase ? null : objectName());
        if (accept("USING")) identifier();
        expect("ON");
        accept("TABLE");
        node.setTableName(objectName());
        if (accept("USING")) identifier();
        TSourceToken st = expect("(");
        TOrderByItemList columns = new TOrderByItemList();
        do {
            TSourceToken itemStart = peek();
            TOrderByItem item = new TOrderByItem();
            TExpression key = indexKey();
            TSourceToken dir = acceptAny("ASC", "DESC");
            // The sort type is null when no direction is written.
            item.init(key, dir == null ? null : dir.toString().equalsIgnoreCase("ASC") ? ESortType.asc : ESortType.desc);
            columns.addOrderByItem(mark(item, itemStart));
        } while (accept(","));
        expect(")");
        node.setColumnNameList(mark(columns, st));
        while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) {
            // A dialect's indexOption is tried first, then a WHERE filter. Parenthesized groups
            // and other tokens are skipped until the statement ends.
            if (indexOption(node)) continue;
            if (accept("WHERE")) {
                node.setFilterPredicate(expression());
            } else if (is("(")) {
                skipParenthesis();
            } else {
                pos++;
            }
        }
        return mark(node, start);
    }

    /** (length) at the token ahead: MySQL's key on the first length characters of a column. */
    protected boolean isPrefixLengthAt(int ahead) {
        TSourceToken length = peek(ahead + 1);
        return peekIs(ahead, "(") && length != null && length.tokencode == TBaseType.iconst && peekIs(ahead + 2, ")");
    }

    /** A key of CREATE INDEX. */
    protected TExpression indexKey() {
        return expression();
    }

    /** A dialect's own clause of CREATE INDEX after the columns, read into the node; false when none is at the cursor. */
    protected boolean indexOption(TCreateIndexSqlNode node) {
        // The base grammar reads no dialect clause, so the loop in createIndex skips those tokens.
        return false;
    }

    /** ALTER INDEX name|ALL [ON table] [PARTITION (..)] REBUILD | RENAME TO n | SET ... | other options */
    protected TAlterIndexSqlNode alterIndex() {
        TSourceToken start = expect("ALTER");
        expect("INDEX");
        ifExists();
        TObjectName name = objectName();
        TObjectName table = accept("ON") ? objectName() : null;
        TAlterIndexSqlNode node = new TAlterIndexSqlNode();
        if (is("PARTITION")) node.setPartitionSpec(partitionSpec());
        // After the name, the optional ON table and the partition, an action is required.
        expectAction();
        EAlterIndexOption option = null;
        if (accept("REBUILD")) {
            option = EAlterIndexOption.rebuild;
        } else if (accept("RENAME")) {
            option = EAlterIndexOption.rename;
        } else if (accept("SET")) {
            option = EAlterIndexOption.setProperties;
            // Only SET IDXPROPERTIES is stored. Other SET forms, and the rest of RENAME, are
            // consumed by skipRest.
            if (accept("IDXPROPERTIES")) node.setIndexProperties(keyValueProperties());
        }
        skipRest();
        node.init(name, table, option);
        return mark(node, start);
    }

    /** DROP INDEX [CONCURRENTLY] [IF EXISTS] name|(columns) [ON table] [, name [ON table] ...] [options] */
    protected TDropIndexSqlNode dropIndex() {
        TSourceToken start = expect("DROP");
        expect("INDEX");
        accept("CONCURRENTLY");
        ifExists();
        TDropIndexItemList items = new TDropIndexItemList();
        do {
            TSourceToken st = peek();
            TDropIndexItem item = new TDropIndexItem();
            TObjectName index = null;
            if (is("(")) skipParenthesis(); // Teradata's index named by its columns, which no field keeps
            else index = objectName();
            item.init(index, accept("ON") ? objectName() : null);
            items.addDropIndexItem(mark(item, st));
        } while (accept(","));
        skipRest();
        TDropIndexSqlNode node = new TDropIndexSqlNode();
        // A single item is stored as its index and table names. Only several items are kept as the
        // list.
        if (items.size() == 1) {
            node.init(items.getDropIndexItem(0).getIndexName(), items.getDropIndexItem(0).getObjectName());
        } else {
            node.init(items);
        }
        return mark(node, start);
    }

    // ---- databases and schemas ----

    /**
     * CREATE [OR REPLACE] [TRANSIENT] DATABASE|SCHEMA [IF NOT EXISTS] name [options]: OWNER, CHARACTER SET, COLLATE, COMMENT,
     * LOCATION, WITH DBPROPERTIES. DB2 and SQL Server take a stub root whose tokens the statement reads.
     */
    protected TParseTreeNode createDatabase() {
        TSourceToken start = expect("CREATE");
        // DB2 and SQL Server read only DATABASE and a name and skip the rest. SQL Server builds a
        // stub typed as CREATE DATABASE, while DB2 builds a stub holding the name.
        if (vendor == EDbVendor.dbvdb2 || vendor == EDbVendor.dbvmssql) {
            expect("DATABASE");
            TObjectName name = objectName();
            skipRest();
            if (vendor == EDbVendor.dbvmssql) {
                TMssqlStmtStubSqlNode stub = new TMssqlStmtStubSqlNode();
                stub.init(ESqlStatementType.sstcreatedatabase);
                return mark(stub, start);
            }
            TStubStmtSqlNode stub = new TStubStmtSqlNode();
            stub.init(name, null);
            return mark(stub, start);
        }
        TCreateDatabaseSqlNode node = new TCreateDatabaseSqlNode();
        if (accept("OR")) expect("REPLACE");
        accept("TRANSIENT");
        node.setDatabase(expectAny("DATABASE", "SCHEMA"));
        node.setIfNotExists(ifNotExists());
        TObjectName name = objectName();
        TObjectName owner = null, characterSet = null, collation = null;
        // Options may come in any order and are read until the statement ends. Unknown tokens
        // advance the cursor one by one.
        while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) {
            if (accept("OWNER")) {
                accept("=");
                owner = objectName();
            } else if (isAny("CHARACTER", "CHARSET")) {
                if (next().toString().equalsIgnoreCase("CHARACTER")) expect("SET");
                accept("=");
                characterSet = tokenName(next());
            } else if (accept("COLLATE")) {
                accept("=");
                collation = tokenName(next());
            } else if (accept("COMMENT")) {
                // The comment and the location are each taken as a single token.
                node.setDatabaseComment(tokenName(next()));
            } else if (accept("LOCATION")) {
                node.setDbLocation(tokenName(next()));
            } else if (accept("DBPROPERTIES")) {
                THiveWithDBPropertiesClause properties = new THiveWithDBPropertiesClause();
                properties.init(keyValueProperties());
                node.setDbProperties(properties);
            } else {
                pos++;
            }
        }
        node.init(name, owner);
        // The character set and the collation are stored together as a pair, either of which may
        // be null.
        if (characterSet != null || collation != null) node.setCharacterSetOrCollationName(dummy(characterSet, collation));
        return mark(node, start);
    }

    /** ALTER DATABASE|SCHEMA [IF EXISTS] [name] RENAME [GLOBAL_NAME] TO n | MODIFY NAME = n | [SET] OWNER [TO] o | SET DBPROPERTIES (..) | other options */
    protected TAlterDatabaseSqlNode alterDatabase() {
        TSourceToken start = expect("ALTER");
        expectAny("DATABASE", "SCHEMA");
        TAlterDatabaseSqlNode node = new TAlterDatabaseSqlNode();
        ifExists();
        // The database name is optional. A first word that begins an option, as in ALTER DATABASE
        // CHARACTER SET utf8, leaves the name null.
        node.init(isIdentifier() && !isAny("CHARACTER", "CHARSET", "DEFAULT", "COLLATE", "UPGRADE", "READ", "ENCRYPTION",
                "OPEN", "MOUNT", "DATAFILE", "TEMPFILE", "BACKUP", "RECOVER", "ARCHIVELOG", "NOARCHIVELOG", "ADD", "DROP",
                "RENAME", "ENABLE", "DISABLE", "FORCE", "NO", "CLEAR", "FLASHBACK") ? objectName() : null);
        expectAction();
        // A leading SET is optional, so SET OWNER and OWNER are read alike.
        accept("SET");
        while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) {
            // RENAME FILE is not a rename of the database. Both words are consumed, and the loop
            // goes on past them.
            if (accept("RENAME") && !accept("FILE")) {
                accept("GLOBAL_NAME");
                expect("TO");
                node.setNewDatabaseName(objectName());
            } else if (is("MODIFY") && peekIs(1, "NAME")) {
                pos += 2;
                expect("=");
                node.setNewDatabaseName(objectName());
            } else if (accept("OWNER")) {
                accept("TO");
                acceptAny("USER", "ROLE");
                node.setOwnerName(objectName());
            } else if (accept("DBPROPERTIES")) {
                node.setDbProperties(keyValueProperties());
            } else if (is("WITH") && peekIs(1, "ROLLBACK")) {
                pos += 2; // T-SQL's SET option WITH ROLLBACK IMMEDIATE begins no ROLLBACK statement
            } else {
                pos++;
            }
        }
        return mark(node, start);
    }

    /** CREATE SCHEMA [IF NOT EXISTS] [name] [AUTHORIZATION owner] [element statements] */
    protected TCreateSchemaSqlNode createSchema() {
        TSourceToken start = expect("CREATE");
        expect("SCHEMA");
        ifNotExists();
        TObjectName name = is("AUTHORIZATION") ? null : objectName();
        TObjectName owner = accept("AUTHORIZATION") ? objectName() : null;
        TStatementListSqlNode elements = null;
        if (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase) {
            // T-SQL's schema elements: CREATE TABLE, CREATE VIEW, GRANT, REVOKE, DENY
            while (isAny("GRANT", "REVOKE", "DENY") || is("CREATE") && (peekIs(1, "TABLE") || peekIs(1, "VIEW"))) {
                if (elements == null) elements = new TStatementListSqlNode();
                elements.addStatementSqlNode(nestedStatement());
            }
        } else if (peek() != null && !is(";")) {
            // Other dialects try to read a statement list. On a syntax error, the cursor is
            // rewound to this point and the rest is skipped instead.
            int saved = pos;
            try {
                elements = statementList();
            } catch (TSyntaxException e) {
                pos = saved;
                elements = null;
                skipRest();
            }
        }
        TCreateSchemaSqlNode node = new TCreateSchemaSqlNode();
        node.init(elements);
        // Without a schema name, the owner takes its place. CREATE SCHEMA AUTHORIZATION u stores u
        // in both slots.
        node.setSchemaNameClause(dummy(name == null ? owner : name, owner));
        return mark(node, start);
    }

    /** ALTER SCHEMA [IF EXISTS] name [RENAME TO new] [other options] */
    protected TAlterSchemaSqlNode alterSchema() {
        TSourceToken start = expect("ALTER");
        expect("SCHEMA");
        ifExists();
        // The old name and the new name are each wrapped in a one-element list.
        TObjectNameList names = listOf(objectName());
        expectAction();
        TObjectNameList newNames = null;
        if (accept("RENAME")) {
            expect("TO");
            newNames = listOf(objectName());
        }
        skipRest();
        TAlterSchemaSqlNode node = new TAlterSchemaSqlNode();
        node.init(names, newNames);
        return mark(node, start);
    }

    // ---- synonyms and aliases ----

    /** CREATE [OR REPLACE] [PUBLIC] SYNONYM name FOR object */
    protected TCreateSynonymSqlNode createSynonym() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        acceptAny("EDITIONABLE", "NONEDITIONABLE");
        TCreateSynonymSqlNode node = new TCreateSynonymSqlNode();
        // setPublic receives the PUBLIC token, or the result of accept when it is absent.
        node.setPublic(accept("PUBLIC"));
        expect("SYNONYM");
        ifNotExists();
        TObjectName name = objectName();
        expect("FOR");
        node.init(name, objectName());
        skipRest();
        return mark(node, start);
    }

    /** CREATE [OR REPLACE] [PUBLIC] ALIAS name FOR [TABLE|MODULE|SEQUENCE] object (DB2) */
    protected TDummy createAlias() {
        TSourceToken start = expect("CREATE");
        if (accept("OR")) expect("REPLACE");
        accept("PUBLIC");
        expect("ALIAS");
        TDummy node = new TDummy();
        node.node1 = objectName();
        expect("FOR");
        TSourceToken kind = acceptAny("TABLE", "MODULE", "SEQUENCE");
        // The word after FOR is lower-cased to an EDbObjectType constant name. FOR SEQUENCE maps
        // to EDbObjectType.valueOf("sequence"), and no word maps to table.
        node.objectType = kind == null ? EDbObjectType.table : EDbObjectType.valueOf(kind.toString().toLowerCase());
        node.node2 = objectName();
        return mark(node, start);
    }

    // ---- materialized views and row types ----

    /** CREATE MATERIALIZED VIEW LOG ON table [WITH PRIMARY KEY|ROWID|SEQUENCE|(columns), ...] [options] */
    protected TCreateMaterializedViewLogSqlNode createMaterializedViewLog() {
        TSourceToken start = expect("CREATE");
        expect("MATERIALIZED");
        expect("VIEW");
        expect("LOG");
        expect("ON");
        TObjectName table = objectName();
        TObjectNameList columns = null;
        boolean with = false;
        while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) {
            // Only the first parenthesized group after a WITH is kept as the column list. In WITH
            // PRIMARY KEY (a, b), with becomes true at WITH, and (a, b) is read. Groups before
            // WITH, or after the first list, are skipped.
            if (is("(") && with && columns == null) {
                columns = columnList();
            } else if (is("(")) {
                skipParenthesis();
            } else {
                // Once a WITH token has been seen, with stays true.
                with |= next().toString().equalsIgnoreCase("WITH");
            }
        }
        TCreateMaterializedViewLogSqlNode node = new TCreateMaterializedViewLogSqlNode();
        node.init(table, columns);
        return mark(node, start);
    }

    /** CREATE ROW TYPE name [(field type, ...)] [UNDER supertype] */
    protected TCreateRowTypeSqlNode createRowType() {
        TSourceToken start = expect("CREATE");
        expect("ROW");
        expect("TYPE");
        TCreateRowTypeSqlNode node = new TCreateRowTypeSqlNode();
        TObjectName name = objectName();
        TColumnDefinitionList columns = null;
        TObjectName superType = null;
        while (peek() != null && !is(";") && !statementWithoutSemicolonEnds()) {
            // UNDER supertype and a field list may come in either order. A second field list
            // replaces the first.
            if (accept("UNDER")) {
                superType = objectName();
            } else if (accept("(")) {
                columns = new TColumnDefinitionList();
                do {
                    columns.addColumn(columnDefinition());
                } while (accept(","));
                expect(")");
            } else {
                pos++;
            }
        }
        node.init(name, columns);
        node.setSuperTableName(superType);
        return mark(node, start);
    }

    // ---- generic ALTER and DROP ----

    /** ALTER [PUBLIC] SEQUENCE|SYNONYM|MATERIALIZED VIEW [IF EXISTS] name [RENAME TO new] [options]: node1 the name, node2 the new one. */
    protected TDummy alterNamed() {
        TSourceToken start = expect("ALTER");
        accept("PUBLIC");
        if (accept("MATERIALIZED")) expect("VIEW");
        else expectAny("SEQUENCE", "SYNONYM");
        ifExists();
        // node1 holds the name. node2 is filled only by RENAME TO.
        TDummy node = dummy(objectName(), null);
        expectAction();
        if (accept("RENAME")) {
            expect("TO");
            node.node2 = objectName();
        }
        skipRest();
        return mark(node, start);
    }

    /**
     * DROP of a table, view, database, schema, sequence, synonym, projection, materialized view or
     * its log: the keywords, [IF EXISTS], the names, then CASCADE, RESTRICT and other options.
     */
    protected TParseTreeNode dropNamed(ESqlStatementType type) {
        TSourceToken start = expect("DROP");
        acceptAny("TEMPORARY", "PUBLIC", "EXTERNAL");
        accept("MATERIALIZED");
        expectAny("TABLE", "VIEW", "DATABASE", "SCHEMA", "SEQUENCE", "SYNONYM", "PROJECTION");
        // A materialized view log is dropped as DROP MATERIALIZED VIEW LOG ON table.
        if (type == ESqlStatementType.sstoracledropmaterializedviewlog) {
            expect("LOG");
            expect("ON");
        }
        boolean ifExists = ifExists();
        TObjectNameList names = objectNameList();
        // CASCADE or RESTRICT is read only directly after the names. Later options are skipped.
        TSourceToken behavior = acceptAny("CASCADE", "RESTRICT");
        skipRest();
        TObjectName first = names.getObjectName(0);
        TParseTreeNode node;
        switch (type) {
            case sstdroptable:
                TDropTableSqlNode table = new TDropTableSqlNode();
                // A single name is stored as itself, and several names as the list.
                table.init(names.size() == 1 ? first : names);
                table.setIfExists(ifExists);
                table.setDropBehavior(behavior);
                node = table;
                break;
            case sstdropview:
                TDropViewSqlNode view = new TDropViewSqlNode();
                view.init(names.size() == 1 ? first : names);
                node = view;
                break;
            case sstdropdatabase:
                TDropDatabaseSqlNode database = new TDropDatabaseSqlNode();
                database.init(names);
                database.init(first);
                node = database;
                break;
            case sstdropschema:
                TDropSchemaSqlNode schema = new TDropSchemaSqlNode();
                schema.init(names);
                schema.init(first);
                schema.setDropBehavior(behavior);
                node = schema;
                break;
            case sstdropsequence:
                TDropSequenceSqlNode sequence = new TDropSequenceSqlNode();
                sequence.init(names.size() == 1 ? first : names);
                node = sequence;
                break;
            case sstDropProjection:
                TDummy projection = new TDummy();
                projection.list1 = names;
                node = projection;
                break;
            default:
                // Synonyms, materialized views and their logs keep only the first name, in node1.
                node = dummy(first, null);
        }
        return mark(node, start);
    }

    /** DROP ALIAS|MODULE|MACRO [IF EXISTS] name [, name ...] */
    protected TDropDbObjectSqlNode dropDbObject() {
        TSourceToken start = expect("DROP");
        // The word after DROP is lower-cased to an EDbObjectType constant name. For example, DROP
        // MODULE m maps to EDbObjectType.valueOf("module").
        EDbObjectType type = EDbObjectType.valueOf(next().toString().toLowerCase());
        ifExists();
        TDropDbObjectSqlNode node = new TDropDbObjectSqlNode();
        node.init(objectNameList());
        node.setDbObjectType(type);
        skipRest();
        return mark(node, start);
    }

    /**
     * DROP [PUBLIC] object-type [BODY] [IF EXISTS] name [options]: the type is one to three words naming an EDbObjectType
     * (FILE FORMAT, DATABASE LINK, ...); PACKAGE BODY and TYPE BODY drop a package or type.
     */
    protected TDummy dropObject() {
        TSourceToken start = expect("DROP");
        accept("PUBLIC");
        TDummy node = new TDummy();
        // The object type is matched by trying three, then two, then one leading words, joined
        // without spaces against constant names with '_' removed. For DROP FILE FORMAT f, the two
        // words FILEFORMAT would match a constant named file_format. The loop stops once a type is
        // found, and the matched words are consumed.
        for (int words = 3; words > 0 && node.objectType == null; words--) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < words && peek(i) != null; i++) text.append(peek(i).toString());
            for (EDbObjectType type : EDbObjectType.values()) {
                if (type.name().replace("_", "").equalsIgnoreCase(text.toString())) {
                    node.objectType = type;
                    pos += words;
                }
            }
        }
        // An object kind that matches no constant is a syntax error.
        if (node.objectType == null) throw error();
        // BODY is skipped only when another token follows it. In DROP PACKAGE BODY p, BODY is
        // skipped, but in DROP PACKAGE body;, body stays as the name.
        if (is("BODY") && peek(1) != null && !peekIs(1, ";")) pos++;
        ifExists();
        node.node1 = objectName();
        skipRest();
        return mark(node, start);
    }
}
