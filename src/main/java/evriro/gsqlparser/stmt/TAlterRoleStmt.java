package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Holds the current and new role names of an ALTER ROLE statement. They are read from the node1
 * and node2 slots of a generic TDummy root after the base parse; visitors see only this node.
 */
public class TAlterRoleStmt extends TCustomSqlStatement {
    
    private TObjectName roleName;

    private TObjectName newRoleName;

    public TAlterRoleStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterRole;
    }
    
    public TObjectName getRoleName() {
        return roleName;
    }

    public TObjectName getNewRoleName() {
        return newRoleName;
    }    

    public int doParseStatement(TCustomSqlStatement psql) {
        // When no root is attached the method returns -1 and both names keep their previous
        // values.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        
        TDummy node = (TDummy)rootNode;
        roleName = (TObjectName)node.node1;
        // Casting a null node2 gives null, so a statement without a rename leaves newRoleName
        // null.
        newRoleName = (TObjectName)node.node2;

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

}
