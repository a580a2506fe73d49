/*
 * Parses a summarize-columns call: group-by column expressions, an optional filter table and
 * optional name/value pairs for new columns. Each init overload chains to the shorter one. doParse
 * pushes itself on the function stack, links each column expression, and parses the filter table.
 * It then attaches the new column names to a table, parses their values and pops. It never sets a
 * return table, so nothing is passed to an enclosing call.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.dax.TDaxStmt;

public class TDaxSummerizeColumns extends TDaxFunction {
    public TExpressionList getColumnExprList() {
        return columnExprList;
    }

    public TExpression getFilterTableExpr() {
        return filterTableExpr;
    }

    private TExpression filterTableExpr;
    private TExpressionList columnExprList;

    @Override
    public void init(Object name, Object option, Object columnExprList) {

        init(name,option);
        this.columnExprList = (TExpressionList) columnExprList;
    }

    @Override
    public void init(Object name, Object option, Object columnExprList, Object filterTableExpr) {
        init(name, option, columnExprList);
        this.filterTableExpr = (TExpression) filterTableExpr;
    }

    @Override
    public void init(Object name, Object option, Object columnExprList, Object filterTableExpr, Object nameValues) {
        init(name, option, columnExprList, filterTableExpr);
        this.nameValues = (TPTNodeList<TDaxNameExpression>) nameValues;
    }

    /**
     * This field shadows the inherited nameValues, and the override getter returns it, so the
     * inherited setNameValues does not change what doParse reads.
     */
    private TPTNodeList<TDaxNameExpression> nameValues;

    @Override
    public TPTNodeList<TDaxNameExpression> getNameValues() {
        return nameValues;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        psql.getDaxFunctionStack().push(this);
        // columnExprList is required; each init overload stores it from its third argument.
        for (int i = 0; i < columnExprList.size(); i++) {
            parseColumnExpr(columnExprList.getExpression(i), psql, plocation);
        }

        if (filterTableExpr != null){
            // A bare filter table name is not made the default, but a nested call here can still
            // set this node's default table through the stack.
            parseTableExpr(filterTableExpr,psql,plocation,false);
        }

        if (getNameValues() != null) {
            for (int i = 0; i < getNameValues().size(); i++) {
                // Falls back to the statement's default table when this function has none, which
                // assumes psql is a TDaxStmt.
                if (getDefaultTable() != null) {
                    getDefaultTable().getLinkedColumns().addObjectName(getNameValues().getElement(i).getColumnName());
                } else {
                    ((TDaxStmt) psql).getDefaultTable().getLinkedColumns().addObjectName(getNameValues().getElement(i).getColumnName());
                }
                // Each value is parsed after its name is attached to the table.
                getNameValues().getElement(i).getValueExpr().doParse(psql, plocation);


            }
        }
        // No return table is set, so the enclosing function's default table is not updated by this
        // node.
        psql.getDaxFunctionStack().pop();


    }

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
