/*
 * Represents a CREATE AUDIT POLICY statement without extracting any details. Parsing checks for a
 * root node and runs the base parse, and visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateAuditPolicyStmt extends TCustomSqlStatement {


    public TCreateAuditPolicyStmt(EDbVendor dbvendor)
    {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateauditpolicy;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        // Returns -1 without a root node, and the base parse is skipped.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }
}
