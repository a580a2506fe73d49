/*
 * Statement typed ssthiveExportTable whose parse copies the export path from a THiveExportSqlNode
 * root and builds the table through the inherited analyzeFromTable. The getters return null until
 * doParseStatement succeeds or the setters are used.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveExportSqlNode;

public class THiveExportTable extends TCustomSqlStatement {
    private TObjectName path;
    private TTable table;

    public TObjectName getPath() {
        return path;
    }

    public TTable getTable() {
        return table;
    }

    public THiveExportTable(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveExportTable;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        THiveExportSqlNode node = (THiveExportSqlNode) rootNode;
        path = node.getPath();
        // The table goes through analyzeFromTable with true rather than being stored straight from
        // the node, unlike path, which is copied as-is.
        table = analyzeFromTable(node.getFromTable(), true);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Neither path nor table is visited; only this node's pre- and post-visit run.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setPath(TObjectName path) {
        this.path = path;
    }

    public void setTable(TTable table) {
        this.table = table;
    }
}
