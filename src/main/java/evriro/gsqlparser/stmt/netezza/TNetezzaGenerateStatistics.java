/*
 * Holds the parts of a Netezza GENERATE STATISTICS statement once it has been parsed.
 * doParseStatement runs the inherited parse, then copies the table name, the column list and the
 * express flag from the TGenerateStatisticsSqlNode root into fields. Getters and setters expose
 * those fields. Until that parse succeeds, the getters return null or false.
 */
package evriro.gsqlparser.stmt.netezza;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.netezza.TGenerateStatisticsSqlNode;

public class TNetezzaGenerateStatistics extends TCustomSqlStatement {

    private TObjectName tableName;
    private TObjectNameList columns;
    private boolean express;

    public boolean isExpress() {
        return express;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TNetezzaGenerateStatistics(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstnetezzaGenerateStatistics;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no syntax node it returns -1 and leaves every field unset. Otherwise the base parse
        // runs first, and the cast then requires the root to be a TGenerateStatisticsSqlNode; any
        // other node type throws ClassCastException.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TGenerateStatisticsSqlNode sqlNode = (TGenerateStatisticsSqlNode) rootNode;
        tableName = sqlNode.getTableName();
        columns = sqlNode.getColumns();
        express = sqlNode.isExpress();

        return 0;
    }

    /**
     * The visitor sees only this statement, as a pre and post visit. It does not descend into the
     * table name or the columns, and acceptChildren behaves the same way.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }
}
