/*
 * Base of every parsed statement: parsecheck and field filling run in two steps, where
 * parsestatement runs the vendor grammar over the statement's own tokens unless a root node is
 * already set, then doParseStatement copies that node into fields. While fields are filled,
 * analyzeFromTable and analyzeJoin turn FROM items into TTable and TJoin objects, collect them in
 * tables, and parse subqueries as child statements whose parent is this one. linkColumnToTable
 * then ties column names to those tables, searching outward through the parent chain. That chain
 * ends at a top statement, whose parser, symbol table and frame stack the whole tree shares for
 * error reporting and name lookup.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.parser.TSqlParser;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Base of every statement: its vendor and type, its tokens, the root node the grammar built, the
 * tables and joins found in it, its parent and top statement, and the stacks that name
 * resolution uses.
 */
public class TCustomSqlStatement extends TParseTreeNode {
    /**
     * Chooses the grammar in dochecksyntax and turns on the Oracle-only built-in names in
     * isBuiltInValue.
     */
    public EDbVendor dbvendor;
    /**
     * linkColumnToTable skips any enclosing statement whose type is sstinsert.
     */
    public ESqlStatementType sqlstatementtype = ESqlStatementType.sstunknown;
    /**
     * TGSqlParser.attach replaces this list; toString concatenates it when no start token is set.
     */
    public TSourceTokenList sourcetokenlist = new TSourceTokenList();
    /**
     * When this is already set, as analyzeFromTable does for a subquery, parsestatement skips the
     * syntax check and only fills fields.
     */
    public TParseTreeNode rootNode;
    /**
     * Set only by doParseStatement, so it stays false when the syntax check left no root node.
     */
    public boolean isparsed;
    /**
     * Filled in source order by analyzeTablename and analyzeFromTable; linkColumnToTable and
     * onlyTable search this list.
     */
    public TTableList tables = new TTableList();
    public TJoinList joins = new TJoinList();
    /**
     * Holds names declared through declareNames; an unqualified name that resolves here is never
     * linked as a column, and in a trigger it can serve as a correlation qualifier.
     */
    protected TScope stmtScope = new TScope(this);

    /**
     * Points to the enclosing statement; getTopStatement, getGsqlparser and the outward column
     * search all follow it.
     */
    private TCustomSqlStatement parentStmt;
    private boolean alreadyAddToParent;
    private TCTEList cteList;
    private TTopClause topClause;
    private TOutputClause outputClause;
    private TWhereClause whereClause;
    private TReturningClause returningClause;
    private TTable targetTable;
    private TResultColumnList resultColumnList;
    private TObjectName labelName;
    private TObjectName endlabelName;
    /**
     * Used only on the top statement, and only when no parser is reachable.
     */
    private Stack<TStackFrame> frameStack;
    /**
     * Every statement has one, but parseDeclarations and isVariable only ever use the top
     * statement's.
     */
    private final Stack<TSymbolTableItem> symbolTable = new Stack<TSymbolTableItem>();
    private final Stack<TParseTreeNode> daxFunctionStack = new Stack<TParseTreeNode>();
    /**
     * searchDaxVariableInStack scans this stack.
     */
    private final Stack<TObjectName> variableStack = new Stack<TObjectName>();
    /**
     * Compared against the upper-cased name, so current_date matches too.
     */
    private static final List<String> BUILT_IN_VALUES = Arrays.asList("CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP",
            "CURRENT_USER", "SESSION_USER", "LOCALTIMESTAMP", "DEFAULT");
    /**
     * Consulted only when dbvendor is dbvoracle.
     */
    private static final List<String> ORACLE_BUILT_IN_VALUES = Arrays.asList("SYSDATE", "SYSTIMESTAMP", "USER", "ROWNUM",
            "LEVEL", "SQLCODE", "SQLERRM");

    public TCustomSqlStatement(EDbVendor dbvendor) {
        this.dbvendor = dbvendor;
    }

    /**
     * Checks the statement's syntax, then fills its fields from the root node. Returns 0 when
     * both succeed.
     */
    public int parsestatement(TCustomSqlStatement psql, boolean isparsetreeofsubquery) {
        // getGsqlparser follows the parent chain, so the parent is set first so that the syntax
        // check of this statement can reach the top statement's parser.
        if (psql != null && psql != this) setParentStmt(psql);
        if (rootNode == null) {
            int ret = dochecksyntax(psql);
            if (ret != 0) return ret;
        }
        // A successful check can still leave no root node; the statement is then kept without
        // filled fields and isparsed stays false.
        if (rootNode == null) return 0;
        return doParseStatement(psql);
    }

    /** Runs the vendor's grammar rule of this statement over its own tokens and sets rootNode. */
    protected int dochecksyntax(TCustomSqlStatement psql) {
        return TSqlParser.forVendor(dbvendor).parseStatement(this);
    }

    /**
     * Copies the root node into the statement's fields; subclasses read their own node. A
     * statement built from a node alone takes its place and text from that node.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        // Only a missing parent is filled in here, so the parent parsestatement already set is
        // never replaced.
        if (psql != null && psql != this && parentStmt == null) setParentStmt(psql);
        if (getStartToken() == null && rootNode != null) {
            setStartToken(rootNode);
            setEndToken(rootNode);
        }
        isparsed = true;
        return 0;
    }

    public void parseerrormessagehandle(TSyntaxError se) {
        TGSqlParser parser = getGsqlparser();
        // With no parser on the top statement, the error is not recorded anywhere.
        if (parser != null) parser.addSyntaxError(se);
    }

    public TCustomSqlStatement getParentStmt() {
        return parentStmt;
    }

    public void setParentStmt(TCustomSqlStatement parentStmt) {
        this.parentStmt = parentStmt;
    }

    public boolean isAlreadyAddToParent() {
        return alreadyAddToParent;
    }

    public void setAlreadyAddToParent(boolean alreadyAddToParent) {
        this.alreadyAddToParent = alreadyAddToParent;
    }

    public TCustomSqlStatement getTopStatement() {
        TCustomSqlStatement top = this;
        while (top.parentStmt != null) top = top.parentStmt;
        return top;
    }

    public TGSqlParser getGsqlparser() {
        TCustomSqlStatement top = getTopStatement();
        // Only the top statement's own value counts, so the parser that attach sets on a top-level
        // statement reaches every nested one.
        if (top != this) return top.getGsqlparser();
        return super.getGsqlparser();
    }

    /** The parser's frame stack, or the top statement's own one when no parser is attached. */
    public Stack<TStackFrame> getFrameStack() {
        TGSqlParser parser = getGsqlparser();
        if (parser != null) return parser.getFrameStack();
        TCustomSqlStatement top = getTopStatement();
        // Built once and kept on the top statement, so every statement of a parser-less tree
        // shares one stack, which starts with a global frame whose scope has no parent.
        if (top.frameStack == null) {
            top.frameStack = new Stack<TStackFrame>();
            top.frameStack.push(new TStackFrame(new TScope(null)));
        }
        return top.frameStack;
    }

    public TSQLEnv getSqlEnv() {
        TGSqlParser parser = getGsqlparser();
        // Without a parser there is no environment, and callers get null.
        return parser == null ? null : parser.getSqlEnv();
    }

    public Stack<TSymbolTableItem> getSymbolTable() {
        return symbolTable;
    }

    public Stack<TParseTreeNode> getDaxFunctionStack() {
        return daxFunctionStack;
    }

    public Stack<TObjectName> getVariableStack() {
        return variableStack;
    }

    /** True when the name is a DAX variable declared by an enclosing VAR ... RETURN. */
    public boolean searchDaxVariableInStack(TObjectName name) {
        // Compares names by their text, ignoring case, from the bottom of the stack up.
        for (TObjectName v : variableStack) {
            if (v.toString().equalsIgnoreCase(name.toString())) return true;
        }
        return false;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public void setCteList(TCTEList cteList) {
        this.cteList = cteList;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setTopClause(TTopClause topClause) {
        this.topClause = topClause;
    }

    public TOutputClause getOutputClause() {
        return outputClause;
    }

    public void setOutputClause(TOutputClause outputClause) {
        this.outputClause = outputClause;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(TWhereClause whereClause) {
        this.whereClause = whereClause;
    }

    public TReturningClause getReturningClause() {
        return returningClause;
    }

    public void setReturningClause(TReturningClause returningClause) {
        this.returningClause = returningClause;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(TTable targetTable) {
        this.targetTable = targetTable;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }

    public TJoinList getJoins() {
        return joins;
    }

    /** The label before a block or routine body, and the one after its END. */
    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }

    public TTableList getTables() {
        return tables;
    }

    public void addToTables(TTable table) {
        tables.addTable(table);
    }

    /** A table of the statement named by a bare table name (ALTER, DROP, TRUNCATE, ...). */
    public TTable analyzeTablename(TObjectName tableName) {
        // Each call adds a new table, so naming the same table twice yields two entries.
        TTable table = new TTable(tableName);
        addToTables(table);
        return table;
    }

    /**
     * The table of one FROM item: a named table, a subquery (parsed as a child statement) or a
     * join, whose tables are all added. The table is added to tables when addToTableList is set.
     */
    public TTable analyzeFromTable(TFromTable fromTable, boolean addToTableList) {
        if (fromTable.getFromtableType() == ETableSource.join) {
            // A join's TJoin reports its leftmost table as its table; all joined tables were
            // already added by analyzeJoin when addToTableList is set.
            TJoin join = analyzeJoin(fromTable.getJoinExpr(), null, addToTableList);
            return join.getTable();
        }
        TTable table = new TTable(fromTable);
        if (fromTable.getSubquerynode() != null) {
            // The subquery becomes a child statement with this as parent; because rootNode is
            // preset, parsestatement skips its syntax check, and the subquery's tables go into its
            // own list, not this one.
            TSelectSqlStatement subquery = new TSelectSqlStatement(dbvendor);
            subquery.rootNode = fromTable.getSubquerynode();
            subquery.setStartToken(fromTable.getSubquerynode().getStartToken());
            subquery.setEndToken(fromTable.getSubquerynode().getEndToken());
            subquery.parsestatement(this, true);
            table.setSubquery(subquery);
        }
        if (fromTable.getFuncCall() != null) fromTable.getFuncCall().doParse(this, ESqlClause.from);
        if (fromTable.getXmlTable() != null) fromTable.getXmlTable().doParse(this, ESqlClause.from);
        if (fromTable.getUnnestClause() != null) fromTable.getUnnestClause().doParse(this, ESqlClause.from);
        if (fromTable.getTdUnpivot() != null) fromTable.getTdUnpivot().doParse(this, ESqlClause.from);
        // A table found only through a join operand is added here too, since analyzeJoin calls
        // this method for every leaf.
        if (addToTableList) addToTables(table);
        return table;
    }

    /**
     * Flattens a join expression into a TJoin: its leftmost table, then one TJoinItem a joined
     * table with its kind, ON condition and USING columns.
     */
    public TJoin analyzeJoin(TJoinExpr joinExpr, TJoin join, boolean addToTableList) {
        // Only the outermost call creates the TJoin; recursion on a left operand passes it along,
        // so (a JOIN b) JOIN c flattens to table a with items b and c, in that order.
        if (join == null) {
            join = new TJoin();
            join.setStartToken(joinExpr.getStartToken());
            join.setEndToken(joinExpr.getEndToken());
        }
        TFromTable left = joinExpr.getLeftOperand();
        if (left.getFromtableType() == ETableSource.join) {
            // A nested join on the left contributes its leftmost table and its items before this
            // level's right table, which keeps the source order.
            analyzeJoin(left.getJoinExpr(), join, addToTableList);
        } else {
            join.setTable(analyzeFromTable(left, addToTableList));
        }
        TFromTable right = joinExpr.getRightOperand();
        // With no right operand only the leftmost table is set and the join gets no items.
        if (right != null) {
            TJoinItem item = new TJoinItem();
            item.setJoinType(joinExpr.getJoinType());
            item.setStartToken(right.getStartToken());
            item.setEndToken(joinExpr.getEndToken());
            TJoin nested = null;
            if (right.getFromtableType() == ETableSource.join) {
                // A parenthesized join on the right is analyzed into its own TJoin; its leftmost
                // table becomes this item's table, so a JOIN (b JOIN c ON p) ON q gives items b
                // with q, then c with p.
                nested = analyzeJoin(right.getJoinExpr(), null, addToTableList);
                item.setTable(nested.getTable());
            } else {
                item.setTable(analyzeFromTable(right, addToTableList));
            }
            item.setOnCondition(joinExpr.getOnCondition());
            item.setUsingColumns(joinExpr.getUsingColumns());
            join.getJoinItems().addJoinItem(item);
            // a join in parentheses on the right: the tables joined inside it follow, with their conditions
            for (int i = 0; nested != null && i < nested.getJoinItems().size(); i++) {
                join.getJoinItems().addJoinItem(nested.getJoinItems().getJoinItem(i));
            }
        }
        return join;
    }

    /**
     * Ties a column name to its table: the table whose alias or name matches its qualifier, or
     * the only table (an OUTPUT INTO target aside) of the statement (or of an enclosing one, but
     * never an INSERT's target, which its query does not read) when it has none. A name that is a
     * routine parameter, a variable or a cursor in scope, a name this statement declares, or a
     * built-in value (CURRENT_DATE, DEFAULT, ...) is not a column and stays unlinked. The table of
     * an enclosing trigger takes only names qualified by it, by :NEW / :OLD or by a name its
     * REFERENCING clause gives them. A name already linked (a SET column) stays so. Returns
     * whether it was linked.
     */
    public boolean linkColumnToTable(TObjectName column, ESqlClause location) {
        if (column == null) return false;
        // The location is recorded before any early return, so even names left unlinked carry
        // their clause.
        column.setLocation(location);
        // Once a name is linked it returns true without linking again, so repeated calls add no
        // duplicate entries to the table's lists.
        if (column.getSourceTable() != null) return true;
        String qualifier = column.getTableString();
        // Only unqualified names are exempt: x alone is skipped when it is a variable or cursor,
        // but t.x is still linked.
        if (qualifier == null && (column.getDbObjectType() == EDbObjectType.cursor || isVariable(column.getColumnNameOnly())
                || isBuiltInValue(column) || stmtScope.resolve(column.getColumnNameOnly()) != null)) {
            return false;
        }
        for (TCustomSqlStatement stmt = this; stmt != null; stmt = stmt.getParentStmt()) {
            // This statement's own tables are always searched even when it is an INSERT; only
            // enclosing INSERTs are skipped.
            if (stmt != this && stmt.sqlstatementtype == ESqlStatementType.sstinsert) continue;
            TTable found = null;
            // Any TStoredProcedureSqlStatement counts here, so an enclosing routine behaves like a
            // trigger for this search.
            boolean trigger = stmt instanceof TStoredProcedureSqlStatement;
            if (qualifier != null) {
                for (int i = 0; i < stmt.tables.size(); i++) {
                    TTable t = stmt.tables.getTable(i);
                    TObjectName alias = t.getAliasClause() == null ? null : t.getAliasClause().getAliasName();
                    // The qualifier matches by alias, by bare table name with a compatible schema,
                    // or by full name. In a trigger, a correlation name such as :NEW matches the
                    // first table of the trigger. In FROM emp e, dept d, the qualifier e matches
                    // the first table through its alias.
                    if (alias != null && qualifier.equalsIgnoreCase(alias.getColumnNameOnly()) || t.getTableName() != null
                            && qualifier.equalsIgnoreCase(t.getTableName().getColumnNameOnly()) && sameSchema(column, t.getTableName())
                            || qualifier.equalsIgnoreCase(t.getFullName()) || trigger && isCorrelationName(stmt, qualifier)) {
                        found = t;
                        break;
                    }
                }
            } else if (stmt == this || !trigger) {
                found = onlyTable(stmt);
            }
            if (found != null) {
                link(found, column);
                return true;
            }
            // An unqualified name in a statement with several tables is ambiguous, and the search
            // stops instead of moving outward; with no tables it goes on to the parent.
            if (qualifier == null && stmt.tables.size() > 1) return false;
        }
        return false;
    }

    private static void link(TTable table, TObjectName column) {
        // Both lists get the column, and setting the source table is what makes later calls return
        // early.
        table.getLinkedColumns().addObjectName(column);
        table.getObjectNameReferences().addObjectName(column);
        column.setSourceTable(table);
    }

    /**
     * Ties the unqualified column a SET item assigns (col = value) to the target table, or to the
     * table whose alias the target names: in UPDATE t ... FROM t, s it is no column of s.
     */
    public void linkSetColumn(TExpression item) {
        TTable target = getTargetTable();
        // Only col = value items are handled; anything else leaves the column to
        // linkColumnToTable.
        if (target == null || item == null || item.getExpressionType() != EExpressionType.simple_comparison_t) return;
        TObjectName column = item.getLeftOperand().getObjectOperand();
        // A qualified left side keeps its qualifier's table and is left to linkColumnToTable.
        if (column == null || column.getTableString() != null) return;
        link(target.getLinkTable() != null ? target.getLinkTable() : target, column);
    }

    /** Values the database gives without parentheses, and DEFAULT; a quoted name is none of them. */
    private boolean isBuiltInValue(TObjectName name) {
        String text = name.getObjectString().toUpperCase();
        return BUILT_IN_VALUES.contains(text) || dbvendor == EDbVendor.dbvoracle && ORACLE_BUILT_IN_VALUES.contains(text);
    }

    /**
     * False when the column's qualifier and the table name both give a schema, and not the same:
     * s2.t.b is no column of s1.t.
     */
    private static boolean sameSchema(TObjectName column, TObjectName table) {
        // A name like t.b, or an unqualified table name, gives no two schemas to compare, so it is
        // accepted.
        if (column.getPartCount() < 3 || table.getPartCount() < 2) return true;
        String text = column.toString().toLowerCase();
        // The qualifier is the text before the last dot: for s2.t.b it is s2.t, which neither
        // equals s1.t nor ends or is ended by the other with a dot, so the result is false.
        // db.s1.t.b against s1.t passes, because db.s1.t ends with .s1.t.
        String qualifier = text.substring(0, text.length() - column.getObjectString().length() - 1);
        String tableText = table.toString().toLowerCase();
        return qualifier.equals(tableText) || qualifier.endsWith("." + tableText) || tableText.endsWith("." + qualifier);
    }

    /** :NEW / :OLD, or a name the trigger's REFERENCING clause gives them, with or without the colon. */
    private static boolean isCorrelationName(TCustomSqlStatement trigger, String qualifier) {
        // One leading colon is stripped, so :new and new are treated alike; REFERENCING names are
        // looked up in the trigger's scope, where declareNames puts them.
        String name = qualifier.startsWith(":") ? qualifier.substring(1) : qualifier;
        return name.equalsIgnoreCase("new") || name.equalsIgnoreCase("old") || trigger.stmtScope.resolve(name) != null;
    }

    /** Makes names known in this statement's own scope: a lateral view's columns, a trigger's REFERENCING names. */
    protected void declareNames(TObjectNameList names, TParseTreeNode declaration) {
        // A null list declares nothing.
        for (int i = 0; names != null && i < names.size(); i++) {
            stmtScope.addSymbol(new TSymbolVariable(names.getObjectName(i), declaration, null));
        }
    }

    /**
     * Parses the declarations in order, each pushed on the top statement's symbol table as soon as
     * it is parsed, so a declaration (a cursor's query) knows the variables before it. Returns how
     * many were pushed, for the caller to pop.
     */
    public int parseDeclarations(TStatementListSqlNode declarations) {
        if (declarations == null) return 0;
        for (int i = 0; i < declarations.size(); i++) {
            // Each declaration is parsed before it is pushed, so it sees the earlier ones but not
            // itself.
            declarations.getStatementSqlNode(i).doParse(this, ESqlClause.unknown);
            // Pushed on the top statement's table, the one isVariable reads, so nested statements
            // see these names until the caller pops them.
            getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this, declarations.getStatementSqlNode(i).getStmt()));
        }
        return declarations.size();
    }

    /** The statement's one table, an OUTPUT INTO target left out; null when it has none or several. */
    private static TTable onlyTable(TCustomSqlStatement stmt) {
        TTable only = null;
        for (int i = 0; i < stmt.tables.size(); i++) {
            TTable t = stmt.tables.getTable(i);
            // The OUTPUT INTO target is skipped, so a DELETE from t with OUTPUT ... INTO log still
            // has t as its only table.
            if (stmt.outputClause != null && t == stmt.outputClause.getIntoTableRef()) continue;
            // A second candidate means the name is ambiguous, and null is returned; with no tables
            // the result is also null.
            if (only != null) return null;
            only = t;
        }
        return only;
    }

    /** True when the name is a parameter or variable: on the symbol table or in a frame's scope. */
    public boolean isVariable(String name) {
        // Only the top statement's symbol table is read, since that is where parseDeclarations
        // pushes.
        for (TSymbolTableItem item : getTopStatement().getSymbolTable()) {
            if (item.declares(name)) return true;
        }
        // Every frame is asked to resolve the name, from the global frame at the bottom upward.
        for (TStackFrame frame : getFrameStack()) {
            if (frame.getScope().resolve(name) != null) return true;
        }
        return false;
    }

    public String toString() {
        // Without a start token, as for a statement built only from tokens, the text is rebuilt
        // from the tokens themselves.
        if (getStartToken() == null && sourcetokenlist.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (TSourceToken st : sourcetokenlist) sb.append(st.toString());
            return sb.toString();
        }
        return super.toString();
    }
}
