/*
 * Holds the parsed form of a statement typed ssthiveAnalyzeTable: after the base parse,
 * doParseStatement copies the target table, the two scan flags and the column list out of the
 * THiveAnalyzeSqlNode root. The getters stay null or false until that call succeeds or a setter
 * assigns a value.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveAnalyzeSqlNode;

public class THiveAnalyzeTable extends TCustomSqlStatement {

    private TTable table;
    private boolean noScan;
    private boolean partitionScan;
    private TObjectNameList columns;

    public THiveAnalyzeTable(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveAnalyzeTable;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public boolean isNoScan() {
        return noScan;
    }

    public boolean isPartitionScan() {
        return partitionScan;
    }

    public TTable getTable() {
        return table;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        // The cast assumes the root was built as a THiveAnalyzeSqlNode; any other node class
        // throws ClassCastException here.
        THiveAnalyzeSqlNode node = (THiveAnalyzeSqlNode) rootNode;

        // The from-table is passed through the inherited analyzeFromTable with true instead of
        // being stored directly; the remaining fields are copied as-is from the node.
        table = analyzeFromTable(node.getFromTable(), true);
        noScan = node.isNoScan();
        partitionScan = node.isPartitionScan();
        columns = node.getColumns();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Like accept, this visits only this node and does not descend into the table or the columns.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTable(TTable table) {
        this.table = table;
    }

    public void setNoScan(boolean noScan) {
        this.noScan = noScan;
    }

    public void setPartitionScan(boolean partitionScan) {
        this.partitionScan = partitionScan;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }
}
