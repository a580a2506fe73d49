/*
 * Records only the statement kind of an SQL Server statement that is kept without a detailed tree.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Root of an SQL Server statement that is accepted without a detailed tree: only its kind and its
 * start/end tokens are kept; callers scan the tokens themselves.
 */
public class TMssqlStmtStubSqlNode extends TParseTreeNode {
    /**
     * sstunknown stays until init stores a kind, so an uninitialised stub reports an unknown
     * statement.
     */
    private ESqlStatementType sqlStatementType = ESqlStatementType.sstunknown;

    @Override
    public void init(Object sqlStatementType) {
        this.sqlStatementType = (ESqlStatementType) sqlStatementType;
    }

    public ESqlStatementType getSqlStatementType() {
        return sqlStatementType;
    }
}
