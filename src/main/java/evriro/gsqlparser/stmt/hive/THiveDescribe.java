/*
 * Parsed form of a statement typed ssthiveDesc: doParseStatement copies the describe type,
 * database name, function name, table/partition target and describe option from a
 * THiveDescribeSqlNode root, and the getters return those copies. Values, including nulls, are
 * taken from the node unchanged, so which target fields are set is decided entirely by the node.
 * Setters can overwrite any of them afterwards.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.EHiveDescOption;
import evriro.gsqlparser.nodes.hive.EHiveDescribleType;
import evriro.gsqlparser.nodes.hive.THiveDescTablePartition;
import evriro.gsqlparser.nodes.hive.THiveDescribeSqlNode;

public class THiveDescribe extends TCustomSqlStatement {

    /**
     * Kind of describe as reported by the parse node; the type name is spelled as it stands.
     */
    private EHiveDescribleType describleType;

    private TObjectName functionName;
    private TObjectName dbName;

    private THiveDescTablePartition tablePartition;
    private EHiveDescOption descOption;

    public THiveDescribe(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveDesc;
    }

    public TObjectName getDbName() {
        return dbName;
    }

    public EHiveDescOption getDescOption() {
        return descOption;
    }

    public EHiveDescribleType getDescribleType() {
        return describleType;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public THiveDescTablePartition getTablePartition() {
        return tablePartition;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        // The cast requires a THiveDescribeSqlNode root, and fields are assigned only after the
        // base parse has run.
        THiveDescribeSqlNode node = (THiveDescribeSqlNode) rootNode;
        dbName = node.getDbName();
        functionName = node.getFunctionName();
        descOption = node.getDescOption();
        tablePartition = node.getTablePartition();
        describleType = node.getDescribleType();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits only this node; the table partition and the names are not passed to the visitor.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setDescribleType(EHiveDescribleType describleType) {
        this.describleType = describleType;
    }

    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }

    public void setDbName(TObjectName dbName) {
        this.dbName = dbName;
    }

    public void setTablePartition(THiveDescTablePartition tablePartition) {
        this.tablePartition = tablePartition;
    }

    public void setDescOption(EHiveDescOption descOption) {
        this.descOption = descOption;
    }
}
