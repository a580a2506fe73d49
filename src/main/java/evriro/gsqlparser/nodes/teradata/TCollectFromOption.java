/*
 * Holds a table name plus either a single column name or a column name list for a collect-from
 * option; init picks which by the column argument's type, and setters can overwrite any field.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCollectFromOption extends TParseTreeNode {
    private TObjectName tableName;
    private TObjectName columnName;
    private TObjectNameList columnNameList;
    public void init(Object table){
        tableName = (TObjectName) table;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TObjectNameList getColumnNameList() {
        return columnNameList;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /**
     * Any column argument that is not a TObjectName, null included, goes to columnNameList, so
     * each call sets only one of the two column fields.
     */
    public void init(Object table,Object column){
        init(table);
        if (column instanceof  TObjectName){
            columnName = (TObjectName)column;
        }else{
            columnNameList = (TObjectNameList)column;
        }
    }

   /**
    * Visits only this node, not its names.
    */
   public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Same single-node visit as accept.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnName(TObjectName columnName) {
        this.columnName = columnName;
    }

    public void setColumnNameList(TObjectNameList columnNameList) {
        this.columnNameList = columnNameList;
    }
}
