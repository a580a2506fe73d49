/*
 * Models an ALTER GROUP statement as a group name plus one of three actions: adding users,
 * dropping users or renaming. doParseStatement decodes a TDummy root: int1 selects the action, and
 * node1, node2 and list1 carry the names. The getters return meaningful values only after that
 * call, or after the setters fill the same fields.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftAlterGroup extends TCustomSqlStatement {

    private TObjectName groupName;
    private TObjectName newGroupName;
    private TObjectNameList userList;
    /**
     * Stays unset if int1 matches none of the three cases.
     */
    private EAlterGroup alterGroupType;

    public EAlterGroup getAlterGroupType() {
        return alterGroupType;
    }

    public TObjectName getGroupName() {
        return groupName;
    }

    public TObjectName getNewGroupName() {
        return newGroupName;
    }

    public TObjectNameList getUserList() {
        return userList;
    }

    public TRedshiftAlterGroup(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftAlterGroup;
    }

    /**
     * Returns -1 and leaves every field untouched when no root node is set.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy) rootNode;

        groupName = (TObjectName) dummy.node1;

        // int1 selects the action. Cases 1 and 2 take the user list from list1, and case 3 takes
        // the new name from node2. For ALTER GROUP g RENAME TO h, int1 is 3, so alterGroupType
        // becomes eagRename, newGroupName is h and userList is not set. Any other value leaves
        // alterGroupType unset.
        switch (dummy.int1){
            case 1:
                alterGroupType = EAlterGroup.eagAddUser;
                userList = (TObjectNameList) dummy.list1;
                break;
            case 2:
                alterGroupType = EAlterGroup.eagDropUser;
                userList = (TObjectNameList) dummy.list1;
                break;
            case 3:
                alterGroupType = EAlterGroup.eagRename;
                newGroupName = (TObjectName) dummy.node2;
                break;
        }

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

    public void setGroupName(TObjectName groupName) {
        this.groupName = groupName;
    }

    public void setNewGroupName(TObjectName newGroupName) {
        this.newGroupName = newGroupName;
    }

    public void setUserList(TObjectNameList userList) {
        this.userList = userList;
    }

    public void setAlterGroupType(EAlterGroup alterGroupType) {
        this.alterGroupType = alterGroupType;
    }
}

/*
sp_alter_group_stmt:
    ALTER GROUP           groupname ADD USER commaseplist
  |  ALTER GROUP groupname DROP USER commaseplist
  |  ALTER GROUP groupname RENAME TO groupname
 */
