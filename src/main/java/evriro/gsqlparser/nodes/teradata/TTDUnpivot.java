/*
 * Builds the column references of an unpivot on a table: init stores the source table reference
 * and lists of column names given as string constants, and doParse turns them into column name
 * objects. doParse first analyzes the table through the owning statement, then links every created
 * column to that table, or to the first table inside it when the source is a subquery. The getters
 * expose both the raw constant lists and the built name lists.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TTDUnpivot extends TParseTreeNode {
    private TFromTable onTableRef;
    private TConstantList valueColumnsInString;
    private TConstantList unpivotColumnsInString;
    private TConstantList columnListInString;
    private TConstantList columnAliasListInString;

    private TTable unPivotTable;

    /**
     * Created empty in the constructor and filled only by doParse.
     */
    private TObjectNameList valueColumns;
    private TObjectNameList unpivotColumns;
    private TObjectNameList columnList;

    public TTDUnpivot() {
        valueColumns = new TObjectNameList();
        unpivotColumns = new TObjectNameList();
        columnList = new TObjectNameList();
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TObjectNameList getUnpivotColumns() {
        return unpivotColumns;
    }

    public TTable getUnPivotTable() {
        return unPivotTable;
    }

    public TConstantList getColumnAliasListInString() {
        return columnAliasListInString;
    }

    public TConstantList getColumnListInString() {
        return columnListInString;
    }

    public TConstantList getUnpivotColumnsInString() {
        return unpivotColumnsInString;
    }

    public TConstantList getValueColumnsInString() {
        return valueColumnsInString;
    }

    /**
     * Requires init to have set the table and the three constant lists, since each list is read
     * without a null check; the alias list is not read here.
     */
    public void doParse(TCustomSqlStatement psql,ESqlClause plocation){
        unPivotTable = psql.analyzeFromTable(onTableRef,true);
        TTable refTable = unPivotTable;
        // For a subquery source the columns are linked to the first table inside the subquery
        // instead of the subquery table itself.
        if (unPivotTable.getTableType() == ETableSource.subquery){
            refTable = unPivotTable.getSubquery().getTables().getTable(0);
        }
        // For value constants (x, y), two new column names are made from their value tokens,
        // appended to valueColumns and to refTable's linked columns, and given refTable as source;
        // the next two loops do the same for their lists. The lists are appended to, so a second
        // call adds the names again.
        for(int i=0;i<valueColumnsInString.size();i++){
            TObjectName nc = new TObjectName(valueColumnsInString.getConstant(i).getValueToken(), EDbObjectType.column);

            valueColumns.addObjectName(nc);
            refTable.getLinkedColumns().addObjectName(nc);
            nc.setSourceTable(refTable);
        }
        for(int i=0;i<unpivotColumnsInString.size();i++){
            TObjectName nc = new TObjectName(unpivotColumnsInString.getConstant(i).getValueToken(), EDbObjectType.column);

            unpivotColumns.addObjectName(nc);
            refTable.getLinkedColumns().addObjectName(nc);
            nc.setSourceTable(refTable);
        }
        for(int i=0;i<columnListInString.size();i++){
            TObjectName nc = new TObjectName(columnListInString.getConstant(i).getValueToken(), EDbObjectType.column);

            columnList.addObjectName(nc);
            refTable.getLinkedColumns().addObjectName(nc);
            nc.setSourceTable(refTable);
        }
    }

    public void init(Object table,Object valueColumns,Object unpivotColumns,Object columnList){
        this.onTableRef = (TFromTable) table;
        this.valueColumnsInString = (TConstantList)valueColumns;
        this.unpivotColumnsInString = (TConstantList)unpivotColumns;
        this.columnListInString = (TConstantList)columnList;
    }

    public void init(Object table,Object valueColumns,Object unpivotColumns,Object columnList,Object columnAliases){
        init(table,valueColumns,unpivotColumns,columnList);
        this.columnAliasListInString = (TConstantList)columnAliases;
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
