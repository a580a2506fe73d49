/*
 * Describes one column or index target of a collect-statistics node: flags say whether it names an
 * index, a column, a unique index or ALL, and name fields hold the chosen parts. Its values arrive
 * through setters. doParse then ties each name in the column list to the first table of the owning
 * statement, so those columns resolve to that table.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

//collect_column_index  :
//    collect statistics  ON
//    (column_clause|index_clause) ;
//
//collect_column_index  :
//    collect statistics ON index_clause;
//
//index_clause  :
//this clause can be used to collect statistics on index columns.
//
//column_clause  :
//this clause can be used to specify columns on which statistics are to be collected together with an alternative statistics name, ordinal value, or the keyword ALL.
public class TCollectColumnIndex extends TParseTreeNode {
    /**
     * Flags default to false and their setters are independent, so this class rules out no
     * combination of them.
     */
    private boolean isIndex = false;
    private boolean isColumn = false;
    private boolean isUnique = false;
    private boolean isAll = false;
     private TObjectName columnName;
     private TObjectName indexName;
    private TObjectNameList columnNameList;
    private TObjectName orderByColumnName;
     private TObjectName statisticsName;

    public void setAll(boolean all) {
        isAll = all;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setColumnName(TObjectName columnName) {
        this.columnName = columnName;
    }

    public void setColumnNameList(TObjectNameList columnNameList) {
        this.columnNameList = columnNameList;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setColumn(boolean column) {
        isColumn = column;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    public void setUnique(boolean unique) {
        isUnique = unique;
    }

    public void setOrderByColumnName(TObjectName orderByColumnName) {
        this.orderByColumnName = orderByColumnName;
    }

    public void setStatisticsName(TObjectName statisticsName) {
        this.statisticsName = statisticsName;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TObjectNameList getColumnNameList() {
        return columnNameList;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public boolean isColumn() {
        return isColumn;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public boolean isUnique() {
        return isUnique;
    }

    public TObjectName getOrderByColumnName() {
        return orderByColumnName;
    }

    public TObjectName getStatisticsName() {
        return statisticsName;
    }

    /**
     * Does nothing when psql is null, when the column list is missing or empty, or when the
     * statement has no tables. Otherwise, for a list of two names (a, b) and a first table t, both
     * a and b are added to t's name references and to its linked columns, and each gets t as its
     * source table.
     */
    public void doParse(TCustomSqlStatement psql,ESqlClause plocation){
        if (psql == null)return;
        if ((getColumnNameList() != null)&&(psql.tables.size()>0)&&(getColumnNameList().size()>0)){
            for(int i=0;i<getColumnNameList().size();i++){
                psql.tables.getTable(0).getObjectNameReferences().addObjectName(getColumnNameList().getObjectName(i));
                psql.tables.getTable(0).getLinkedColumns().addObjectName(getColumnNameList().getObjectName(i));

                getColumnNameList().getObjectName(i).setSourceTable(psql.tables.getTable(0));
            }
        }
    }

    /**
     * Visits only this node; the names and lists it holds are not handed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
    /**
     * Behaves the same as accept: a pre and post visit of this node alone.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
