/*
 * Holds the role name of a drop role statement, passed as the single init argument and cast to
 * TObjectName.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveDropRoleSqlNode extends TParseTreeNode {

    private TObjectName roleName;

    public THiveDropRoleSqlNode() {
    }

    public TObjectName getRoleName() {
        return roleName;
    }

    @Override
    public void init(Object roleName) {
        this.roleName = (TObjectName) roleName;
    }
}
