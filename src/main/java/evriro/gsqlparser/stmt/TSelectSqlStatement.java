/*
 * Turns a select parse node into a query statement. CTEs are set and parsed first. Then either the
 * two sides of a set operation are parsed as child statements, or the single query block is
 * parsed. Finally come the clauses that can follow either form, such as ORDER BY, LIMIT, FOR
 * UPDATE and Hive's CLUSTER, DISTRIBUTE and SORT BY. Inside a query block, FROM is handled before
 * the select list and WHERE, so column references can be linked to tables that are already joined.
 * acceptChildren walks these parts for visitors, while accept visits only this statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESetOperatorType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFetchFirstClause;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THiveSortBy;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;

/**
 * A query: its clauses, the tables of its FROM clause and the columns linked to them, or for a
 * set operation its left and right queries.
 */
public class TSelectSqlStatement extends TCustomSqlStatement {
    /**
     * none marks a plain query block; any other value means leftStmt and rightStmt are set and the
     * query block fields stay null.
     */
    private ESetOperatorType setOperatorType = ESetOperatorType.none;
    /**
     * Copied from the node only for set operations, so it keeps its false default for a plain
     * query.
     */
    private boolean all;
    private TSelectSqlStatement leftStmt;
    private TSelectSqlStatement rightStmt;
    /**
     * Kept as the source token rather than as a flag.
     */
    private TSourceToken distinct;
    private TExpressionList groupByItems;
    private TExpression havingCondition;
    private TWindowClause windowClause;
    private TOrderBy orderbyClause;
    private TLimitClause limitClause;
    private TFetchFirstClause fetchFirstClause;
    private TForUpdate forUpdateClause;
    private THiveHintClause hiveHintClause;
    private TPTNodeList<THiveLateralView> lateralViews;
    private THiveClusterBy hiveClusterBy;
    private THiveDistributeBy hiveDistributeBy;
    private THiveSortBy sortBy;
    private TExpandOnClause expandOnClause;

    public TSelectSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstselect;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node nothing is parsed and -1 is returned; the cast assumes the root is a
        // TSelectSqlNode.
        if (rootNode == null) return -1;
        TSelectSqlNode node = (TSelectSqlNode) rootNode;
        super.doParseStatement(psql);
        // CTEs are set and parsed before the query body, so they are already in place when the
        // FROM tables and the set sides are parsed.
        if (node.cteList != null) {
            setCteList(node.cteList);
            node.cteList.doParse(this, ESqlClause.cte);
        }
        // A set operation has no FROM of its own, so each side is parsed as a full select with
        // this one as parent. Example: A UNION ALL B takes setOperatorType from the node, sets all
        // to true, and makes A the leftStmt and B the rightStmt.
        if (node.isCombinedQuery()) {
            setOperatorType = node.setOperatorType;
            all = node.all;
            leftStmt = subquery(node.leftNode);
            rightStmt = subquery(node.rightNode);
        } else {
            parseQueryBlock(node);
        }
        // These clauses come after either branch because they can follow both a plain query and a
        // set operation, where they apply to the combined result.
        orderbyClause = node.orderbyClause;
        if (orderbyClause != null) orderbyClause.doParse(this, ESqlClause.orderby);
        limitClause = node.limitClause;
        if (limitClause != null) limitClause.doParse(this, ESqlClause.limit);
        // FETCH FIRST is only stored and not parsed, so none of its contents are linked.
        fetchFirstClause = node.fetchFirstClause;
        forUpdateClause = node.forUpdateClause;
        if (forUpdateClause != null) forUpdateClause.doParse(this, ESqlClause.forUpdate);
        hiveClusterBy = node.clusterBy;
        // The CLUSTER BY and DISTRIBUTE BY lists are parsed in the orderby clause, the same as
        // SORT BY below.
        if (hiveClusterBy != null) hiveClusterBy.getExpressionList().doParse(this, ESqlClause.orderby);
        hiveDistributeBy = node.distributeBy;
        if (hiveDistributeBy != null) hiveDistributeBy.getExpressionList().doParse(this, ESqlClause.orderby);
        sortBy = node.sortBy;
        if (sortBy != null) sortBy.doParse(this, ESqlClause.orderby);
        return 0;
    }

    /**
     * Builds the child select for one set side; its parse recurses, so nested set operations
     * become a tree of left and right statements.
     */
    private TSelectSqlStatement subquery(TSelectSqlNode node) {
        TSelectSqlStatement stmt = new TSelectSqlStatement(dbvendor);
        stmt.rootNode = node;
        stmt.doParseStatement(this);
        return stmt;
    }

    /**
     * The order here matters: TOP, then FROM, lateral views, the select list, WHERE, GROUP BY,
     * HAVING, WINDOW and EXPAND ON. FROM comes before every clause that names columns, so those
     * names can be linked to its tables.
     */
    private void parseQueryBlock(TSelectSqlNode node) {
        if (node.topClause != null) {
            setTopClause(node.topClause);
            node.topClause.doParse(this, ESqlClause.top);
        }
        distinct = node.distinct;
        hiveHintClause = node.hintClause;
        if (node.getFromTableList() != null) {
            for (int i = 0; i < node.getFromTableList().size(); i++) {
                TFromTable fromTable = node.getFromTableList().getFromTable(i);
                TJoin join;
                // A join expression is analyzed into a TJoin whose conditions are then parsed, and
                // a single table gets its own TJoin wrapper, so joins holds one entry per FROM
                // item. Example: FROM a JOIN b ON .., c gives two entries: the join of a and b,
                // and c alone.
                if (fromTable.getFromtableType() == ETableSource.join) {
                    join = analyzeJoin(fromTable.getJoinExpr(), null, true);
                    join.doParse(this, ESqlClause.join);
                } else {
                    join = new TJoin();
                    join.setTable(analyzeFromTable(fromTable, true));
                    // Copying the tokens gives the wrapper the same source span as its FROM item.
                    join.setStartToken(fromTable.getStartToken());
                    join.setEndToken(fromTable.getEndToken());
                }
                joins.addJoin(join);
            }
        }
        lateralViews = node.lateralViews;
        // The null check sits in the loop condition, so a query without lateral views skips the
        // loop. Each table function is parsed in the from clause first, then its column aliases
        // are declared, before the select list is parsed.
        for (int i = 0; lateralViews != null && i < lateralViews.size(); i++) {
            lateralViews.getElement(i).getUdtf().doParse(this, ESqlClause.from);
            declareNames(lateralViews.getElement(i).getColumnAliasList(), lateralViews.getElement(i));
        }
        setResultColumnList(node.resultColumnList);
        // The select list is parsed only after FROM and the lateral views have been handled.
        if (node.resultColumnList != null) node.resultColumnList.doParse(this, ESqlClause.selectList);
        if (node.whereCondition != null) {
            setWhereClause(node.whereCondition);
            node.whereCondition.doParse(this, ESqlClause.where);
        }
        groupByItems = node.groupByItems;
        if (groupByItems != null) groupByItems.doParse(this, ESqlClause.groupby);
        havingCondition = node.havingCondition;
        if (havingCondition != null) havingCondition.doParse(this, ESqlClause.having);
        windowClause = node.windowClause;
        if (windowClause != null) windowClause.doParse(this, ESqlClause.window);
        expandOnClause = node.expandOnClause;
        if (expandOnClause != null) expandOnClause.doParse(this, ESqlClause.unknown);
    }

    /**
     * Derived from setOperatorType, so it is false before parsing and for plain queries.
     */
    public boolean isCombinedQuery() {
        return setOperatorType != ESetOperatorType.none;
    }

    public ESetOperatorType getSetOperatorType() {
        return setOperatorType;
    }

    public boolean isAll() {
        return all;
    }

    public TSelectSqlStatement getLeftStmt() {
        return leftStmt;
    }

    public TSelectSqlStatement getRightStmt() {
        return rightStmt;
    }

    public TSourceToken getSelectDistinct() {
        return distinct;
    }

    public TExpressionList getGroupByItems() {
        return groupByItems;
    }

    public TExpression getHavingCondition() {
        return havingCondition;
    }

    public TWindowClause getWindowClause() {
        return windowClause;
    }

    /** Teradata's EXPAND ON clause; null when none is written. */
    public TExpandOnClause getExpandOnClause() {
        return expandOnClause;
    }

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public TForUpdate getForUpdateClause() {
        return forUpdateClause;
    }

    public THiveHintClause getHiveHintClause() {
        return hiveHintClause;
    }

    public TPTNodeList<THiveLateralView> getLateralViews() {
        return lateralViews;
    }

    public THiveClusterBy getHiveClusterBy() {
        return hiveClusterBy;
    }

    public THiveDistributeBy getHiveDistributeBy() {
        return hiveDistributeBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    /**
     * Visits only this node and none of its clauses; acceptChildren walks the clauses.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /** Walks CTEs, result columns, FROM, WHERE, GROUP BY, HAVING, ORDER BY and both set sides. */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getCteList() != null) getCteList().acceptChildren(v);
        // For a set operation only the two sides are walked, and each side walks its own clauses,
        // its CTEs included.
        if (isCombinedQuery()) {
            leftStmt.acceptChildren(v);
            rightStmt.acceptChildren(v);
        } else {
            if (hiveHintClause != null) hiveHintClause.acceptChildren(v);
            if (getResultColumnList() != null) getResultColumnList().acceptChildren(v);
            // joins holds one entry per FROM item, so a query without FROM skips this step.
            if (joins.size() > 0) joins.acceptChildren(v);
            if (lateralViews != null) lateralViews.acceptChildren(v);
            if (getWhereClause() != null) getWhereClause().acceptChildren(v);
            if (groupByItems != null) groupByItems.acceptChildren(v);
            if (havingCondition != null) havingCondition.acceptChildren(v);
        }
        // ORDER BY and the Hive clauses are walked for both forms, while LIMIT, FETCH FIRST, FOR
        // UPDATE, WINDOW and EXPAND ON are not part of this walk.
        if (orderbyClause != null) orderbyClause.acceptChildren(v);
        if (hiveClusterBy != null) hiveClusterBy.acceptChildren(v);
        if (hiveDistributeBy != null) hiveDistributeBy.acceptChildren(v);
        if (sortBy != null) sortBy.acceptChildren(v);
        v.postVisit(this);
    }
}
