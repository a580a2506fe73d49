/*
 * Represents a Teradata LOCK request modifier. doParseStatement parses the optional statement that
 * follows the lock in this statement's context and keeps it as sqlRequest. It then copies the
 * object-kind token, lock-mode token and object name from the lock clause. acceptChildren visits
 * the wrapped request when it is present, and accept visits only this node.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TTeradataLockSqlNode;

public class TTeradataLock extends TCustomSqlStatement {
    public TSourceToken getDatabase_table_view() {
        return database_table_view;
    }

    public TSourceToken getLockMode() {
        return lockMode;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    public TCustomSqlStatement getSqlRequest() {
        return sqlRequest;
    }

    /**
     * The object kind and the lock mode are kept as raw source tokens, not as converted values.
     */
    private TSourceToken database_table_view;
    private TObjectName objectName;
    private TSourceToken lockMode;
    private TCustomSqlStatement sqlRequest;

    public TTeradataLock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatalock;
    }
    
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TTeradataLockSqlNode lockSqlNode = (TTeradataLockSqlNode) rootNode;
        // A lock with no following statement leaves sqlRequest null, which acceptChildren checks
        // for before visiting it.
        if (lockSqlNode.getStmtSqlNode() != null){
            lockSqlNode.getStmtSqlNode().doParse(this,evriro.gsqlparser.ESqlClause.unknown);
            sqlRequest = lockSqlNode.getStmtSqlNode().getStmt();
        }

        // The lock clause is read on every parse that gets past the root-node check, after the
        // wrapped request has been parsed.
        database_table_view = lockSqlNode.getLockClause().getDatabase_table_view();
        lockMode = lockSqlNode.getLockClause().getLockMode();
        objectName = lockSqlNode.getLockClause().getObjectName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (sqlRequest != null) sqlRequest.accept(v);
        v.postVisit(this);
    }

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }

    public void setSqlRequest(TCustomSqlStatement sqlRequest) {
        this.sqlRequest = sqlRequest;
    }
}
