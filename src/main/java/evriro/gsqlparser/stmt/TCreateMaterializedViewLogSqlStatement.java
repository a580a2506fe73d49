/*
 * Copies the table name and the WITH column list from the parse node and makes the named table the
 * target table. The column list is only stored and not resolved here.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateMaterializedViewLogSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;

/**
 * CREATE MATERIALIZED VIEW LOG ON table [WITH ... (columns)]. The table is the target table.
 */
public class TCreateMaterializedViewLogSqlStatement extends TCustomSqlStatement {
    private TObjectName tableName;
    private TObjectNameList columnList;

    public TCreateMaterializedViewLogSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatematerializedviewlog;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A null or different root node returns -1 before any field is set.
        if (!(rootNode instanceof TCreateMaterializedViewLogSqlNode)) return -1;
        TCreateMaterializedViewLogSqlNode node = (TCreateMaterializedViewLogSqlNode) rootNode;
        super.doParseStatement(psql);
        tableName = node.getTableName();
        columnList = node.getColumnList();
        // analyzeTablename receives tableName without a null check, so the node must carry a table
        // name.
        setTargetTable(analyzeTablename(tableName));
        return 0;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /** The columns of WITH (...); null when none are given. */
    public TObjectNameList getColumnList() {
        return columnList;
    }
}
