/*
 * Holds an ANALYZE statement's target table and column list. doParseStatement copies both from a
 * TDummy root, and the getters return them afterwards.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftAnalyze extends TCustomSqlStatement {

    private TObjectName tableName;
    private TObjectNameList columnList;

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TRedshiftAnalyze(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftAnalyze;
    }

    /**
     * Returns -1 without reading anything when no root node is set. list1 is assigned as it is, so
     * columnList is null whenever the root's list1 is null.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        tableName = (TObjectName)dummy.node1;
        columnList = (TObjectNameList)dummy.list1;


        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits only this statement; the table and column name nodes are not passed to the visitor.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }
}
