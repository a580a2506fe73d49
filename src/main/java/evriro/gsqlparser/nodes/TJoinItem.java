/*
 * Describes one table joined onto a TJoin's leading table. All its parts are set by setters, and
 * doParse resolves the names of the ON condition or USING list against the statement.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One joined table of a TJoin: its kind, table, and ON condition or USING columns.
 */
public class TJoinItem extends TParseTreeNode {
    private EJoinType joinType;
    private TTable table;
    private TExpression onCondition;
    private TObjectNameList usingColumns;

    public EJoinType getJoinType() {
        return joinType;
    }

    public void setJoinType(EJoinType joinType) {
        this.joinType = joinType;
    }

    public TTable getTable() {
        return table;
    }

    public void setTable(TTable table) {
        this.table = table;
    }

    public TExpression getOnCondition() {
        return onCondition;
    }

    public void setOnCondition(TExpression onCondition) {
        this.onCondition = onCondition;
    }

    public TObjectNameList getUsingColumns() {
        return usingColumns;
    }

    public void setUsingColumns(TObjectNameList usingColumns) {
        this.usingColumns = usingColumns;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Both parts are parsed as joinCondition whatever plocation the caller passes, so their
        // names are marked as join-condition names. With neither part set, nothing is parsed.
        if (onCondition != null) onCondition.doParse(psql, ESqlClause.joinCondition);
        if (usingColumns != null) usingColumns.doParse(psql, ESqlClause.joinCondition);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // table is visited with no null check, so it must be set before any visitor walks this
        // item.
        table.acceptChildren(v);
        if (onCondition != null) onCondition.acceptChildren(v);
        if (usingColumns != null) usingColumns.acceptChildren(v);
        v.postVisit(this);
    }
}
