/*
 * Stores the role list and user list of a GRANT statement as the grammar passes them to init.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.couchbase.TRoleSpec;

/**
 * GRANT roles TO users.
 */
public class TGrantSqlNode extends TParseTreeNode {
    private TPTNodeList<TRoleSpec> roleList;
    private TObjectNameList userList;

    /**
     * The list cast is unchecked, so elements that are not TRoleSpec fail only when read through
     * the typed list.
     */
    @SuppressWarnings("unchecked")
    public void init(Object roleList, Object userList) {
        this.roleList = (TPTNodeList<TRoleSpec>) roleList;
        this.userList = (TObjectNameList) userList;
    }

    public TPTNodeList<TRoleSpec> getRoleList() {
        return roleList;
    }

    public TObjectNameList getUserList() {
        return userList;
    }
}
