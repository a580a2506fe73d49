/*
 * Represents a CONNECT statement. After the base parse, doParseStatement copies the database name,
 * user name, password, host and port from the TConnectSqlNode root into read-only fields. Both
 * visitor methods report only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConnectSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TConnectStmt extends TCustomSqlStatement {

    private TObjectName databaseName;
    private TObjectName username;
    private TConstant password;
    private TConstant host;
    private TConstant port;

    public TConnectStmt(EDbVendor dbvendor)
    {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstconnect;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TObjectName getUsername() {
        return username;
    }

    public TConstant getPassword() {
        return password;
    }

    public TConstant getHost() {
        return host;
    }

    public TConstant getPort() {
        return port;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node the method returns -1 and every field stays null.
        if (rootNode == null) return -1;
        // The cast happens before the base parse; the root must be a TConnectSqlNode.
        TConnectSqlNode connectSqlNode = ((TConnectSqlNode) rootNode);
        super.doParseStatement(psql);

        // assign detail.
        databaseName = connectSqlNode.getDatabaseName();
        username = connectSqlNode.getUsername();
        // Password, host and port are kept as constants, while the database and user are object
        // names.
        password = connectSqlNode.getPassword();
        host = connectSqlNode.getHost();
        port = connectSqlNode.getPort();

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // The names and constants held here are not traversed.
        v.preVisit(this);
        v.postVisit(this);

    }
}
