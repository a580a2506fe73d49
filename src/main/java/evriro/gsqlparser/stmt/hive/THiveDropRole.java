/*
 * Holds the role name read from a THiveDropRoleSqlNode root for a statement typed ssthiveDropRole;
 * getRoleName returns null until parsing or setRoleName supplies it.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveDropRoleSqlNode;

public class THiveDropRole extends TCustomSqlStatement {

    private TObjectName roleName;

    public THiveDropRole(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveDropRole;
    }

    public TObjectName getRoleName() {
        return roleName;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node the method returns -1 without calling the base parse.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        roleName = ((THiveDropRoleSqlNode) rootNode).getRoleName();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The role name is not handed to the visitor; only the pre- and post-visit of this node occur.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setRoleName(TObjectName roleName) {
        this.roleName = roleName;
    }
}
