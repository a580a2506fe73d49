/*
 * Models a statement that creates a warehouse and records just the warehouse name.
 * doParseStatement takes that name from node1 of a TDummy root after the base-class parse, and the
 * setter lets callers assign it without parsing.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateWarehouseStmt extends TCustomSqlStatement {
    private TObjectName warehouseName;

    public void setWarehouseName(TObjectName warehouseName) {
        this.warehouseName = warehouseName;
    }

    public TObjectName getWarehouseName() {
        return warehouseName;
    }

    public TCreateWarehouseStmt( EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateWarehouse;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        TDummy node = (TDummy) rootNode;
        warehouseName = (TObjectName) node.node1;
        return 0;
    }

    /**
     * Only this statement is reported to the visitor, with no child nodes.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
