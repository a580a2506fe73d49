/*
 * Holds the target table name and the data-file constant of a BULK INSERT; the WITH options are
 * not stored here, and both fields stay null until init runs.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * BULK INSERT table_name FROM 'data_file' [WITH (...)].
 */
public class TMssqlBulkInsertSqlNode extends TParseTreeNode {
    private TObjectName tableName;
    private TConstant datafile;

    @Override
    public void init(Object tableName, Object datafile) {
        this.tableName = (TObjectName) tableName;
        this.datafile = (TConstant) datafile;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TConstant getDatafile() {
        return datafile;
    }
}
