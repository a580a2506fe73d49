package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.parser.TSqlParser;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

import java.util.Stack;

/**
 * Base of every statement: its vendor and type, its tokens, the root node the grammar built, the
 * tables and joins found in it, its parent and top statement, and the stacks that name
 * resolution uses.
 */
public class TCustomSqlStatement extends TParseTreeNode {
    public EDbVendor dbvendor;
    public ESqlStatementType sqlstatementtype = ESqlStatementType.sstunknown;
    public TSourceTokenList sourcetokenlist = new TSourceTokenList();
    public TParseTreeNode rootNode;
    public boolean isparsed;
    public TTableList tables = new TTableList();
    public TJoinList joins = new TJoinList();
    protected TScope stmtScope = new TScope(this);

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
    private Stack<TStackFrame> frameStack;
    private final Stack<TSymbolTableItem> symbolTable = new Stack<TSymbolTableItem>();
    private final Stack<TParseTreeNode> daxFunctionStack = new Stack<TParseTreeNode>();
    private final Stack<TObjectName> variableStack = new Stack<TObjectName>();

    public TCustomSqlStatement(EDbVendor dbvendor) {
        this.dbvendor = dbvendor;
    }

    /**
     * Checks the statement's syntax, then fills its fields from the root node. Returns 0 when
     * both succeed.
     */
    public int parsestatement(TCustomSqlStatement psql, boolean isparsetreeofsubquery) {
        if (psql != null && psql != this) setParentStmt(psql);
        if (rootNode == null) {
            int ret = dochecksyntax(psql);
            if (ret != 0) return ret;
        }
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
        if (top != this) return top.getGsqlparser();
        return super.getGsqlparser();
    }

    /** The parser's frame stack, or the top statement's own one when no parser is attached. */
    public Stack<TStackFrame> getFrameStack() {
        TGSqlParser parser = getGsqlparser();
        if (parser != null) return parser.getFrameStack();
        TCustomSqlStatement top = getTopStatement();
        if (top.frameStack == null) {
            top.frameStack = new Stack<TStackFrame>();
            top.frameStack.push(new TStackFrame(new TScope(null)));
        }
        return top.frameStack;
    }

    public TSQLEnv getSqlEnv() {
        TGSqlParser parser = getGsqlparser();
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
            TJoin join = analyzeJoin(fromTable.getJoinExpr(), null, addToTableList);
            return join.getTable();
        }
        TTable table = new TTable(fromTable);
        if (fromTable.getSubquerynode() != null) {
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
        if (addToTableList) addToTables(table);
        return table;
    }

    /**
     * Flattens a join expression into a TJoin: its leftmost table, then one TJoinItem a joined
     * table with its kind, ON condition and USING columns.
     */
    public TJoin analyzeJoin(TJoinExpr joinExpr, TJoin join, boolean addToTableList) {
        if (join == null) {
            join = new TJoin();
            join.setStartToken(joinExpr.getStartToken());
            join.setEndToken(joinExpr.getEndToken());
        }
        TFromTable left = joinExpr.getLeftOperand();
        if (left.getFromtableType() == ETableSource.join) {
            analyzeJoin(left.getJoinExpr(), join, addToTableList);
        } else {
            join.setTable(analyzeFromTable(left, addToTableList));
        }
        TFromTable right = joinExpr.getRightOperand();
        if (right != null) {
            TJoinItem item = new TJoinItem();
            item.setJoinType(joinExpr.getJoinType());
            item.setStartToken(right.getStartToken());
            item.setEndToken(joinExpr.getEndToken());
            TJoin nested = null;
            if (right.getFromtableType() == ETableSource.join) {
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
     * routine parameter, a variable or a cursor in scope is not a column and stays unlinked. The
     * table of an enclosing trigger takes only names qualified by it or by :NEW / :OLD. Returns
     * whether it was linked.
     */
    public boolean linkColumnToTable(TObjectName column, ESqlClause location) {
        if (column == null) return false;
        column.setLocation(location);
        String qualifier = column.getTableString();
        if (qualifier == null && (column.getDbObjectType() == EDbObjectType.cursor || isVariable(column.getColumnNameOnly()))) {
            return false;
        }
        for (TCustomSqlStatement stmt = this; stmt != null; stmt = stmt.getParentStmt()) {
            if (stmt != this && stmt.sqlstatementtype == ESqlStatementType.sstinsert) continue;
            TTable found = null;
            boolean trigger = stmt instanceof TStoredProcedureSqlStatement;
            if (qualifier != null) {
                for (int i = 0; i < stmt.tables.size(); i++) {
                    TTable t = stmt.tables.getTable(i);
                    TObjectName alias = t.getAliasClause() == null ? null : t.getAliasClause().getAliasName();
                    if (alias != null && qualifier.equalsIgnoreCase(alias.getColumnNameOnly()) || t.getTableName() != null
                            && qualifier.equalsIgnoreCase(t.getTableName().getColumnNameOnly())
                            || qualifier.equalsIgnoreCase(t.getFullName()) || trigger && qualifier.matches("(?i):?(new|old)")) {
                        found = t;
                        break;
                    }
                }
            } else if (stmt == this || !trigger) {
                found = onlyTable(stmt);
            }
            if (found != null) {
                found.getLinkedColumns().addObjectName(column);
                found.getObjectNameReferences().addObjectName(column);
                column.setSourceTable(found);
                return true;
            }
            if (qualifier == null && stmt.tables.size() > 1) return false;
        }
        return false;
    }

    /** The statement's one table, an OUTPUT INTO target left out; null when it has none or several. */
    private static TTable onlyTable(TCustomSqlStatement stmt) {
        TTable only = null;
        for (int i = 0; i < stmt.tables.size(); i++) {
            TTable t = stmt.tables.getTable(i);
            if (stmt.outputClause != null && t == stmt.outputClause.getIntoTableRef()) continue;
            if (only != null) return null;
            only = t;
        }
        return only;
    }

    /** True when the name is a parameter or variable: on the symbol table or in a frame's scope. */
    public boolean isVariable(String name) {
        for (TSymbolTableItem item : getTopStatement().getSymbolTable()) {
            if (item.declares(name)) return true;
        }
        for (TStackFrame frame : getFrameStack()) {
            if (frame.getScope().resolve(name) != null) return true;
        }
        return false;
    }

    public String toString() {
        if (getStartToken() == null && sourcetokenlist.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (TSourceToken st : sourcetokenlist) sb.append(st.toString());
            return sb.toString();
        }
        return super.toString();
    }
}
