/*
 * Holds a RETURNING list and the variables it is stored into. doParse links both in the returning
 * clause whatever the caller passes, and the visitor walks the columns before the variables.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * RETURNING column_list [[BULK COLLECT] INTO variable_list].
 */
public class TReturningClause extends TParseTreeNode {
    private TResultColumnList columnValueList;
    private TExpressionList variableList;
    /**
     * Set only through setBulkCollect; false unless BULK COLLECT was read.
     */
    private boolean bulkCollect;

    public void init(Object columnValueList, Object variableList) {
        this.columnValueList = (TResultColumnList) columnValueList;
        this.variableList = (TExpressionList) variableList;
    }

    public TResultColumnList getColumnValueList() {
        return columnValueList;
    }

    public TExpressionList getVariableList() {
        return variableList;
    }

    public boolean isBulkCollect() {
        return bulkCollect;
    }

    public void setBulkCollect(boolean bulkCollect) {
        this.bulkCollect = bulkCollect;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnValueList != null) columnValueList.doParse(psql, ESqlClause.returning);
        if (variableList != null) {
            for (int i = 0; i < variableList.size(); i++) {
                // Each variable is parsed one by one in the returning clause rather than through
                // the list's own doParse.
                variableList.getExpression(i).doParse(psql, ESqlClause.returning);
            }
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnValueList != null) columnValueList.acceptChildren(v);
        if (variableList != null) variableList.acceptChildren(v);
        v.postVisit(this);
    }
}
