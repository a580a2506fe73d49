/*
 * Records a table name and an optional column name list; the one-argument init sets only the
 * table, the two-argument form sets both.
 */
package evriro.gsqlparser.nodes.sybase;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TDeleteStatisticsSqlNode extends TParseTreeNode {
    private TObjectName tableName;
    private TObjectNameList columnList;

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public void init(Object table){
        this.tableName = (TObjectName) table;
    }

    /**
     * Reuses init(table) for the table cast, so both overloads share one assignment path.
     */
    public void init(Object table,Object column){
        init(table);
        this.columnList = (TObjectNameList) column;
    }
}
