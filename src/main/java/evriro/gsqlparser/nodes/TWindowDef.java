/*
 * Collects the parts of one window definition: an optional name and reference name, partition and
 * order clauses, a frame, keep-dense-rank and within-group clauses, and three Hive clauses for
 * distribute, cluster and sort. Parts arrive through init, through individual setters, or through
 * setBySpec, which copies five clauses at once from a TWindowPartitioningSpec. doParse then
 * forwards the statement and clause location to four of these parts.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

public class TWindowDef extends TParseTreeNode
{
  private TObjectName name = null;
  private TObjectName referenceName = null;
  private TOrderBy orderBy =  null;
  private TPartitionClause partitionClause = null;
  private TWindowFrame windowFrame = null;
  private TKeepDenseRankClause keepDenseRankClause = null;
  /**
   * Defaults to true, and only setIncludingOverClause changes it.
   */
  private boolean includingOverClause = true;
  private TWithinGroup withinGroup;
  private THiveDistributeBy distributeBy;
  private THiveClusterBy clusterBy;
  private THiveSortBy sortBy;

  public void setWithinGroup(TWithinGroup withinGroup) {
    // A null argument leaves any earlier within-group clause in place, so this setter cannot clear
    // the field.
    if ( withinGroup == null) return;
    this.withinGroup = withinGroup;
  }

  public TWithinGroup getWithinGroup() {
    return withinGroup;
  }

  public void setIncludingOverClause( boolean includingOverClause){
     this.includingOverClause = includingOverClause;
  }

  public boolean isIncludingOverClause(){
     return includingOverClause;
  }

  public void setKeepDenseRankClause( TKeepDenseRankClause clause){
     this.keepDenseRankClause = clause;
  }

  public TKeepDenseRankClause getKeepDenseRankClause(){
     return keepDenseRankClause;
  }
  public void init( Object name ){
    this.name = (TObjectName) name;
  }

  public void setBySpec(TWindowPartitioningSpec partitioningSpec) {
    // With a null spec, all five fields keep their values. With a non-null spec, each of the five
    // is overwritten, and is set to null when the spec lacks that clause.
    if (partitioningSpec == null) return;
    this.partitionClause = partitioningSpec.getPartitionClause();
    this.orderBy = partitioningSpec.getOrderBy();
    this.sortBy = partitioningSpec.getSortBy();
    this.clusterBy = partitioningSpec.getClusterBy();
    this.distributeBy =partitioningSpec.getDistributeBy();
  }

  public void setWindowFrame(TWindowFrame windowFrame ){
    this.windowFrame = windowFrame;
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

  public TWindowFrame getWindowFrame(){
    return windowFrame;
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

  public void setName(TObjectName pName) {
    name = pName;
  }

  public TObjectName getName() {
    return name;
  }

  public TObjectName getReferenceName() {
    return referenceName;
  }

  public TOrderBy getOrderBy(){
    return orderBy;
  }

  public void setOrderBy(TOrderBy pOrderBy) {
    this.orderBy = pOrderBy;
  }

  public void setPartitionClause( TPartitionClause pPartitionClause ){
    partitionClause = pPartitionClause;
  }

  public TPartitionClause getPartitionClause() {
    return partitionClause;
  }

  public void setReferenceName(TObjectName pReferenceName) {
    referenceName = pReferenceName;
  }

  /**
   * Parses the keep-dense-rank, within-group, partition and order-by children in that order and
   * skips any that are null. The frame and the three Hive clauses are not passed the statement
   * here.
   */
  public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    if ( keepDenseRankClause != null){
      keepDenseRankClause.doParse(psql,plocation);
    }

    if ( withinGroup != null){
      withinGroup.doParse(psql,plocation);
    }

    if ( partitionClause != null){
      partitionClause.doParse(psql,plocation);
    }

    if ( orderBy != null){
      orderBy.doParse(psql,plocation);
    }
  }

  public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
