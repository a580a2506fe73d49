/*
 * Keeps the TDeleteStatisticsSqlNode root of a DELETE STATISTICS statement for callers to read;
 * the table and columns are not analysed here.
 */
package evriro.gsqlparser.stmt.sybase;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.sybase.TDeleteStatisticsSqlNode;

/**
 * Sybase DELETE [SHARED] STATISTICS table [(column, ...)].
 */
public class TSybaseDeleteStatistics extends TCustomSqlStatement {
    private TDeleteStatisticsSqlNode deleteStatisticsNode;

    public TSybaseDeleteStatistics(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstsybaseDeleteStatistics;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        // The node is stored before the base parse runs, and the base parse's return code becomes
        // this method's result.
        deleteStatisticsNode = (TDeleteStatisticsSqlNode) rootNode;
        return super.doParseStatement(psql);
    }

    public TDeleteStatisticsSqlNode getDeleteStatisticsNode() {
        return deleteStatisticsNode;
    }
}
