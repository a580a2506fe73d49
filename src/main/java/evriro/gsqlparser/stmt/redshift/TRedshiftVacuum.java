/*
 * Holds a statement typed sstredshiftVacuum that exposes one optional table name, taken from the
 * node1 slot of its TDummy root during doParseStatement. Both accept and acceptChildren give the
 * visitor this statement alone.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftVacuum extends TCustomSqlStatement {

    public TRedshiftVacuum(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftVacuum;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    private TObjectName tableName;

    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy) rootNode;
        // An empty node1 is not an error, unlike a missing root. The field keeps its earlier
        // value, which is null unless setTableName ran, and the method still returns 0.
        if (dummy.node1 != null) {
            this.tableName = (TObjectName)dummy.node1;
        }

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

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }
}
