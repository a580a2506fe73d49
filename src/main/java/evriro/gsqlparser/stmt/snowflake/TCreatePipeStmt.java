/*
 * Holds a statement typed sstCreatePipe that records the pipe name from node1 of its TDummy root
 * during doParseStatement.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreatePipeStmt extends TCustomSqlStatement {
    private TObjectName pipeName;

    public void setPipeName(TObjectName pipeName) {
        this.pipeName = pipeName;
    }

    public TObjectName getPipeName() {
        return pipeName;
    }

    public TCreatePipeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreatePipe;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root returns -1 before the base parse step and leaves pipeName unchanged.
        // Otherwise the name is overwritten on every call and 0 is returned.
        if ( (rootNode) == null) return -1;
        super.doParseStatement(psql);

        TDummy node = (TDummy) rootNode;
        pipeName = (TObjectName)node.node1;
        return 0;
    }

    /**
     * Visitors receive this statement alone, bracketed by preVisit and postVisit.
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
