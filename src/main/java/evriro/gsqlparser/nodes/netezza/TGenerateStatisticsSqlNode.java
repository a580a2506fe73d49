/*
 * Holds a Netezza GENERATE STATISTICS: the EXPRESS flag and the optional target table and columns.
 */
package evriro.gsqlparser.nodes.netezza;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * GENERATE [EXPRESS] STATISTICS [ON table [(column, ...)]].
 */
public class TGenerateStatisticsSqlNode extends TParseTreeNode {
    private boolean express;
    private TObjectName tableName;
    private TObjectNameList columns;

    /** expressToken is null without EXPRESS; tableName and columns may be null. */
    @Override
    public void init(Object expressToken, Object tableName, Object columns) {
        // EXPRESS is kept as a presence flag: any non-null token sets it, and the token itself is
        // not stored.
        this.express = expressToken != null;
        this.tableName = (TObjectName) tableName;
        this.columns = (TObjectNameList) columns;
    }

    public boolean isExpress() {
        return express;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumns() {
        return columns;
    }
}
