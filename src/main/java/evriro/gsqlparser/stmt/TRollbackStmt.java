/*
 * Represents a ROLLBACK statement that keeps no parts of its own. Parsing is only the base
 * processing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRollbackStmt extends TCustomSqlStatement {

    public TRollbackStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstrollback;
    }

    /**
     * Has no root-node check, unlike REVOKE, so it always runs the base processing and returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql) {

        super.doParseStatement(psql);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

}
