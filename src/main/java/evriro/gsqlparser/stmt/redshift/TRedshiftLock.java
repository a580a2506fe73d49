/*
 * Holds a parsed lock statement. doParseStatement takes a list of table names from the first list
 * slot of the TDummy root, and the getter and setter expose it. The visit methods never walk into
 * the listed tables.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftLock  extends  TCustomSqlStatement {

    public TRedshiftLock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftLock;
    }

    /**
     * Null until a parse finds a root node or setTableList is called.
     */
    private TObjectNameList tableList;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and leaves tableList as it was when no root node is attached. Otherwise the
        // root must be a TDummy.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;

        // list1 is copied without a null check, so an empty slot clears tableList.
        tableList = (TObjectNameList)dummy.list1;
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public TObjectNameList getTableList() {
        return tableList;
    }

    public void setTableList(final TObjectNameList tableList) {
        this.tableList = tableList;
    }
}
