/*
 * Stores the table and column names of an ANALYZE COMPRESSION statement. doParseStatement takes
 * the table from node1 and the columns from list1 of a TDummy root, and the getters report them
 * afterwards.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftAnalyzeCompression extends TCustomSqlStatement {

    private TObjectName tableName;
    private TObjectNameList columnList;

    public TRedshiftAnalyzeCompression(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftAnalyzeCompression;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    /**
     * With no root node it returns -1 and leaves both fields as they were. Otherwise it runs the
     * inherited processing, then assigns node1 and list1 directly, so either field ends up null if
     * the root lacks it.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        tableName = (TObjectName) dummy.node1;
        columnList = (TObjectNameList) dummy.list1;

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Calls preVisit and postVisit on this statement only, so visitors never reach tableName or
     * columnList.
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
