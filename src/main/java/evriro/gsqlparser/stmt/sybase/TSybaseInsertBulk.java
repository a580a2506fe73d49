/*
 * Keeps the TInsertBulkSqlNode root of an INSERT BULK statement for callers to read; nothing in it
 * is parsed further here.
 */
package evriro.gsqlparser.stmt.sybase;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.sybase.TInsertBulkSqlNode;

/**
 * Sybase INSERT BULK table, as bulk copy sends it.
 */
public class TSybaseInsertBulk extends TCustomSqlStatement {
    private TInsertBulkSqlNode insertBulkNode;

    public TSybaseInsertBulk(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstsybaseInsertBulk;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        // The node is stored first; the base parse then runs and its return code is returned as
        // is.
        insertBulkNode = (TInsertBulkSqlNode) rootNode;
        return super.doParseStatement(psql);
    }

    public TInsertBulkSqlNode getInsertBulkNode() {
        return insertBulkNode;
    }
}
