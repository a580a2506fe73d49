/*
 * Statement object for ALTER AUDIT POLICY. Parsing only needs a root node and runs the base parse,
 * reading no fields of its own. Visitors treat it as a leaf.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterAuditPolicyStmt extends TCustomSqlStatement {

    public TAlterAuditPolicyStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterauditpolicy;
    }

    /**
     * Returns -1 when no parse tree root is attached; otherwise it returns 0 after the base parse.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        return 0;
    }



    /**
     * Only this node is visited, with preVisit and then postVisit; no child nodes are walked.
     */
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
