/*
 * Models an ALTER USER statement whose parse step keeps only the user name, read from the first
 * child of a generic TDummy root node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterUserStmt extends TCustomSqlStatement {
    private TObjectName userName;


    public void setUserName(TObjectName userName) {
        this.userName = userName;
    }

    public TObjectName getUserName() {
        return userName;
    }
    public TAlterUserStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalteruser;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
        // Returns -1 when no node is attached. Otherwise the root must be a TDummy whose node1
        // holds a TObjectName, or one of the casts throws.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TDummy node = (TDummy)rootNode;
        userName = (TObjectName)node.node1;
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
