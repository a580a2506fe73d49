/*
 * Holds a statement typed sstAlterWarehouse with a current and a new warehouse name, both read in
 * doParseStatement from the node1 and node2 slots of its TDummy root. Setters may replace either
 * name, but a later parse overwrites both.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterWarehouseStmt extends TCustomSqlStatement {
    private TObjectName warehouseName;
    private TObjectName newWarehouseName;

    public void setNewWarehouseName(TObjectName newWarehouseName) {
        this.newWarehouseName = newWarehouseName;
    }

    public TObjectName getNewWarehouseName() {
        return newWarehouseName;
    }

    public void setWarehouseName(TObjectName warehouseName) {
        this.warehouseName = warehouseName;
    }

    public TObjectName getWarehouseName() {
        return warehouseName;
    }

    public TAlterWarehouseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterWarehouse;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;

        super.doParseStatement(psql);

        TDummy node = (TDummy) rootNode;
        warehouseName = (TObjectName)node.node1;
        // node2 is cast the same way as node1. When the dummy has no second name, newWarehouseName
        // becomes null instead of keeping a value set earlier, so callers should check it before
        // use.
        newWarehouseName = (TObjectName)node.node2;
        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
