/*
 * Holds one privilege of a Hive GRANT or REVOKE: the privilege keyword token and, when the
 * privilege is limited to columns, the list of their names.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * One privilege of GRANT/REVOKE: ALL | ALTER | UPDATE | CREATE | DROP | INDEX | LOCK | SELECT |
 * SHOW_DATABASE, with an optional column list.
 */
public class THivePrivilegeDef extends TParseTreeNode {
    private TSourceToken privilegeToken;
    private TObjectNameList columnList;

    @Override
    public void init(Object privilegeToken) {
        this.privilegeToken = (TSourceToken) privilegeToken;
    }

    @Override
    public void init(Object privilegeToken, Object columnList) {
        // Reuses the one-argument form so the privilege token is stored the same way; columnList
        // stays null when only that form is called.
        init(privilegeToken);
        this.columnList = (TObjectNameList) columnList;
    }

    public TSourceToken getPrivilegeToken() {
        return privilegeToken;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }
}
