/*
 * Parses grouping DAX functions in a fixed order: first the table argument, then each grouping
 * column, then each added name/value column. All of this runs while the function sits on the
 * statement's DAX function stack, so nested calls can reach it. The table found becomes this
 * function's return table and is passed outward as the default table of the enclosing function or,
 * at top level, of the DAX statement.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.dax.TDaxStmt;

/**
 * Grouping DAX functions such as SUMMARIZE(table, groupBy_column, ... [, name, expression] ...):
 * a table, the grouping columns and optional name/value pairs that add columns to the result.
 */
public class TDaxGroupByBase extends TDaxFunction {
    private TExpressionList groupByExprList;

    public TExpressionList getGroupByExprList() {
        return groupByExprList;
    }

    public void setGroupByExprList(TExpressionList groupByExprList) {
        this.groupByExprList = groupByExprList;
    }

    @Override
    public void init(Object name, Object option, Object table, Object groupByExprList) {
        init(name, option);
        setTableExpr((TExpression) table);
        this.groupByExprList = (TExpressionList) groupByExprList;
    }

    /** nameValues may be null. */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object name, Object option, Object table, Object groupByExprList, Object nameValues) {
        // Delegates to the four-argument form so table and grouping columns are set the same way
        // in both; nameValues is then assigned even when it is null.
        init(name, option, table, groupByExprList);
        setNameValues((TPTNodeList<TDaxNameExpression>) nameValues);
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Pushed before any argument is parsed, so a nested function can peek this one and receive
        // its result as a default table.
        psql.getDaxFunctionStack().push(this);
        TTable result = null;
        if (getTableExpr() != null) {
            result = parseTableExpr(getTableExpr(), psql, plocation, true);
        }
        if (groupByExprList != null) {
            for (int i = 0; i < groupByExprList.size(); i++) {
                parseColumnExpr(groupByExprList.getExpression(i), psql, plocation);
            }
        }
        // Added columns go to the parsed table, otherwise to the inherited default table; when
        // both are null the names are dropped but their value expressions are still parsed.
        TTable target = result != null ? result : getDefaultTable();
        if (getNameValues() != null) {
            for (int i = 0; i < getNameValues().size(); i++) {
                TDaxNameExpression nv = getNameValues().getElement(i);
                if (target != null) target.getLinkedColumns().addObjectName(nv.getColumnName());
                nv.getValueExpr().doParse(psql, plocation);
            }
        }
        // Popping before the hand-off is needed so that peek returns the enclosing function and
        // not this one.
        psql.getDaxFunctionStack().pop();
        // The grouped table is the result, handed to the enclosing function or statement.
        if (result != null) {
            setReturnTable(result);
            if (psql.getDaxFunctionStack().size() > 0) {
                ((TDaxFunction) psql.getDaxFunctionStack().peek()).setDefaultTable(result);
            } else if (psql instanceof TDaxStmt) {
                ((TDaxStmt) psql).setDefaultTable(result);
            }
        }
    }
}
