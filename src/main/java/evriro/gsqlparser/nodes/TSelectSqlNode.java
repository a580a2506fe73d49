/*
 * Holds a query as the grammar reads it, mostly in public fields the grammar fills directly, with
 * Hive and Teradata extras at the end. A set operation instead uses setOperatorType with leftNode
 * and rightNode, and isCombinedQuery tells the two shapes apart by that operator alone. Only the
 * FROM list is behind a getter and setter.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESetOperatorType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THiveSortBy;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;

/**
 * A query as the grammar reads it: [WITH ...] SELECT [TOP] [DISTINCT] columns [FROM ...]
 * [WHERE] [GROUP BY] [HAVING] [WINDOW] [ORDER BY] [LIMIT | FETCH FIRST] [FOR UPDATE], or a set
 * operation over a left and right query.
 */
public class TSelectSqlNode extends TParseTreeNode {
    /**
     * Stays none for a plain query; only the three-argument init changes it.
     */
    public ESetOperatorType setOperatorType = ESetOperatorType.none;
    public boolean all;
    public TSelectSqlNode leftNode;
    public TSelectSqlNode rightNode;
    public TCTEList cteList;
    public TTopClause topClause;
    public TSourceToken distinct;
    public TResultColumnList resultColumnList;
    private TFromTableList fromTableList;
    public TWhereClause whereCondition;
    public TExpressionList groupByItems;
    public TExpression havingCondition;
    public TWindowClause windowClause;
    public TOrderBy orderbyClause;
    public TLimitClause limitClause;
    public TFetchFirstClause fetchFirstClause;
    public TForUpdate forUpdateClause;
    // Hive
    public THiveHintClause hintClause;
    public TPTNodeList<THiveLateralView> lateralViews;
    public THiveClusterBy clusterBy;
    public THiveDistributeBy distributeBy;
    public THiveSortBy sortBy;
    public TExpandOnClause expandOnClause;

    public TSelectSqlNode() {
        // Every query node carries node type 100 from construction, which getNodeType returns.
        setNodeType(100);
    }

    /** A set operation: left UNION|INTERSECT|EXCEPT|MINUS [ALL] right. */
    public void init(Object setOperatorType, Object leftNode, Object rightNode) {
        // The left and right queries are cast to TSelectSqlNode, and the ALL flag is set
        // separately through the public field all.
        this.setOperatorType = (ESetOperatorType) setOperatorType;
        this.leftNode = (TSelectSqlNode) leftNode;
        this.rightNode = (TSelectSqlNode) rightNode;
    }

    public boolean isCombinedQuery() {
        return setOperatorType != ESetOperatorType.none;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }
}
