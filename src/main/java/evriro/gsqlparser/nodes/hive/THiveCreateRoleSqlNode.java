/*
 * Holds the role name of a create role statement, which the parser passes as the single init
 * argument and which is cast to TObjectName.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveCreateRoleSqlNode extends TParseTreeNode {

    private TObjectName roleName;

    public THiveCreateRoleSqlNode() {
    }

    public TObjectName getRoleName() {
        return roleName;
    }

    @Override
    public void init(Object roleName) {
        this.roleName = (TObjectName) roleName;
    }
}
