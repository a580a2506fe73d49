/*
 * Holds a parsed drop-user statement. doParseStatement stores the list of user names found in the
 * first list slot of the TDummy root, and the getter and setter expose it. Visitors get a pre and
 * a post visit for the statement only.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftDropUser  extends TCustomSqlStatement {

    public TRedshiftDropUser(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftDropUser;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root node gives -1 and leaves userNameList untouched. Any other root must be a
        // TDummy.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        // list1 is copied without a null check, so an empty slot sets userNameList to null.
        userNameList = (TObjectNameList)dummy.list1;
        return  0;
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

    public void setUserNameList(final TObjectNameList userNameList) {
        this.userNameList = userNameList;
    }

    public TObjectNameList getUserNameList() {
        return userNameList;
    }

    private TObjectNameList userNameList;


}
