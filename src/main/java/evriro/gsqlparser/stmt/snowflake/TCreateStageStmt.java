/*
 * Models a statement that creates a stage and keeps only the stage name. doParseStatement reads
 * that name from the parsed tree once the base parse has run, and setStageName can also assign it
 * directly.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateStageStmt extends TCustomSqlStatement {
    private TObjectName stageName;

    public void setStageName(TObjectName stageName) {
        this.stageName = stageName;
    }

    public TCreateStageStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateStage;
    }

    public TObjectName getStageName() {
        return stageName;
    }

    /**
     * Returns -1 and leaves stageName untouched when no tree exists, and 0 otherwise whatever the
     * base parse returned. The root must be a TDummy carrying the name in node1.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        TDummy node = (TDummy) rootNode;
        stageName = (TObjectName) node.node1;
        return 0;
    }

    /**
     * Visits this node alone, so the stage name is not visited.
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
