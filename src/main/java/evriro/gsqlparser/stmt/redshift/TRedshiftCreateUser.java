/*
 * Holds a parsed create-user statement. doParseStatement takes the user name from the first node
 * of the TDummy root, and the getter and setter expose it. Visitors get a pre and a post visit for
 * the statement alone.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftCreateUser  extends  TCustomSqlStatement {
    public TRedshiftCreateUser(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCreateUser;
    }

    public TObjectName getUserName() {
        return userName;
    }

    private TObjectName userName;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node the parse ends with -1 and userName keeps its previous value,
        // including one set through setUserName.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        // The copy has no null check, so an empty node1 sets userName to null.
        userName = (TObjectName)dummy.node1;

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

    public void setUserName(final TObjectName userName) {
        this.userName = userName;
    }
}
