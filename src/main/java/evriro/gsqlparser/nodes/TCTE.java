/*
 * Holds one WITH item. When doParse runs, it builds a separate select statement from the item's
 * syntax node and parses it with the enclosing statement as parent. acceptChildren visits the
 * parsed subquery, not the raw node, so a visit before doParse skips the query.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * One WITH item: name [(columns)] AS (subquery). doParse parses the subquery as a child statement.
 */
public class TCTE extends TParseTreeNode {
    private TObjectName tableName;
    private TObjectNameList columnList;
    private TSelectSqlNode subqueryNode;
    /**
     * Null until doParse runs, and it stays null when there is no subquery node.
     */
    private TSelectSqlStatement subquery;
    private boolean recursive;

    public void init(Object tableName, Object columnList, Object subqueryNode) {
        this.tableName = (TObjectName) tableName;
        this.columnList = (TObjectNameList) columnList;
        this.subqueryNode = (TSelectSqlNode) subqueryNode;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TSelectSqlNode getSubqueryNode() {
        return subqueryNode;
    }

    /** The parsed subquery, set by doParse. */
    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Without a query node nothing is built, and getSubquery stays null.
        if (subqueryNode == null) return;
        // The subquery takes the enclosing statement's dbvendor so it is parsed in the same
        // dialect; each call builds a new one and replaces the previous one.
        subquery = new TSelectSqlStatement(psql.dbvendor);
        subquery.rootNode = subqueryNode;
        // Start and end tokens are copied from the node so the new statement spans exactly the
        // subquery's text.
        subquery.setStartToken(subqueryNode.getStartToken());
        subquery.setEndToken(subqueryNode.getEndToken());
        // psql is passed as the parent; plocation is never passed on, so the clause location does
        // not reach the subquery.
        subquery.parsestatement(psql, true);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (subquery != null) subquery.acceptChildren(v);
        v.postVisit(this);
    }
}
