/*
 * Statement typed ssthiveCreateRole whose only parsed detail is the role name, taken from a
 * THiveCreateRoleSqlNode root during doParseStatement.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveCreateRoleSqlNode;

public class THiveCreateRole extends TCustomSqlStatement {

    private TObjectName roleName;

    public THiveCreateRole(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveCreateRole;
    }

    public TObjectName getRoleName() {
        return roleName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node, -1 is returned and roleName keeps its prior value, null unless set
        // through setRoleName.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        // The base parse runs first; the cast then requires the root to be a
        // THiveCreateRoleSqlNode.
        roleName = ((THiveCreateRoleSqlNode) rootNode).getRoleName();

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

    public void setRoleName(TObjectName roleName) {
        this.roleName = roleName;
    }
}
