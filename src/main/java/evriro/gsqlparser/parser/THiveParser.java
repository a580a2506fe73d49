package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.hive.*;
import evriro.gsqlparser.stmt.hive.*;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hive grammar: its own statements, over the shared rules, and the Hive parts of SELECT
 * (hints, LATERAL VIEW, CLUSTER / DISTRIBUTE / SORT BY).
 */
public class THiveParser extends TBlockParser {

    /** LATERAL VIEWs met in the FROM clause of the query block being read. */
    private TPTNodeList<THiveLateralView> lateralViews;

    public THiveParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("FROM", THiveFromQuery::new);
        statement("LOAD DATA", THiveLoad::new);
        statement("EXPORT TABLE", THiveExportTable::new);
        statement("IMPORT", THiveImportTable::new);
        statement("ANALYZE TABLE", THiveAnalyzeTable::new);
        statement("DESCRIBE|DESC", THiveDescribe::new);
        statement("EXPLAIN", THiveExplain::new);
        statement("CREATE TEMPORARY? FUNCTION", THiveCreateFunction::new);
        statement("DROP TEMPORARY? FUNCTION", THiveDropFunction::new);
        statement("CREATE ROLE", THiveCreateRole::new);
        statement("DROP ROLE", THiveDropRole::new);
        statement("DROP DATABASE|SCHEMA", THiveDropDatabase::new);
        statement("MSCK", THiveMetaStoreCheck::new);
        statement("GRANT", THiveGrant::new);
        statement("REVOKE", THiveRevoke::new);
        super.registerStatements();
    }

    /** GRANT / REVOKE without an ON clause grant or revoke roles. */
    protected TCustomSqlStatement newStatement(List<TSourceToken> solid, int from) {
        TCustomSqlStatement stmt = super.newStatement(solid, from);
        if (stmt instanceof THiveGrant || stmt instanceof THiveRevoke) {
            for (int i = from + 1; i < solid.size() && !solid.get(i).toString().equals(";"); i++) {
                if (solid.get(i).toString().equalsIgnoreCase("ON")) return stmt;
            }
            return new THiveGrantRole(vendor);
        }
        return stmt;
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case ssthiveFromQuery: return fromQuery();
            case ssthiveLoad: return load();
            case ssthiveExportTable: return exportTable();
            case ssthiveImportTable: return importTable();
            case ssthiveAnalyzeTable: return analyze();
            case ssthiveDesc: return describe();
            case ssthiveExplain: return explain();
            case ssthiveCreateFunction: return createFunction();
            case ssthiveDropFunciton: return dropFunction();
            case ssthiveCreateRole: return role("CREATE", new THiveCreateRoleSqlNode());
            case ssthiveDropRole: return role("DROP", new THiveDropRoleSqlNode());
            case ssthiveDropDatabase: return dropDatabase();
            case ssthiveMetaStoreCheck: return msck();
            case ssthiveGrant:
            case ssthiveRevoke: return grant();
            case ssthiveGrantRole: return grantRole();
            default:
                return super.statementRule(stmt);
        }
    }

    // ---- statements ----

    /** [WITH ctes] FROM sources (INSERT ... SELECT ... | SELECT ...)+ */
    protected THiveFromQuerySqlNode fromQuery() {
        TSourceToken start = peek();
        TCTEList ctes = is("WITH") ? cteList() : null;
        expect("FROM");
        TPTNodeList<THiveLateralView> saved = lateralViews;
        lateralViews = null;
        TFromTableList sources = fromTableList();
        TPTNodeList<THiveLateralView> views = lateralViews;
        lateralViews = saved;
        TPTNodeList<TParseTreeNode> body = new TPTNodeList<TParseTreeNode>();
        do {
            TParseTreeNode item = is("INSERT") ? insertNode() : query();
            TSelectSqlNode select = item instanceof TSelectSqlNode ? (TSelectSqlNode) item : ((TInsertSqlNode) item).getSubQueryNode();
            if (select != null && views != null && select.lateralViews == null) select.lateralViews = views;
            body.addElement(item);
        } while (isAny("INSERT", "SELECT"));
        THiveFromQuerySqlNode node = new THiveFromQuerySqlNode();
        node.init(sources, body);
        node.setCteList(ctes);
        return mark(node, start);
    }

    /** LOAD DATA [LOCAL] INPATH 'path' [OVERWRITE] INTO TABLE t [PARTITION (...)] */
    protected THiveLoadSqlNode load() {
        TSourceToken start = expect("LOAD");
        expect("DATA");
        TSourceToken local = acceptAny("LOCAL");
        expect("INPATH");
        TObjectName path = path();
        TSourceToken overwrite = acceptAny("OVERWRITE");
        expect("INTO");
        expect("TABLE");
        THiveLoadSqlNode node = new THiveLoadSqlNode();
        node.init(local, path, overwrite, partitionedTable());
        if (accept("INPUTFORMAT")) {
            path();
            expect("SERDE");
            path();
        }
        return mark(node, start);
    }

    /** EXPORT TABLE t [PARTITION (...)] TO 'path' [FOR REPLICATION ('name')] */
    protected THiveExportSqlNode exportTable() {
        TSourceToken start = expect("EXPORT");
        expect("TABLE");
        TFromTable table = partitionedTable();
        expect("TO");
        THiveExportSqlNode node = new THiveExportSqlNode();
        node.init(table, path());
        if (accept("FOR")) {
            expect("REPLICATION");
            skipParenthesis();
        }
        return mark(node, start);
    }

    /** IMPORT [[EXTERNAL] TABLE t [PARTITION (...)]] FROM 'path' [LOCATION 'path'] */
    protected THiveImportSqlNode importTable() {
        TSourceToken start = expect("IMPORT");
        TSourceToken external = acceptAny("EXTERNAL");
        TFromTable table = null;
        if (external != null || is("TABLE")) {
            expect("TABLE");
            table = partitionedTable();
        }
        expect("FROM");
        TObjectName path = path();
        THiveImportSqlNode node = new THiveImportSqlNode();
        node.init(external, table, path, accept("LOCATION") ? path() : null);
        return mark(node, start);
    }

    /** ANALYZE TABLE t [PARTITION (...)] COMPUTE STATISTICS [NOSCAN | PARTIALSCAN | FOR COLUMNS [cols]] [CACHE METADATA] */
    protected THiveAnalyzeSqlNode analyze() {
        TSourceToken start = expect("ANALYZE");
        expect("TABLE");
        TFromTable table = partitionedTable();
        expect("COMPUTE");
        expect("STATISTICS");
        TSourceToken noScan = acceptAny("NOSCAN");
        TSourceToken partialScan = noScan == null ? acceptAny("PARTIALSCAN") : null;
        TObjectNameList columns = null;
        if (noScan == null && partialScan == null && accept("FOR")) {
            expect("COLUMNS");
            if (isIdentifier() && !is("CACHE")) columns = objectNameList();
        }
        if (accept("CACHE")) expect("METADATA");
        THiveAnalyzeSqlNode node = new THiveAnalyzeSqlNode();
        node.init(table, noScan, partialScan, columns);
        return mark(node, start);
    }

    /**
     * DESCRIBE [FORMATTED|EXTENDED|PRETTY] [db.]table [column] [PARTITION (...)],
     * DESCRIBE DATABASE|SCHEMA [EXTENDED] db, DESCRIBE FUNCTION [EXTENDED] name.
     */
    protected THiveDescribeSqlNode describe() {
        TSourceToken start = expectAny("DESCRIBE", "DESC");
        THiveDescribeSqlNode node = new THiveDescribeSqlNode();
        if (isAny("DATABASE", "SCHEMA", "FUNCTION") && peek(1) != null && !peekIs(1, ";")) {
            boolean function = next().toString().equalsIgnoreCase("FUNCTION");
            node.setDescOption(acceptAny("EXTENDED"));
            node.init(function ? EHiveDescribleType.dtFunction : EHiveDescribleType.dtDatabase, objectName());
            return mark(node, start);
        }
        node.setDescOption(acceptAny("FORMATTED", "EXTENDED", "PRETTY"));
        TSourceToken tableStart = peek();
        TObjectName table = objectName();
        TObjectName column = isIdentifier() && !is("PARTITION") ? objectName() : null;
        THiveDescTabType tabType = new THiveDescTabType();
        tabType.init(table, column);
        THiveDescTablePartition target = new THiveDescTablePartition();
        target.init(mark(tabType, tableStart), is("PARTITION") ? partitionSpec() : null);
        node.init(EHiveDescribleType.dtTablePartition, mark(target, tableStart));
        return mark(node, start);
    }

    /** EXPLAIN [EXTENDED|FORMATTED|DEPENDENCY|AUTHORIZATION|LOGICAL|...] statement */
    protected THiveExplainSqlNode explain() {
        TSourceToken start = expect("EXPLAIN");
        while (isAny("EXTENDED", "FORMATTED", "DEPENDENCY", "AUTHORIZATION", "LOGICAL", "VECTORIZATION",
                "CBO", "AST", "ANALYZE", "LOCKS", "DEBUG", "ONLY", "SUMMARY", "OPERATOR", "EXPRESSION", "DETAIL")) {
            pos++;
        }
        THiveExplainSqlNode node = new THiveExplainSqlNode();
        node.init(nestedStatement().getStmt());
        return mark(node, start);
    }

    /** CREATE [TEMPORARY] FUNCTION name AS 'class' [USING JAR|FILE|ARCHIVE 'uri', ...] */
    protected TCreateFunctionSqlNode createFunction() {
        TSourceToken start = expect("CREATE");
        accept("TEMPORARY");
        expect("FUNCTION");
        TCreateFunctionSqlNode node = new TCreateFunctionSqlNode();
        node.init(objectName(), null, null);
        expect("AS");
        node.setAsName(path());
        if (accept("USING")) {
            do {
                expectAny("JAR", "FILE", "ARCHIVE");
                path();
            } while (accept(","));
        }
        return mark(node, start);
    }

    /** DROP [TEMPORARY] FUNCTION [IF EXISTS] name */
    protected THiveDropFunctionSqlNode dropFunction() {
        TSourceToken start = expect("DROP");
        accept("TEMPORARY");
        expect("FUNCTION");
        ifExistsToken();
        THiveDropFunctionSqlNode node = new THiveDropFunctionSqlNode();
        node.init(objectName());
        return mark(node, start);
    }

    /** CREATE ROLE name | DROP ROLE name */
    protected TParseTreeNode role(String verb, TParseTreeNode node) {
        TSourceToken start = expect(verb);
        expect("ROLE");
        node.init(objectName());
        return mark(node, start);
    }

    /** DROP DATABASE|SCHEMA [IF EXISTS] db [RESTRICT|CASCADE] */
    protected THiveDropDBSqlNode dropDatabase() {
        TSourceToken start = expect("DROP");
        TSourceToken database = expectAny("DATABASE", "SCHEMA");
        TSourceToken ifExists = ifExistsToken();
        THiveDropDBSqlNode node = new THiveDropDBSqlNode();
        node.init(objectName(), database, ifExists, acceptAny("RESTRICT", "CASCADE"));
        return mark(node, start);
    }

    /** MSCK [REPAIR] TABLE t [PARTITION (...), ...] [ADD|DROP|SYNC PARTITIONS] */
    protected THiveMetastoreCheckSqlNode msck() {
        TSourceToken start = expect("MSCK");
        TSourceToken repair = acceptAny("REPAIR");
        expect("TABLE");
        TObjectName table = objectName();
        TPTNodeList<TPartitionExtensionClause> partitions = null;
        if (is("PARTITION")) {
            partitions = new TPTNodeList<TPartitionExtensionClause>();
            do {
                partitions.addElement(partitionSpec());
            } while (accept(","));
        }
        if (acceptAny("ADD", "DROP", "SYNC") != null) expect("PARTITIONS");
        THiveMetastoreCheckSqlNode node = new THiveMetastoreCheckSqlNode();
        node.init(repair, table, partitions);
        return mark(node, start);
    }

    /**
     * GRANT privilege [(columns)], ... ON [TABLE|DATABASE] name TO principals [WITH GRANT OPTION]
     * | REVOKE [GRANT OPTION FOR] privilege [(columns)], ... ON [TABLE|DATABASE] name FROM principals
     */
    protected THiveGrantSqlNode grant() {
        TSourceToken start = expectAny("GRANT", "REVOKE");
        boolean revoke = start.toString().equalsIgnoreCase("REVOKE");
        if (revoke && is("GRANT") && peekIs(1, "OPTION")) {
            pos += 2;
            expect("FOR");
        }
        TPTNodeList<THivePrivilegeDef> privileges = new TPTNodeList<THivePrivilegeDef>();
        do {
            TSourceToken st = next();
            if (st.toString().equalsIgnoreCase("ALL")) accept("PRIVILEGES");
            THivePrivilegeDef privilege = new THivePrivilegeDef();
            privilege.init(st, is("(") ? columnList() : null);
            privileges.addElement(mark(privilege, st));
        } while (accept(","));
        expect("ON");
        TSourceToken tableToken = acceptAny("TABLE", "DATABASE", "SCHEMA");
        TFromTable table = partitionedTable();
        expect(revoke ? "FROM" : "TO");
        TPTNodeList<THivePrincipalName> principals = principals();
        THiveGrantSqlNode node = new THiveGrantSqlNode();
        node.init(privileges, principals, tableToken, table);
        node.setRevoke(revoke);
        if (!revoke && is("WITH")) {
            pos++;
            expect("GRANT");
            expect("OPTION");
            node.setWithOption(true);
        }
        return mark(node, start);
    }

    /**
     * GRANT [ROLE] role, ... TO principals [WITH ADMIN OPTION]
     * | REVOKE [ADMIN OPTION FOR] [ROLE] role, ... FROM principals
     */
    protected THiveGrantRoleSqlNode grantRole() {
        TSourceToken start = expectAny("GRANT", "REVOKE");
        boolean revoke = start.toString().equalsIgnoreCase("REVOKE");
        if (revoke && is("ADMIN")) {
            pos++;
            expect("OPTION");
            expect("FOR");
        }
        accept("ROLE");
        TObjectNameList roles = objectNameList();
        expect(revoke ? "FROM" : "TO");
        THiveGrantRoleSqlNode node = new THiveGrantRoleSqlNode();
        node.init(roles, principals());
        node.setRevoke(revoke);
        if (!revoke && accept("WITH")) {
            expect("ADMIN");
            expect("OPTION");
        }
        return mark(node, start);
    }

    // ---- helpers ----

    /** [USER|GROUP|ROLE] name, ... */
    protected TPTNodeList<THivePrincipalName> principals() {
        TPTNodeList<THivePrincipalName> list = new TPTNodeList<THivePrincipalName>();
        do {
            TSourceToken st = peek();
            TSourceToken type = acceptAny("USER", "GROUP", "ROLE");
            THivePrincipalName principal = new THivePrincipalName();
            principal.init(type, objectName());
            list.addElement(mark(principal, st));
        } while (accept(","));
        return list;
    }

    protected TSourceToken ifExistsToken() {
        if (!is("IF")) return null;
        TSourceToken st = next();
        expect("EXISTS");
        return st;
    }

    /** A quoted path or class name as a name. */
    protected TObjectName path() {
        TObjectName path = new TObjectName();
        path.init(expectCode(TBaseType.sconst));
        return path;
    }

    // ---- CREATE INDEX and INSERT ... DIRECTORY ----

    /** AS 'handler', WITH DEFERRED REBUILD, IDXPROPERTIES, IN TABLE, ROW FORMAT, STORED, LOCATION, TBLPROPERTIES, COMMENT of CREATE INDEX. */
    protected boolean indexOption(TCreateIndexSqlNode node) {
        TSourceToken st = peek();
        if (accept("AS")) {
            node.setAsTypeName(path());
        } else if (is("WITH") && peekIs(1, "DEFERRED")) {
            pos += 2;
            expect("REBUILD");
            node.setDeferredRebuildIndex(true);
        } else if (accept("IDXPROPERTIES")) {
            THiveIndexProperties properties = new THiveIndexProperties();
            properties.init(keyValueProperties());
            node.setIndexProperties(mark(properties, st));
        } else if (is("IN") && peekIs(1, "TABLE")) {
            pos += 2;
            node.setInTableName(objectName());
        } else if (is("ROW")) {
            node.setTableRowFormat(rowFormat());
        } else if (is("STORED")) {
            node.setTableFileFormat(fileFormat());
        } else if (accept("LOCATION")) {
            node.setTableLocation(path());
        } else if (accept("TBLPROPERTIES")) {
            THiveTableProperties properties = new THiveTableProperties();
            properties.init(keyValueProperties());
            node.setTableProperties(mark(properties, st));
        } else if (accept("COMMENT")) {
            node.setIndexComment(path());
        } else {
            return false;
        }
        return true;
    }

    protected void directoryFormat() {
        if (is("ROW")) rowFormat();
        if (is("STORED")) fileFormat();
    }

    /**
     * ROW FORMAT DELIMITED [FIELDS TERMINATED BY c [ESCAPED BY c]] [COLLECTION ITEMS TERMINATED BY c]
     * [MAP KEYS TERMINATED BY c] [LINES TERMINATED BY c] [NULL DEFINED AS c] | ROW FORMAT SERDE 'name' [WITH SERDEPROPERTIES (...)]
     */
    protected THiveRowFormat rowFormat() {
        TSourceToken start = expect("ROW");
        expect("FORMAT");
        THiveRowFormat format = new THiveRowFormat();
        if (accept("SERDE")) {
            format.init(expectCode(TBaseType.sconst), serdeProperties());
            return mark(format, start);
        }
        expect("DELIMITED");
        while (true) {
            if (accept("FIELDS")) {
                format.setFieldsTerminatedBy(terminatedBy());
                if (accept("ESCAPED")) format.setEscapedBy(terminator());
            } else if (accept("COLLECTION")) {
                expect("ITEMS");
                format.setCollectionItemsTerminatedBy(terminatedBy());
            } else if (accept("MAP")) {
                expect("KEYS");
                format.setMapKeysTerminatedBy(terminatedBy());
            } else if (accept("LINES")) {
                format.setLinesTerminatedBy(terminatedBy());
            } else if (accept("NULL")) {
                expect("DEFINED");
                expect("AS");
                format.setNullDefinedAs(expectCode(TBaseType.sconst));
            } else {
                return mark(format, start);
            }
        }
    }

    private TSourceToken terminatedBy() {
        expect("TERMINATED");
        return terminator();
    }

    private TSourceToken terminator() {
        expect("BY");
        return expectCode(TBaseType.sconst);
    }

    /** [WITH SERDEPROPERTIES (...)] */
    private TPTNodeList<THiveKeyValueProperty> serdeProperties() {
        if (!is("WITH") || !peekIs(1, "SERDEPROPERTIES")) return null;
        pos += 2;
        return keyValueProperties();
    }

    /** STORED AS format | STORED AS INPUTFORMAT 'in' OUTPUTFORMAT 'out' | STORED BY 'handler' [WITH SERDEPROPERTIES (...)] */
    protected THiveTableFileFormat fileFormat() {
        TSourceToken start = expect("STORED");
        THiveTableFileFormat format = new THiveTableFileFormat();
        if (accept("BY")) {
            format.setStorageHandler(expectCode(TBaseType.sconst), serdeProperties());
        } else if (expect("AS") != null && accept("INPUTFORMAT")) {
            TSourceToken input = expectCode(TBaseType.sconst);
            expect("OUTPUTFORMAT");
            format.init(input, expectCode(TBaseType.sconst));
        } else {
            format.init(identifier());
        }
        return mark(format, start);
    }

    /** name [PARTITION (...)] */
    protected TFromTable partitionedTable() {
        TSourceToken start = peek();
        TFromTable table = new TFromTable();
        table.init(objectName());
        if (is("PARTITION")) table.setPartitionExtensionClause(partitionSpec());
        return mark(table, start);
    }

    // ---- SELECT ----

    /** Hive words after a table or column that are not its alias. */
    protected TAliasClause aliasClause(boolean columns) {
        if (is("INSERT") || isAny("CLUSTER", "DISTRIBUTE", "SORT") && peekIs(1, "BY")) return null;
        return super.aliasClause(columns);
    }

    /** A query block with its hint, lateral views and CLUSTER / DISTRIBUTE / SORT BY. */
    protected TSelectSqlNode querySpecification() {
        TSourceToken select = peek();
        TPTNodeList<THiveLateralView> saved = lateralViews;
        lateralViews = null;
        TSelectSqlNode node;
        try {
            node = super.querySpecification();
            node.lateralViews = lateralViews;
        } finally {
            lateralViews = saved;
        }
        node.hintClause = hintClause(select);
        hiveClauses(node);
        return node;
    }

    /** A whole query; CLUSTER / DISTRIBUTE / SORT BY may also follow its ORDER BY. */
    public TSelectSqlNode query() {
        TSelectSqlNode node = super.query();
        if (node.limitClause == null && isAny("CLUSTER", "DISTRIBUTE", "SORT")) {
            hiveClauses(node);
            limitInto(node);
            mark(node, node.getStartToken());
        }
        return node;
    }

    protected TFromTable tablePrimary() {
        return lateralViews(super.tablePrimary());
    }

    /** Lateral views may also follow a join's ON condition. */
    protected TFromTable fromTable() {
        return lateralViews(super.fromTable());
    }

    private TFromTable lateralViews(TFromTable table) {
        while (is("LATERAL") && peekIs(1, "VIEW")) {
            if (lateralViews == null) lateralViews = new TPTNodeList<THiveLateralView>();
            lateralViews.addElement(lateralView());
        }
        return table;
    }

    /** LATERAL VIEW [OUTER] udtf(args) [alias] [AS column, ...] */
    protected THiveLateralView lateralView() {
        TSourceToken start = expect("LATERAL");
        expect("VIEW");
        boolean outer = accept("OUTER");
        TFunctionCall udtf = functionCall(objectName());
        TAliasClause alias = null;
        if (isIdentifier() && !isAny("AS", "LATERAL", "WHERE", "GROUP", "ORDER", "JOIN", "INSERT", "SELECT")) {
            TSourceToken st = peek();
            TObjectName name = new TObjectName();
            name.init(next());
            alias = new TAliasClause();
            alias.init(name);
            mark(alias, st);
        }
        TObjectNameList columns = accept("AS") ? objectNameList() : null;
        THiveLateralView view = new THiveLateralView();
        view.init(udtf, alias, columns);
        view.setOuter(outer);
        return mark(view, start);
    }

    /** [CLUSTER BY exprs] [DISTRIBUTE BY exprs] [SORT BY items] */
    protected void hiveClauses(TSelectSqlNode node) {
        if (is("CLUSTER") && peekIs(1, "BY")) {
            TSourceToken st = next();
            next();
            node.clusterBy = new THiveClusterBy();
            node.clusterBy.init(expressionList());
            mark(node.clusterBy, st);
        }
        if (is("DISTRIBUTE") && peekIs(1, "BY")) {
            TSourceToken st = next();
            next();
            node.distributeBy = new THiveDistributeBy();
            node.distributeBy.init(expressionList());
            mark(node.distributeBy, st);
        }
        if (is("SORT") && peekIs(1, "BY")) {
            TSourceToken st = next();
            next();
            TOrderByItemList items = new TOrderByItemList();
            do {
                TSourceToken itemStart = peek();
                TOrderByItem item = new TOrderByItem();
                TExpression key = expression();
                TSourceToken dir = acceptAny("ASC", "DESC");
                item.init(key, dir == null ? null : dir.toString().equalsIgnoreCase("ASC") ? ESortType.asc : ESortType.desc);
                items.addOrderByItem(mark(item, itemStart));
            } while (accept(","));
            node.sortBy = new THiveSortBy();
            node.sortBy.init(items);
            mark(node.sortBy, st);
        }
    }

    /** The hint comment ('/*+ name(args) ...') right after SELECT, or null. */
    protected THiveHintClause hintClause(TSourceToken select) {
        if (select == null || select.container == null) return null;
        TSourceToken comment = null;
        for (int i = select.posinlist + 1; i < select.container.size() && select.container.get(i).isnonsolidtoken(); i++) {
            TSourceToken st = select.container.get(i);
            if (st.tokencode == TBaseType.bracketedcomment && st.toString().startsWith("/*+")) comment = st;
        }
        if (comment == null) return null;
        String text = comment.toString();
        List<TSourceToken> hintTokens = new ArrayList<TSourceToken>();
        for (TSourceToken st : new TLexer(vendor).tokenize(text.substring(3, text.length() - (text.endsWith("*/") ? 2 : 0)))) {
            if (st.isnonsolidtoken()) continue;
            if (st.lineNo == 1) st.columnNo += comment.columnNo + 2;
            st.lineNo += comment.lineNo - 1;
            hintTokens.add(st);
        }
        List<TSourceToken> savedTokens = tokens;
        int savedPos = pos;
        tokens = hintTokens;
        pos = 0;
        try {
            TPTNodeList<THiveHintItem> items = new TPTNodeList<THiveHintItem>();
            while (peek() != null) {
                TSourceToken st = peek();
                TObjectName name = objectName();
                TObjectNameList args = null;
                if (accept("(")) {
                    args = new TObjectNameList();
                    while (!accept(")")) {
                        if (isIdentifier()) {
                            args.addObjectName(objectName());
                        } else {
                            TObjectName arg = new TObjectName();
                            arg.init(next());
                            args.addObjectName(arg);
                        }
                        accept(",");
                    }
                }
                THiveHintItem item = new THiveHintItem();
                item.init(name, args);
                items.addElement(mark(item, st));
                accept(",");
            }
            THiveHintClause hint = new THiveHintClause();
            hint.init(items);
            hint.setStartToken(comment);
            hint.setEndToken(comment);
            return hint;
        } catch (TSyntaxException e) {
            return null;
        } finally {
            tokens = savedTokens;
            pos = savedPos;
        }
    }
}
