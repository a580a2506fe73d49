/*
 * Models a LOCK TABLE statement. doParseStatement copies the lock mode from a TLockSqlNode and
 * resolves its table through analyzeFromTable. Both visitor methods visit only the statement
 * itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TLockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TLockTableStmt extends TCustomSqlStatement {

    private ELockMode lockMode;
    private TTable table;
    public TLockTableStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstlocktable;
    }

    public ELockMode getLockMode() {
        return lockMode;
    }

    public TTable getTalbe() {
        return table;
    }

    /**
     * Returns -1 without a root node and 0 otherwise. The table is resolved after
     * super.doParseStatement, and getTalbe returns null until then.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }

        super.doParseStatement(psql);
        TLockSqlNode node = (TLockSqlNode)rootNode;
        lockMode = node.getLockMode();
        table = analyzeFromTable(node.getFromTable(), true);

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


    public void setLockMode(ELockMode lockMode) {
        this.lockMode = lockMode;
    }

    public void setTalbe(TTable table) {
        this.table = table;
    }
}
