/*
 * Parse node that records the parts of a CONNECT statement: init fills the three main parts, and
 * host and port arrive later through their setters.
 */
package evriro.gsqlparser.nodes;

/**
 * CONNECT [TO database] [USER username [USING password]], with host and port where given.
 */
public class TConnectSqlNode extends TParseTreeNode {
    private TObjectName databaseName;
    private TObjectName username;
    private TConstant password;
    private TConstant host;
    private TConstant port;

    /** Each part may be null. */
    public void init(Object databaseName, Object username, Object password) {
        // Each cast accepts null, so an absent clause leaves its getter returning null; a node of
        // the wrong type throws ClassCastException.
        this.databaseName = (TObjectName) databaseName;
        this.username = (TObjectName) username;
        this.password = (TConstant) password;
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

    /**
     * Null unless setHost was called; init never touches host or port.
     */
    public TConstant getHost() {
        return host;
    }

    public void setHost(TConstant host) {
        this.host = host;
    }

    public TConstant getPort() {
        return port;
    }

    public void setPort(TConstant port) {
        this.port = port;
    }
}
