/*
 * Holds the update branch of a MERGE WHEN MATCHED arm: the SET list, the optional update condition
 * and the optional delete condition. doParse and acceptChildren both take the three parts in that
 * order and skip any that are null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * UPDATE SET col = value, ... [WHERE cond] [DELETE WHERE cond] of a MERGE WHEN MATCHED.
 */
public class TMergeUpdateClause extends TParseTreeNode {
    private TResultColumnList updateColumnList;
    private TExpression updateWhereClause;
    private TExpression deleteWhereClause;

    /**
     * The grammar passes null for any part it did not read; each argument is cast to its field's
     * type.
     */
    public void init(Object updateColumnList, Object updateWhereClause, Object deleteWhereClause) {
        this.updateColumnList = (TResultColumnList) updateColumnList;
        this.updateWhereClause = (TExpression) updateWhereClause;
        this.deleteWhereClause = (TExpression) deleteWhereClause;
    }

    public TResultColumnList getUpdateColumnList() {
        return updateColumnList;
    }

    public TExpression getUpdateWhereClause() {
        return updateWhereClause;
    }

    public TExpression getDeleteWhereClause() {
        return deleteWhereClause;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The caller's clause is ignored here. The SET list is always parsed as the set clause, so
        // TResultColumn links each assigned column. Both conditions are always parsed as where
        // clauses.
        if (updateColumnList != null) updateColumnList.doParse(psql, ESqlClause.set);
        if (updateWhereClause != null) updateWhereClause.doParse(psql, ESqlClause.where);
        if (deleteWhereClause != null) deleteWhereClause.doParse(psql, ESqlClause.where);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // preVisit comes before the children and postVisit after them, so a visitor sees this node
        // around its parts.
        v.preVisit(this);
        if (updateColumnList != null) updateColumnList.acceptChildren(v);
        if (updateWhereClause != null) updateWhereClause.acceptChildren(v);
        if (deleteWhereClause != null) deleteWhereClause.acceptChildren(v);
        v.postVisit(this);
    }
}
