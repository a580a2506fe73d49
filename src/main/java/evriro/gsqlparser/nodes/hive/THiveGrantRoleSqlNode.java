/*
 * Holds a grant or revoke of roles: the roles named and the principals involved. init fills both
 * lists, while the revoke flag, false by default, is set only through setRevoke.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveGrantRoleSqlNode extends TParseTreeNode {

    private TObjectNameList roleList;
    private TPTNodeList<THivePrincipalName> principals;
    private boolean revoke;

    public THiveGrantRoleSqlNode() {
    }

    public boolean isRevoke() {
        return revoke;
    }

    public void setRevoke(boolean revoke) {
        this.revoke = revoke;
    }

    public TObjectNameList getRoleList() {
        return roleList;
    }

    public TPTNodeList<THivePrincipalName> getPrincipals() {
        return principals;
    }

    @Override
    public void init(Object roleList, Object principals) {
        this.roleList = (TObjectNameList) roleList;
        this.principals = (TPTNodeList<THivePrincipalName>) principals;
    }
}
