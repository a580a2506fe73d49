package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

/**
 * Registers both table arguments and records the index column name against each.
 */
public class TDaxSubstituteWithIndex extends TDaxFunction {

    /**
     * tableExpr is the table expression, indexColumnName the index column name, indexColumnTableExpr
     * the table expression the index comes from.
     */
    public void init(Object name, Object option, Object tableExpr, Object indexColumnName, Object indexColumnTableExpr) {
        init(name,option);
        setTableExpr((TExpression) tableExpr);
        this.indexColumnName = (TObjectName)indexColumnName;
        this.indexColumnTableExpr = (TExpression) indexColumnTableExpr;
    }

    public void init(Object name, Object option, Object tableExpr, Object indexColumnName, Object indexColumnTableExpr, Object sortClause) {
        init(name,option,tableExpr,indexColumnName,indexColumnTableExpr);
        setSortClause((TOrderBy) sortClause);
    }

    public TObjectName getIndexColumnName() {
        return indexColumnName;
    }

    public TExpression getIndexColumnTableExpr() {
        return indexColumnTableExpr;
    }

    private TObjectName indexColumnName;
    private TExpression indexColumnTableExpr;

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        psql.getDaxFunctionStack().push(this);
        // Each parseTableExpr call may replace this function's default table. The index column is
        // added to each returned table (a VAR or a function without a table gives none).
        TTable retTable = parseTableExpr(getTableExpr(),psql,plocation, true);
        if (retTable != null) retTable.getLinkedColumns().addObjectName(indexColumnName);

        retTable = parseTableExpr(indexColumnTableExpr, psql,plocation, true);
        if (retTable != null) retTable.getLinkedColumns().addObjectName(indexColumnName);

        if (getSortClause() != null){
            getSortClause().doParse(psql,plocation);
        }
        // No return table is set here, so nothing is passed to the enclosing function after the
        // pop.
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
