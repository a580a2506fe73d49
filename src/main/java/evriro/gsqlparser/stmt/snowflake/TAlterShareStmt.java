/*
 * Holds a statement typed sstAlterShare that keeps the share name from node1 of its TDummy root;
 * doParseStatement sets it and setShareName can replace it.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterShareStmt extends TCustomSqlStatement {
    private TObjectName shareName;

    public void setShareName(TObjectName shareName) {
        this.shareName = shareName;
    }

    public TObjectName getShareName() {
        return shareName;
    }

    public TAlterShareStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterShare;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node the method stops at -1 before the base parse step. Otherwise the
        // share name is overwritten on each call and 0 is returned.
        if ( (rootNode) == null) return -1;
        super.doParseStatement(psql);

        TDummy node = (TDummy)rootNode;
        shareName = (TObjectName)node.node1;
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
