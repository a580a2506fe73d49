/*
 * Holds a statement typed sstAlterStage whose parse copies the stage name from node1 of its TDummy
 * root into a field exposed by a getter and a setter.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterStageStmt extends TCustomSqlStatement {
    private TObjectName stageName;

    public void setStageName(TObjectName stageName) {
        this.stageName = stageName;
    }

    public TObjectName getStageName() {
        return stageName;
    }

    public TAlterStageStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterStage;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;
        super.doParseStatement(psql);

        TDummy node = (TDummy)rootNode;
        // An empty node1 gives a null stage name, since casting null succeeds. The method returns
        // 0 either way, and returns -1 only for a missing root.
        stageName = (TObjectName)node.node1;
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
