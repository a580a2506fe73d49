/*
 * Holds a full window specification: an optional base window name, the clauses taken from a
 * TWindowPartitioningSpec, and a frame. The three-argument init flattens the spec into this node's
 * own fields and does not keep the spec itself, so callers read each clause directly from here.
 * Setters can replace any single part afterwards. Both visitor methods visit only this node.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

public class TWindowSpecification extends TParseTreeNode {
    private TObjectName windowName;
    private TPartitionClause partitionClause;
    private TOrderBy orderBy;
    private TWindowFrame windowFrame;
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

    public TWindowFrame getWindowFrame() {
        return windowFrame;
    }

    public THiveClusterBy getClusterBy() {
        return clusterBy;
    }

    public THiveSortBy getSortBy() {
        return sortBy;
    }

    public TObjectName getWindowName() {
        return windowName;
    }

    public void init( Object name){
        windowName = (TObjectName) name;
    }

    /**
     * Sets the name first, then copies the five clauses only when partitioning is non-null. With
     * null partitioning those fields keep their prior values, which are null on a new node. The
     * frame is assigned in every case, so a null frame clears any earlier one.
     */
    public void init( Object name, Object partitioning, Object frame ) {
        init(name);
        if ( partitioning != null) {
            TWindowPartitioningSpec partitioningSpec = (TWindowPartitioningSpec) partitioning;
            partitionClause = partitioningSpec.getPartitionClause();
            orderBy = partitioningSpec.getOrderBy();
            sortBy = partitioningSpec.getSortBy();
            clusterBy = partitioningSpec.getClusterBy();
            distributeBy = partitioningSpec.getDistributeBy();
        }
        windowFrame = (TWindowFrame) frame;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setWindowName(TObjectName windowName) {
        this.windowName = windowName;
    }

    public void setWindowFrame(TWindowFrame windowFrame) {
        this.windowFrame = windowFrame;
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
