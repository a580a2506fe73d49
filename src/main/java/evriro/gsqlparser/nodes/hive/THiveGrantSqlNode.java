/*
 * Holds a privilege grant or revoke: privileges, principals, an optional table keyword token, a
 * target table and two flags. The init overloads chain from two to four arguments, each calling
 * the shorter one first, so one call sets every field up to the one it adds. The revoke and
 * with-option flags are not touched by init and are set only through their setters.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveGrantSqlNode extends TParseTreeNode {
    private TPTNodeList<THivePrincipalName> principals;

    private TPTNodeList<THivePrivilegeDef> privilegeList;

    private boolean withOption;

    private TFromTable fromTable;

    private boolean revoke;

    private TSourceToken tableToken;

    public THiveGrantSqlNode() {
    }

    public boolean isRevoke() {
        return revoke;
    }

    public void setRevoke(boolean revoke) {
        this.revoke = revoke;
    }

    public void setWithOption(boolean withOption) {
        this.withOption = withOption;
    }

    @Override
    public void init(Object privilegeList, Object principals) {
        this.privilegeList = (TPTNodeList<THivePrivilegeDef>) privilegeList;
        this.principals = (TPTNodeList<THivePrincipalName>) principals;
    }

    @Override
    public void init(Object privilegeList, Object principals, Object tableToken) {
        init(privilegeList, principals);
        this.tableToken = (TSourceToken) tableToken;
    }

    public TPTNodeList<THivePrincipalName> getPrincipals() {
        return principals;
    }

    public TPTNodeList<THivePrivilegeDef> getPrivilegeList() {
        return privilegeList;
    }

    public boolean isWithOption() {
        return withOption;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public TSourceToken getTableToken() {
        return tableToken;
    }

    @Override
    public void init(Object privilegeList, Object principals, Object tableToken, Object fromTable) {
        init(privilegeList, principals, tableToken);
        this.fromTable = (TFromTable) fromTable;
    }
}
