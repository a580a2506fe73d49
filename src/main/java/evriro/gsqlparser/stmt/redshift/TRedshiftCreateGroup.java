/*
 * Holds a parsed create-group statement. doParseStatement copies a group name and a user name list
 * out of the TDummy root node into two fields, and callers read or replace them through the
 * getters and setters. Both visit methods report only this statement and never descend into the
 * name or the list.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftCreateGroup  extends  TCustomSqlStatement{

    /**
     * Null until doParseStatement runs on a root node or setGroupName is called.
     */
    private TObjectName groupName;

    public TObjectName getGroupName(){
        return groupName;
    }

    public TObjectNameList getUserList() {
        return userList;
    }

    private TObjectNameList userList;

    public TRedshiftCreateGroup(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCreateGroup;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node the parse stops at -1 and both fields keep their earlier values. Any
        // other root must be a TDummy, or the cast below throws ClassCastException.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        // node1 and list1 are copied without null checks, so an empty slot sets its field to null.
        groupName = (TObjectName)dummy.node1;
        userList = (TObjectNameList)dummy.list1;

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

    public void setGroupName(final TObjectName groupName) {
        this.groupName = groupName;
    }

    public void setUserList(final TObjectNameList userList) {
        this.userList = userList;
    }
}
