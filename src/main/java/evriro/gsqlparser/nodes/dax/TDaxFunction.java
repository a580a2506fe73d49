/*
 * A DAX function call node that works out which tables and columns the call touches. The init
 * overloads are picked by argument count, and each fills fields according to the function type set
 * by the two-argument base init. doParse pushes the node on the statement's DAX function stack,
 * links columns to tables and parses nested expressions, then pops it. Any return table it ends
 * with becomes the default table of the enclosing function on the stack, or of the statement when
 * the stack is empty. That is how inner calls feed outer ones: parseTableExpr parses the inner
 * call, then reads back its return or default table.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.dax.TDaxStmt;

public class TDaxFunction extends TFunctionCall {

	public TTable getReturnTable() {
		return returnTable;
	}

	/**
	 * The table this call yields; only some function types set it in doParse, and a non-null value
	 * is passed upward when doParse ends.
	 */
	private TTable returnTable;

	public TObjectName getColumnName() {
		return columnName;
	}

	private TObjectName columnName;

	public TPTNodeList<TDaxOrderByExpr> getOrderByExprList() {
		return orderByExprList;
	}

	private TPTNodeList<TDaxOrderByExpr> orderByExprList;

	public TPTNodeList<TDaxNameExpression> getNameValues() {
		return nameValues;
	}

	public void setNameValues(TPTNodeList<TDaxNameExpression> nameValues) {
		this.nameValues = nameValues;
	}

	private TPTNodeList<TDaxNameExpression> nameValues;

	/**
	 * The row expression of the iterator functions and filter (second argument), or the first
	 * argument of sample and topn.
	 */
	private TExpression expr;

	/**
	 * Only builtin_t is refined: the names distinct and crossjoin, in any case (e.g. "DISTINCT"),
	 * get their own types so doParse can handle them; every other builtin keeps builtin_t.
	 */
	@Override
	public void init(Object name, Object option) {
		super.init(name, option);

		if (getFunctionType() == EFunctionType.builtin_t) {
			if (getFunctionName().toString().equalsIgnoreCase("distinct")) {
				setFunctionType(EFunctionType.distinct_t);
			} else if (getFunctionName().toString().equalsIgnoreCase("crossjoin")) {
				setFunctionType(EFunctionType.crossjoin_t);
			}
		}
	}

	/**
	 * The base init must run first, because the switch reads the function type it sets. For all_t,
	 * an argument that is neither an expression nor a name list leaves both fields null.
	 */
	public void init(Object name, Object option, Object first) {
		init(name, option);
		switch (getFunctionType()) {
		case all_t:
			if (first instanceof TExpression) {
				tableExpr = (TExpression) first;
			} else if (first instanceof TObjectNameList) {
				columnNameList = (TObjectNameList) first;
			}
			break;
		case allnoblankrow_t:
		case allselected_t:
			if (first instanceof TExpression) {
				tableExpr = (TExpression) first;
			} else if (first instanceof TObjectName) {
				columnName = (TObjectName) first;
			}
			break;
		case crossfilter_t:
			columnNameList = (TObjectNameList) first;
			break;
		case relatedtable_t:
			tableName = (TObjectName) first;
			break;
		case values_t: {
			// For values_t the name's object type decides: a table name goes to tableName, any
			// other name to columnName.
			TObjectName objectName = (TObjectName) first;
			if (objectName.getDbObjectType() == EDbObjectType.table) {
				tableName = objectName;
			} else {
				columnName = objectName;
			}
			break;
		}
		case rollupaddissubtotal_t:
			// For this type the list is stored as the call's args, which doParse later walks with
			// parseArgs.
			setArgs((TExpressionList) first);
			break;
		case rollupgroup_t:
			columnNameList = (TObjectNameList) first;
			break;
		case row_t:
			nameValues = (TPTNodeList<TDaxNameExpression>) first;
			break;
		default:
			break;
		}
	}

	/**
	 * In every handled case the first argument is the table expression; the second is the row
	 * expression, the column list, or the new name/value pairs. Unlisted types set no fields.
	 */
	public void init(Object name, Object option, Object first, Object second) {
		init(name, option);
		switch (getFunctionType()) {
		case minx_t:
		case maxx_t:
		case sumx_t:
		case filter_t:
		case stdevx_s_t:
		case stdevx_p_t:
		case varx_p_t:
		case varx_s_t:
		case concatenatex_t:
			tableExpr = (TExpression) first;
			expr = (TExpression) second;
			break;
		case allexcept_t:
			tableExpr = (TExpression) first;
			columnNameList = (TObjectNameList) second;
			break;
		case addcolumns_t:
		case selectcolumns_t:
			tableExpr = (TExpression) first;
			nameValues = (TPTNodeList<TDaxNameExpression>) second;
			break;
		default:
			break;
		}
	}

	/**
	 * Only sample and topn are handled: the first argument goes to expr, the second is the table,
	 * the third is the order-by list.
	 */
	public void init(Object name, Object option, Object first, Object second, Object third) {
		init(name, option);
		switch (getFunctionType()) {
		case sample_t:
		case topn_t:
			expr = (TExpression) first;
			tableExpr = (TExpression) second;
			orderByExprList = (TPTNodeList<TDaxOrderByExpr>) third;
			break;
		default:
			break;
		}
	}

	public TObjectName getTableName() {
		return tableName;
	}

	public TExpression getExpr() {
		return expr;
	}

	public void setColumnNameList(TObjectNameList columnNameList) {
		this.columnNameList = columnNameList;
	}

	public void setReturnTable(TTable returnTable) {
		this.returnTable = returnTable;
	}

	public TObjectNameList getColumnNameList() {
		return columnNameList;
	}

	private TObjectNameList columnNameList;

	public TExpression getTableExpr() {
		return tableExpr;
	}

	public void setTableName(TObjectName tableName) {
		this.tableName = tableName;
	}

	private TObjectName tableName;
	private TExpression tableExpr;

	private TTable defaultTable = null;

	public void setDefaultTable(TTable defaultTable) {
		this.defaultTable = defaultTable;
	}

	public TTable getDefaultTable() {
		return defaultTable;
	}

	public void setTableExpr(TExpression tableExpr) {
		this.tableExpr = tableExpr;
	}

	/**
	 * A bare name becomes the statement's table of that name, unless it is a VAR's name (null).
	 * Otherwise the expression must hold a TDaxFunction call, which is parsed first. Its return
	 * table is used, falling back to its default table, so the result may be null.
	 */
	TTable parseTableExpr(TExpression pTableExpr, TCustomSqlStatement psql, ESqlClause plocation, boolean addToDefault) {
		if (pTableExpr.getExpressionType() == EExpressionType.simple_object_name_t) {
			if (psql.searchDaxVariableInStack(pTableExpr.getObjectOperand())) return null;
			TTable lcTable = ((TDaxStmt) psql).daxTable(pTableExpr.getObjectOperand());
			// Unlike parseTableName, this replaces any default table that is already set.
			if (addToDefault) {
				setDefaultTable(lcTable);
			}
			return lcTable;
		} else {
			// This function is still on the function stack, so when the inner call finishes its
			// doParse it sets this function's default table, not its own.
			pTableExpr.getFunctionCall().doParse(psql, plocation);
			if (((TDaxFunction) pTableExpr.getFunctionCall()).getReturnTable() != null) {
				return ((TDaxFunction) pTableExpr.getFunctionCall()).getReturnTable();
			} else {
				return ((TDaxFunction) pTableExpr.getFunctionCall()).getDefaultTable();
			}
		}
	}

	/**
	 * The table is registered once per name, and it becomes the default only when none is set yet,
	 * so the first table named wins.
	 */
	TTable parseTableName(TObjectName pTableName, TCustomSqlStatement psql, ESqlClause plocation) {
		TTable lcTable = ((TDaxStmt) psql).daxTable(pTableName);
		if (getDefaultTable() == null) {
			setDefaultTable(lcTable);
		}
		return lcTable;
	}

	/**
	 * Bare names that are VARs are skipped. Table-typed names are registered, and they also become
	 * the return table when pReturnTable is true. Other names are linked as columns. Any other
	 * expression is parsed normally, so a nested call can set this function's default table.
	 */
	void parseExpr(TExpression pExpr, TCustomSqlStatement psql, ESqlClause plocation, boolean pReturnTable) {

		switch (pExpr.getExpressionType()) {
		case simple_object_name_t:
			if (psql.searchDaxVariableInStack(pExpr.getObjectOperand())) {
				break;
			}

			if (pExpr.getObjectOperand().getDbObjectType() == EDbObjectType.table) {
				tableName = pExpr.getObjectOperand();
				if (pReturnTable) {
					returnTable = parseTableName(tableName, psql, plocation);
				} else
					parseTableName(tableName, psql, plocation);
			} else {
				psql.linkColumnToTable(pExpr.getObjectOperand(), plocation);
			}

			break;
		default:
			pExpr.doParse(psql, plocation);
			break;
		}
	}

	/**
	 * Unlike parseExpr, there is no VAR check. A bare name is linked only when typed as a column;
	 * table names and other names are ignored.
	 */
	void parseColumnExpr(TExpression pExpr, TCustomSqlStatement psql, ESqlClause plocation) {
		switch (pExpr.getExpressionType()) {
		case simple_object_name_t:
			if (pExpr.getObjectOperand().getDbObjectType() == EDbObjectType.column) {
				psql.linkColumnToTable(pExpr.getObjectOperand(), plocation);
			}
			break;
		case function_t:
			pExpr.getFunctionCall().doParse(psql, plocation);
			break;
		default:
			pExpr.doParse(psql, plocation);
			break;
		}
	}

	void parseArgs(TExpressionList pArgs, TCustomSqlStatement psql, ESqlClause plocation, boolean pReturnTable) {
		// A null list does nothing; otherwise every argument goes through parseExpr with the same
		// pReturnTable flag.
		if (pArgs == null) return;
		for (int i = 0; i < pArgs.size(); i++) {
			parseExpr(pArgs.getExpression(i), psql, plocation, pReturnTable);
		}
	}

	@Override
	public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
		// The push must come before any child is parsed, so that nested calls see this node as
		// their enclosing function.
		psql.getDaxFunctionStack().push(this);

		switch (getFunctionType()) {
		case all_t:
			// all_t takes either a table expression, whose table becomes the result, or a column
			// list, which must then be non-null.
			if (getTableExpr() != null) {
				returnTable = parseTableExpr(tableExpr, psql, plocation, true);
			} else {
				for (int i = 0; i < getColumnNameList().size(); i++) {
					psql.linkColumnToTable(getColumnNameList().getObjectName(i), plocation);
				}
			}
			break;
		case allnoblankrow_t:
		case allselected_t:
			// Here the table only becomes the default, and returnTable stays unset, so nothing is
			// passed upward.
			if (getTableExpr() != null) {
				parseTableExpr(tableExpr, psql, plocation, true);
			}

			if (getColumnName() != null) {
				psql.linkColumnToTable(getColumnName(), plocation);
			}
			break;
		case crossfilter_t:
			for (int i = 0; i < getColumnNameList().size(); i++) {
				psql.linkColumnToTable(getColumnNameList().getObjectName(i), plocation);
			}
			break;
		case relatedtable_t:
			returnTable = parseTableName(tableName, psql, plocation);
			break;
		case values_t:
			if (columnName != null) {
				psql.linkColumnToTable(columnName, plocation);
				// The return table exists only when a default table was already set on this
				// function.
				if (getDefaultTable() != null) {
					returnTable = getDefaultTable();
				}
			} else if (tableName != null) {
				returnTable = parseTableName(tableName, psql, plocation);
			}

			break;
		case rollupaddissubtotal_t:
			parseArgs(getArgs(), psql, plocation, false);
			break;
		case rollupgroup_t:
			for (int i = 0; i < getColumnNameList().size(); i++) {
				psql.linkColumnToTable(getColumnNameList().getObjectName(i), plocation);
			}
			break;
		case row_t:
			for (int i = 0; i < getNameValues().size(); i++) {
				psql.linkColumnToTable(getNameValues().getElement(i).getColumnName(),
						plocation);
				getNameValues().getElement(i).getValueExpr().doParse(psql, plocation);
			}
			break;
		// Iterators make the table the default only; they yield no return table for outer calls.
		case minx_t:
		case maxx_t:
		case sumx_t:
		case stdevx_s_t:
		case stdevx_p_t:
		case varx_p_t:
		case varx_s_t:
		case concatenatex_t: {
			parseTableExpr(tableExpr, psql, plocation, true);
			expr.doParse(psql, plocation);
			break;
		}
		case filter_t:
			// Filter returns the table it filters, e.g. a bare Sales gives the Sales table.
			returnTable = parseTableExpr(tableExpr, psql, plocation, true);
			expr.doParse(psql, plocation);
			break;
		case allexcept_t: {

			parseTableExpr(tableExpr, psql, plocation, true);
			for (int i = 0; i < getColumnNameList().size(); i++) {
				psql.linkColumnToTable(getColumnNameList().getObjectName(i), plocation);
			}
			break;
		}
		case addcolumns_t:
		case selectcolumns_t:
			returnTable = parseTableExpr(tableExpr, psql, plocation, true);

			// New columns are attached to the returned table, when there is one (a VAR gives none).
			for (int i = 0; i < getNameValues().size(); i++) {
				if (getReturnTable() != null) getReturnTable().getLinkedColumns()
						.addObjectName(getNameValues().getElement(i).getColumnName());
				getNameValues().getElement(i).getValueExpr().doParse(psql, plocation);
			}

			break;
		case sample_t:
		case topn_t:
			returnTable = parseTableExpr(tableExpr, psql, plocation, true);
			expr.doParse(psql, plocation);
			// The order-by list must be non-null for sample and topn.
			for (int i = 0; i < getOrderByExprList().size(); i++) {
				getOrderByExprList().getElement(i).getOrderByExpr().doParse(psql, plocation);
			}
			break;
		case builtin_t:
			parseArgs(getArgs(), psql, plocation, false);
			break;
		case calculatetable_t:
			// With pReturnTable true, a bare table argument sets returnTable, but the next line
			// overwrites it with the default table. For example, Sales as the first table named
			// becomes both the default and the result.
			parseArgs(getArgs(), psql, plocation, true);
			returnTable = getDefaultTable();
			break;
		case calculate_t:
			// Filter arguments (index 1 onward) are parsed before the first argument, so any
			// default table they set is already in place; at least one argument is required.
			if (getArgs().size() > 1) {
				for (int i = 1; i < getArgs().size(); i++) {
					getArgs().getExpression(i).doParse(psql, plocation);
				}
			}
			getArgs().getExpression(0).doParse(psql, plocation);

			break;
		case distinct_t:
			// Only the first argument is parsed; the result is whatever default table it left on
			// this function.
			getArgs().getExpression(0).doParse(psql, plocation);
			if (getDefaultTable() != null) {
				setReturnTable(getDefaultTable());
			}
			break;
		case crossjoin_t:
			parseArgs(getArgs(), psql, plocation, false);
			// Each doParse of a crossjoin creates a new table named "crossjoin" and adds it to the
			// statement's tables.
			returnTable = new TTable(new TObjectName(new TSourceToken("crossjoin"), EDbObjectType.table));
			psql.addToTables(returnTable);
			break;
		default:
			if (getArgs() != null) {
				parseArgs(getArgs(), psql, plocation, false);
			}
			break;
		}

		// The pop comes before the peek, so peek returns the enclosing function and not this one.
		// With an empty stack the statement, cast to TDaxStmt, gets the table.
		psql.getDaxFunctionStack().pop();
		if (returnTable != null) {
			if (psql.getDaxFunctionStack().size() > 0) {
				((TDaxFunction) psql.getDaxFunctionStack().peek()).setDefaultTable(returnTable);
			} else {
				((TDaxStmt) psql).setDefaultTable(returnTable);
			}
		}
	}

	/**
	 * Both visitor methods visit only this node; arguments and fields are not traversed.
	 */
	@Override
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	@Override
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

}
