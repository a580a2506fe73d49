/*
 * Holds a parsed deallocate statement. doParseStatement takes the plan name from the first node of
 * the TDummy root, and the getter and setter expose it. Both visit methods touch only this
 * statement.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftDeallocate  extends  TCustomSqlStatement {

    public TObjectName getPlanName() {
        return planName;
    }

    private TObjectName planName;

    public TRedshiftDeallocate(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftDeallocate;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // -1 means no root node was attached and planName is left as it was. A non-null root must
        // be a TDummy, or the cast throws ClassCastException.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        // node1 is copied as is, so a null slot clears any plan name stored earlier.
        planName = (TObjectName)dummy.node1;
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

    public void setPlanName(final TObjectName planName) {
        this.planName = planName;
    }
}
