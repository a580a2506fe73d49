/*
 * Carries the partition and order-by clauses, together with the Hive distribute, sort and cluster
 * clauses, as one intermediate node. TWindowDef.setBySpec and TWindowSpecification.init copy all
 * five clauses out of it, so edits made here after copying do not reach those nodes' fields.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

public class TWindowPartitioningSpec extends TParseTreeNode {
    private TPartitionClause partitionClause;
    private TOrderBy orderBy;
    private THiveDistributeBy distributeBy;
    private THiveClusterBy clusterBy;
    private THiveSortBy sortBy;

    public TPartitionClause getPartitionClause() {
        return partitionClause;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public THiveDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public THiveClusterBy getClusterBy() {
        return clusterBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    /**
     * The argument order is partition, order, distribute, sort, cluster, which differs from the
     * field order: sort comes before cluster. Any slot accepts null, but an argument of the wrong
     * type in a slot throws a ClassCastException.
     */
    public void init(Object partition, Object order, Object distribute, Object sort, Object cluster ){
        partitionClause = (TPartitionClause) partition;
        orderBy = (TOrderBy) order;
        distributeBy = (THiveDistributeBy) distribute;
        sortBy = (THiveSortBy) sort;
        clusterBy = (THiveClusterBy) cluster;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setPartitionClause(TPartitionClause partitionClause) {
        this.partitionClause = partitionClause;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setDistributeBy(THiveDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }

    public void setClusterBy(THiveClusterBy clusterBy) {
        this.clusterBy = clusterBy;
    }

    public void setSortBy(THiveSortBy sortBy) {
        this.sortBy = sortBy;
    }
}
