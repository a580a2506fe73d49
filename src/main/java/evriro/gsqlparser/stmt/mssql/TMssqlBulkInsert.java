/*
 * Parses a statement tagged sstmssqlbulkinsert: after the base parse it copies the target table
 * name and the data file constant from its TMssqlBulkInsertSqlNode root into fields. Getters
 * expose those fields and setters replace them, while the visitor methods visit only the
 * statement.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mssql.TMssqlBulkInsertSqlNode;

public class TMssqlBulkInsert extends TCustomSqlStatement {
    public TMssqlBulkInsert(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlbulkinsert;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        // The cast precedes the base parse, so a root of the wrong type throws ClassCastException
        // first.
        TMssqlBulkInsertSqlNode bulkInsertSqlNode = (TMssqlBulkInsertSqlNode)rootNode;
        super.doParseStatement(psql);

        // The node's values, null included, are stored as returned.
        tableName = bulkInsertSqlNode.getTableName();
        datafile = bulkInsertSqlNode.getDatafile();

        return 0;
    }


    /**
     * Both stay null until doParseStatement or a setter assigns them.
     */
    private TObjectName tableName = null;
    private TConstant datafile = null;

    public TConstant getDatafile() {
        return datafile;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Neither the table name nor the data file is visited as a child.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * A later doParseStatement overwrites values assigned through these setters.
     */
    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setDatafile(TConstant datafile) {
        this.datafile = datafile;
    }

}
