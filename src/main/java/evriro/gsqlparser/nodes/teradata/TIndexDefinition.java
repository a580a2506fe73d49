/*
 * Describes an index definition: its column list, optional name, order column, partition
 * expressions and unique, primary and all flags. init fills the columns and optionally the name,
 * setters cover the rest, and doParse parses only the partition expressions against the owning
 * statement.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TIndexDefinition extends TParseTreeNode {
    /**
     * The flags default to false and are set independently of each other.
     */
    private boolean unique;
    private boolean primary;
    private boolean all;
    private TObjectNameList indexColumns;
    private TObjectName indexName;
    private TObjectName orderColumnName;
    private TExpressionList partitionExprList;

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public void setPartitionExprList(TExpressionList partitionExprList) {
        this.partitionExprList = partitionExprList;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setOrderColumnName(TObjectName orderColumnName) {
        this.orderColumnName = orderColumnName;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void init(Object columns){
        this.indexColumns = (TObjectNameList) columns;
    }

    /**
     * Delegates the column cast to init(columns), then stores the name; a null name leaves
     * indexName null.
     */
    public void init(Object columns,Object name){
        init(columns);
        this.indexName = (TObjectName)name;
    }

   public  boolean isAll() {
        return all;
    }

    public TObjectNameList getIndexColumns() {
        return indexColumns;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getOrderColumnName() {
        return orderColumnName;
    }

    public TExpressionList getPartitionExprList() {
        return partitionExprList;
    }

    public boolean isPrimary() {
        return primary;
    }

    public  boolean isUnique() {
        return unique;
    }

    /**
     * Visits only this node; columns and expressions are not passed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

   public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setIndexColumns(TObjectNameList indexColumns) {
        this.indexColumns = indexColumns;
    }

    /**
     * Parses each partition expression in list order with the same statement and clause location;
     * with no partition list nothing happens, and the index columns are not touched here.
     */
    public void doParse(TCustomSqlStatement psql,ESqlClause plocation){
        if (partitionExprList != null){
            for(int i=0;i<partitionExprList.size();i++){
                partitionExprList.getExpression(i).doParse(psql,plocation);
            }
        }
    }
}
