/*
 * Records an ALTER USER statement by keeping only the user name, which doParseStatement reads from
 * node1 of a TDummy root. Visitors see the statement as one node.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftAlterUser extends TCustomSqlStatement {

    private TObjectName userName;

    public TRedshiftAlterUser(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftAlterUser;
    }

    public TObjectName getUserName() {
        return userName;
    }

    /**
     * Returns -1 when there is no root node. Only node1 is copied from the root; nothing else in
     * it is stored on this object.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;

        userName = (TObjectName)dummy.node1;
        return 0;
    }

    public void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Calls preVisit then postVisit on this statement alone, the same as accept.
     */
    public void acceptSchema(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setUserName(TObjectName userName) {
        this.userName = userName;
    }
}
