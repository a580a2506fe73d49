/*
 * Represents EXECUTE AS by keeping its TExecuteAsSqlNode root as is. No part of the node is parsed
 * further here, so callers read the login kind, name and options from the node itself.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecuteAsSqlNode;

/**
 * EXECUTE AS { LOGIN | USER } = 'name' [WITH NO REVERT | WITH COOKIE INTO @v] | EXECUTE AS CALLER.
 */
public class TMssqlExecuteAs extends TCustomSqlStatement {
    private TExecuteAsSqlNode executeAsNode;

    public TMssqlExecuteAs(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlexecuteas;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        executeAsNode = (TExecuteAsSqlNode) rootNode;
        // The result is whatever the base parse returns, unlike the statements here that return 0
        // themselves.
        return super.doParseStatement(psql);
    }

    /** The node: LOGIN, USER or CALLER as its login token, the name, NO REVERT and the cookie. */
    public TExecuteAsSqlNode getExecuteAsNode() {
        return executeAsNode;
    }
}
