/*
 * Parses Couchbase N1QL statements on top of the shared block grammar, adding INFER, BUILD INDEX,
 * UPSERT and the PRIMARY forms of CREATE and DROP INDEX. Before any statement rule runs,
 * statementRule rewrites the shared token list so that each ":name" host variable becomes a ':'
 * token followed by a name or number. keyspaceRef, objectConstruct and bindings then read that ':'
 * as a plain colon. The overridden hooks tablePrimary, columnList, primary and indexOption are
 * reached from the shared rules, so keyspaces, USE KEYS clauses, JSON literals, $ parameters and
 * ANY/ARRAY collection expressions can appear inside ordinary SELECT, UPDATE, MERGE and CREATE
 * INDEX parsing. All rules share the tokens list and the pos cursor.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.couchbase.*;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TDropIndexSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.couchbase.TTBuildIndexesStmt;

/**
 * The Couchbase grammar: its own statements, over the shared rules.
 */
public class TCouchbaseParser extends TBlockParser {

    public TCouchbaseParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // Only INFER and BUILD INDEX get their own case in statementRule; the other starters added
        // here fall through to the shared rule.
        statement("UPSERT", TUpsertStmt::new);
        statement("INFER", TInferKeyspaceStmt::new);
        statement("BUILD INDEX", TTBuildIndexesStmt::new);
        statement("CREATE PRIMARY INDEX", TCreateIndexSqlStatement::new);
        statement("DROP PRIMARY INDEX", TDropIndexSqlStatement::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        // Runs before every rule, shared ones included, so all of them see the split colons; a
        // second call changes nothing, because split tokens are no longer host variables.
        splitColons();
        switch (stmt.sqlstatementtype) {
            case sstinfer:
                return infer();
            case sstBuildIndex:
                return buildIndexes();
            default:
                return super.statementRule(stmt);
        }
    }

    /** N1QL has no :name host variables: the lexer's ":x" is the ':' of {"a":x} or ns:keyspace, then x. */
    private void splitColons() {
        // The size is re-read on each pass because the list grows by one per split; the loop then
        // lands on the inserted name, which is skipped. Example: ':beers' at column 10 becomes ':'
        // at column 10 and the ident 'beers' at column 11, while ':1' becomes ':' and the iconst
        // '1'.
        for (int i = 0; i < tokens.size(); i++) {
            TSourceToken st = tokens.get(i);
            // Only host variables starting with ':' are split; '$' parameters stay whole for
            // parameter().
            if (st.tokencode != TBaseType.hostvariable || !st.toString().startsWith(":")) continue;
            String rest = st.toString().substring(1);
            TSourceToken colon = part(st, ":", ':', 0);
            TSourceToken after = part(st, rest, Character.isDigit(rest.charAt(0)) ? TBaseType.iconst : TBaseType.ident, 1);
            tokens.set(i, colon);
            tokens.add(i + 1, after);
        }
    }

    private static TSourceToken part(TSourceToken st, String text, int code, int offset) {
        // Only line and column are taken from st, with the column shifted by offset; the text and
        // code are given by the caller.
        TSourceToken part = new TSourceToken(text);
        part.tokencode = code;
        part.lineNo = st.lineNo;
        part.columnNo = st.columnNo + offset;
        return part;
    }

    /** INFER [COLLECTION | KEYSPACE] keyspace [WITH {options}] */
    protected TInferKeyspaceSqlNode infer() {
        TSourceToken start = expect("INFER");
        // The COLLECTION or KEYSPACE word is optional and is not kept.
        acceptAny("COLLECTION", "KEYSPACE");
        TInferKeyspaceSqlNode node = new TInferKeyspaceSqlNode();
        // tablePrimary is this class's override, so the keyspace may carry a namespace, an alias
        // and a USE KEYS clause.
        node.init(tablePrimary());
        if (accept("WITH")) node.setInferWith(expression());
        return mark(node, start);
    }

    /** BUILD INDEX ON keyspace (index, ...) [USING GSI | VIEW] */
    protected TBuildIndexesSqlNode buildIndexes() {
        TSourceToken start = expect("BUILD");
        expect("INDEX");
        expect("ON");
        TKeyspaceRef keyspace = keyspaceRef();
        // The token after '(' is an index name rather than KEY, so the overridden columnList falls
        // through to the shared list; ON ks(i1, i2) gives the names i1 and i2.
        TObjectNameList indexes = columnList();
        TBuildIndexesSqlNode node = new TBuildIndexesSqlNode();
        node.init(keyspace, indexes, accept("USING") ? indexType() : null);
        return mark(node, start);
    }

    private TDummy indexType() {
        TDummy type = new TDummy();
        // expectAny admits only GSI or VIEW, so any token that is not GSI (ignoring case) is VIEW;
        // the TDummy just carries the chosen type.
        type.indexType = expectAny("GSI", "VIEW").toString().equalsIgnoreCase("GSI") ? EIndexType.itGSI : EIndexType.itView;
        return type;
    }

    /**
     * CREATE INDEX as shared, its table a keyspace and its keys index key terms, or
     * CREATE PRIMARY INDEX [IF NOT EXISTS] [name] ON keyspace [USING GSI|VIEW] [WITH {options}].
     */
    protected TCreateIndexSqlNode createIndex() {
        // peekIs(1, ...) looks at the token after CREATE, so only CREATE PRIMARY INDEX takes this
        // branch.
        if (peekIs(1, "PRIMARY")) {
            TSourceToken start = expect("CREATE");
            pos += 2;
            ifNotExists();
            TCreateIndexSqlNode node = new TCreateIndexSqlNode();
            // When ON follows the optional IF NOT EXISTS directly, the index has no name and null
            // is passed.
            node.init(is("ON") ? null : objectName());
            expect("ON");
            node.setKeyspaceRef(keyspaceRef());
            // The keyspace name doubles as the table name, so getTableName answers for both CREATE
            // INDEX forms.
            node.setTableName(node.getKeyspaceRef().getKeyspace());
            // Options may come in any order and may repeat; the loop ends at the first token that
            // starts none.
            while (indexOption(node)) {
            }
            return mark(node, start);
        }
        // The shared rule has already read the table and the keys; the steps below only reshape
        // them and read no more tokens.
        TCreateIndexSqlNode node = super.createIndex();
        TKeyspaceRef keyspace = new TKeyspaceRef();
        keyspace.init(node.getTableName());
        keyspace.setStartToken(node.getTableName());
        keyspace.setEndToken(node.getTableName());
        node.setKeyspaceRef(keyspace);
        TPTNodeList<TIndexKeyTerm> terms = new TPTNodeList<TIndexKeyTerm>();
        // Each shared order-by item becomes an index key term with the same key, sort type and
        // source span, and the column list itself is kept. Example: (a DESC, b) gives two terms,
        // the first carrying DESC.
        for (int i = 0; i < node.getColumnNameList().size(); i++) {
            TOrderByItem item = node.getColumnNameList().getOrderByItem(i);
            TDummy sort = new TDummy();
            sort.sortType = item.getSortType();
            TIndexKeyTerm term = new TIndexKeyTerm();
            term.init(item.getSortKey(), sort);
            term.setStartToken(item);
            term.setEndToken(item);
            terms.addElement(term);
        }
        node.setIndexTerms(terms);
        return node;
    }

    /** An index key, DISTINCT|ALL ARRAY expr FOR v IN path END indexing an array's elements. */
    protected TExpression indexKey() {
        // DISTINCT or ALL is skipped only when ARRAY follows, and it is not recorded; the shared
        // key rule then reads the ARRAY expression.
        if (isAny("DISTINCT", "ALL") && peekIs(1, "ARRAY")) pos++;
        return super.indexKey();
    }

    /** WHERE cond, USING GSI|VIEW, WITH {options} and PARTITION BY HASH (keys) of CREATE INDEX. */
    protected boolean indexOption(TCreateIndexSqlNode node) {
        if (accept("WHERE")) {
            node.setIndexWhere(expression());
        } else if (accept("USING")) {
            node.setIndexType(indexType().indexType);
        } else if (accept("WITH")) {
            node.setIndexWith(expression());
        } else if (is("PARTITION") && peekIs(1, "BY")) {
            pos += 2;
            expect("HASH");
            expect("(");
            node.setIndexPartition(expressionList());
            expect(")");
        } else {
            // Nothing was consumed, so the caller stops at this token.
            return false;
        }
        return true;
    }

    /** DROP INDEX [IF EXISTS] keyspace.index | DROP [PRIMARY] INDEX [IF EXISTS] [index] ON keyspace, then [USING GSI|VIEW] */
    protected TDropIndexSqlNode dropIndex() {
        TSourceToken start = expect("DROP");
        boolean primary = accept("PRIMARY");
        expect("INDEX");
        ifExists();
        TSourceToken st = peek();
        // A PRIMARY index followed directly by ON has no name; every other form reads an
        // identifier, which is either the index or, in the dotted form, the keyspace.
        TObjectName index = primary && is("ON") ? null : tokenName(identifier());
        TKeyspaceRef keyspace;
        // With ON, the name already read is the index and the keyspace follows. Without ON, that
        // name was the keyspace, a '.' must follow, and the index comes after it. DROP INDEX b.ix
        // and DROP INDEX ix ON b both give keyspace b and index ix.
        if (accept("ON")) {
            keyspace = keyspaceRef();
        } else {
            keyspace = new TKeyspaceRef();
            keyspace.init(index);
            mark(keyspace, st);
            expect(".");
            index = tokenName(identifier());
        }
        TDropIndexSqlNode node = new TDropIndexSqlNode();
        // The table name is taken from the keyspace, as in createIndex.
        node.init(index, keyspace.getKeyspace());
        node.setKeyspaceRef(keyspace);
        if (accept("USING")) node.setIndexType(indexType().indexType);
        return mark(node, start);
    }

    /** [namespace :] keyspace */
    protected TKeyspaceRef keyspaceRef() {
        TSourceToken start = peek();
        TObjectName first = objectName();
        TKeyspaceRef ref = new TKeyspaceRef();
        // The ':' here exists only because splitColons split ':ks'. The name after the colon is
        // passed to init first and the one before it second, so default:beers gives beers and then
        // default.
        if (accept(":")) {
            ref.init(objectName(), first);
        } else {
            ref.init(first);
        }
        return mark(ref, start);
    }

    /** A keyspace [[AS] alias] [USE KEYS ... | USE INDEX (...) | ON KEYS ...]; other tables as shared. */
    protected TFromTable tablePrimary() {
        // The shared rule keeps non-identifiers, and also an identifier followed by '(' or by
        // '.name(', which reads as a function call; every other identifier is a keyspace.
        if (!isIdentifier() || peekIs(1, "(") || peekIs(1, ".") && peekIs(3, "(")) return super.tablePrimary();
        TSourceToken start = peek();
        TKeyspaceRef ref = keyspaceRef();
        TFromTable table = new TFromTable();
        table.init(ref.getKeyspace());
        table.setKeyspaceRef(ref);
        table.setAliasClause(aliasClause(false));
        // ON starts a keys clause only before KEYS or PRIMARY KEYS; any other ON, such as a join
        // condition, is left to the caller.
        if (is("USE") || is("ON") && (peekIs(1, "KEYS") || peekIs(1, "PRIMARY") && peekIs(2, "KEYS"))) table.setUseKeyIndex(useKeyIndex());
        return mark(table, start);
    }

    /** ( KEY [expr], VALUE [expr] [, OPTIONS expr] ) of INSERT and UPSERT: the words, their expressions read over. */
    protected TObjectNameList columnList() {
        // pos is at '('; only a list whose first word is KEY takes the INSERT/UPSERT form.
        if (!peekIs(1, "KEY")) return super.columnList();
        TSourceToken start = expect("(");
        TObjectNameList list = new TObjectNameList();
        do {
            // The KEY, VALUE and OPTIONS words become the list's names; their expressions are
            // parsed only to move past them. (KEY k, VALUE v) yields the names KEY and VALUE.
            list.addObjectName(tokenName(expectAny("KEY", "VALUE", "OPTIONS")));
            // A word directly followed by ',' or ')' has no expression.
            if (!isAny(",", ")")) expression();
        } while (accept(","));
        expect(")");
        return mark(list, start);
    }

    /** USE [PRIMARY] KEYS expr | USE INDEX (index [USING GSI|VIEW], ...) | ON [PRIMARY] KEYS expr */
    protected TUseKeyIndex useKeyIndex() {
        TSourceToken start = expectAny("USE", "ON");
        TUseKeyIndex use = new TUseKeyIndex();
        if (accept("INDEX")) {
            expect("(");
            TPTNodeList<TIndexRef> indexes = new TPTNodeList<TIndexRef>();
            do {
                TSourceToken st = peek();
                TIndexRef index = new TIndexRef();
                // Each index may carry its own USING type, which is null when absent.
                index.init(objectName(), accept("USING") ? indexType() : null);
                indexes.addElement(mark(index, st));
            } while (accept(","));
            expect(")");
            // Exactly one of keys and indexes is set: indexes here, the keys expression in the
            // other branch.
            use.init(null, indexes);
        } else {
            accept("PRIMARY");
            expect("KEYS");
            use.init(expression(), null);
        }
        return mark(use, start);
    }

    /** ON [PRIMARY] KEY expr of a lookup MERGE: the key expression is its condition. */
    protected TExpression mergeCondition() {
        // KEY is required after PRIMARY and is consumed when present; ON KEY m.id and ON PRIMARY
        // KEY m.id both give m.id, and with neither word the condition is an ordinary expression.
        if (accept("PRIMARY") || is("KEY")) expect("KEY");
        return expression();
    }

    /** The target's USE KEYS, read with the keyspace, is the statement's too. */
    protected TUpdateSqlNode updateNode() {
        TUpdateSqlNode node = super.updateNode();
        // tablePrimary reads USE KEYS together with the target keyspace, so it sits on the target
        // table; it is copied to the statement only when the shared rule set none.
        if (node.getUseKeyIndex() == null) node.setUseKeyIndex(node.getTargetTable().getUseKeyIndex());
        return node;
    }

    /** FOR bindings [WHEN condition] END of an UPDATE or of one SET or UNSET item. */
    protected TUpdateFor updateFor() {
        // null means there is no FOR clause and nothing was consumed.
        if (!is("FOR")) return null;
        TSourceToken start = next();
        TPTNodeList<TBinding> bindings = bindings();
        TExpression when = accept("WHEN") ? expression() : null;
        expect("END");
        TUpdateFor updateFor = new TUpdateFor();
        updateFor.init(bindings, when);
        return mark(updateFor, start);
    }

    /** "strings", $parameters, {objects}, [arrays], ANY/EVERY ... SATISFIES, ARRAY/FIRST/OBJECT ... FOR. */
    protected TExpression primary() {
        TSourceToken st = peek();
        if (st == null) throw error();
        // A double-quoted token the lexer marked as a quoted identifier is a string constant here.
        if (st.tokencode == TBaseType.qident && st.toString().startsWith("\"")) {
            pos++;
            return leaf(new TConstant(ELiteralType.etString, st));
        }
        // ':' host variables never reach this point, because splitColons has already split them.
        if (st.tokencode == TBaseType.hostvariable && st.toString().startsWith("$")) return parameter();
        if (is("{")) return objectConstruct();
        if (is("[")) {
            pos++;
            // An empty [] gives an empty list.
            TExpressionList items = is("]") ? new TExpressionList() : expressionList();
            expect("]");
            TArrayConstruct array = new TArrayConstruct();
            array.init(items);
            return new TConstructExpression(mark(array, st), items);
        }
        // These words start a condition only when AND follows, or when the token two ahead is IN,
        // WITHIN or ':', as in ANY v IN arr or ANY i:v IN arr; otherwise the shared rule reads
        // them.
        if (isAny("ANY", "SOME", "EVERY") && (peekIs(1, "AND") || isAnyTwoAhead("IN", "WITHIN", ":"))) return collectionCondition();
        // A collection map is chosen only when forAhead finds a FOR within the same item.
        if (isAny("ARRAY", "FIRST", "OBJECT") && forAhead()) return collectionMap();
        return super.primary();
    }

    private boolean isAnyTwoAhead(String... words) {
        for (String w : words) {
            if (peekIs(2, w)) return true;
        }
        return false;
    }

    /** $name or $1 */
    private TExpression parameter() {
        TSourceToken st = next();
        String text = st.toString().substring(1);
        // The '$' is stripped first. $1 becomes a positional parameter over a new iconst '1' one
        // column to the right; $city keeps its whole token as a named variable.
        if (Character.isDigit(text.charAt(0))) {
            TPositionalParameter positional = new TPositionalParameter();
            positional.init(part(st, text, TBaseType.iconst, 1));
            return mark(positional, st);
        }
        TNamedParameter named = new TNamedParameter();
        named.init(new TObjectName(st, evriro.gsqlparser.EDbObjectType.variable));
        return mark(named, st);
    }

    /** { key : value, ... } */
    private TExpression objectConstruct() {
        TSourceToken start = expect("{");
        TPTNodeList<TPair> pairs = new TPTNodeList<TPair>();
        TExpressionList values = new TExpressionList();
        if (!is("}")) {
            do {
                TSourceToken st = peek();
                // The key is read with primary rather than expression, so the following ':' never
                // becomes part of the key.
                TExpression key = primary();
                expect(":");
                TExpression value = expression();
                TPair pair = new TPair();
                pair.init(key, value);
                pairs.addElement(mark(pair, st));
                // The values are also collected in a plain list that the construct expression
                // carries beside the pairs.
                values.addExpression(value);
            } while (accept(","));
        }
        expect("}");
        TObjectConstruct object = new TObjectConstruct();
        object.init(pairs);
        return new TConstructExpression(mark(object, start), values);
    }

    /** A FOR at this level ahead, before the item ends: ARRAY/FIRST/OBJECT start a collection. */
    private boolean forAhead() {
        // Scans ahead without moving pos, counting bracket depth.
        int depth = 0;
        for (int i = pos + 1; i < tokens.size(); i++) {
            String t = tokens.get(i).toString();
            if (t.equals("(") || t.equals("[") || t.equals("{")) depth++;
            else if (t.equals(")") || t.equals("]") || t.equals("}")) depth--;
            // A closer that takes depth below zero ends the enclosing group, and at depth zero a
            // ',', ';', FROM or WHERE ends the item. ARRAY v FOR v IN a END FROM t finds FOR first
            // and returns true; FIRST(x), y reaches ',' first and returns false.
            if (depth < 0 || depth == 0 && (t.equals(",") || t.equals(";") || t.equalsIgnoreCase("FROM") || t.equalsIgnoreCase("WHERE"))) return false;
            if (depth == 0 && t.equalsIgnoreCase("FOR")) return true;
        }
        return false;
    }

    /** ANY | SOME | EVERY | ANY AND EVERY bindings SATISFIES condition END */
    private TExpression collectionCondition() {
        TSourceToken start = next();
        String word = start.toString().toUpperCase();
        // Only ANY and SOME may take AND EVERY, which turns them into ctAnyAndEvery or
        // ctSomeAndEvery.
        ECollectionType type = word.equals("ANY") ? ECollectionType.ctAny : word.equals("SOME") ? ECollectionType.ctSome : ECollectionType.ctEvery;
        if (type != ECollectionType.ctEvery && is("AND")) {
            pos++;
            expect("EVERY");
            type = type == ECollectionType.ctAny ? ECollectionType.ctAnyAndEvery : ECollectionType.ctSomeAndEvery;
        }
        TPTNodeList<TBinding> bindings = bindings();
        expect("SATISFIES");
        TExpression satisfies = expression();
        expect("END");
        TCollectionCondition condition = new TCollectionCondition();
        condition.init(type, bindings, satisfies);
        return mark(condition, start);
    }

    /** ARRAY expr | FIRST expr | OBJECT key : value, then FOR bindings [WHEN condition] END */
    private TExpression collectionMap() {
        TSourceToken start = next();
        String word = start.toString().toUpperCase();
        // For ARRAY and FIRST, name stays null; OBJECT reads key : value and moves the first
        // expression into name.
        TExpression name = null, value = expression();
        if (word.equals("OBJECT")) {
            expect(":");
            name = value;
            value = expression();
        }
        expect("FOR");
        TPTNodeList<TBinding> bindings = bindings();
        TExpression when = accept("WHEN") ? expression() : null;
        expect("END");
        TCollMapBase map = word.equals("ARRAY") ? new TCollectionArray() : word.equals("FIRST") ? new TCollectionFirst() : new TCollectionObject();
        map.init(name, value, bindings, when);
        return mark(map, start);
    }

    /** [name :] variable IN | WITHIN expr, ... */
    private TPTNodeList<TBinding> bindings() {
        TPTNodeList<TBinding> list = new TPTNodeList<TBinding>();
        do {
            TSourceToken st = peek();
            TObjectName nameVariable = null, variable = new TObjectName();
            // A first identifier followed by ':' becomes the name variable, and the identifier
            // after the colon becomes the value variable; i:v IN arr binds i and v.
            variable.init(identifier());
            if (accept(":")) {
                nameVariable = variable;
                variable = new TObjectName();
                variable.init(identifier());
            }
            // within is true only for WITHIN.
            boolean within = expectAny("IN", "WITHIN").toString().equalsIgnoreCase("WITHIN");
            TBinding binding = new TBinding();
            binding.init(nameVariable, variable, expression(), within);
            list.addElement(mark(binding, st));
        } while (accept(","));
        return list;
    }
}
