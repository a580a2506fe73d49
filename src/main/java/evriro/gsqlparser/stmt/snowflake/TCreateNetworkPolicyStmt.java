/*
 * Holds a statement typed sstCreateNetworkPolicy. Parsing a TDummy root stores its node1 as the
 * network policy name, which the getter returns and the setter can replace.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateNetworkPolicyStmt extends TCustomSqlStatement {
    private TObjectName networkPolicyName;

    public void setNetworkPolicyName(TObjectName networkPolicyName) {
        this.networkPolicyName = networkPolicyName;
    }

    public TObjectName getNetworkPolicyName() {
        return networkPolicyName;
    }

    public TCreateNetworkPolicyStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateNetworkPolicy;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;
        super.doParseStatement(psql);

        TDummy node = (TDummy) rootNode;
        // Casting a null node1 succeeds, so a missing slot gives a null name. A root of another
        // type fails at the TDummy cast with a ClassCastException.
        networkPolicyName = (TObjectName)node.node1;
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
