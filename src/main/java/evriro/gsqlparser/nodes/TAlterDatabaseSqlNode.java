/*
 * Holds the parts of an ALTER DATABASE-style statement. init sets the name, and the parser then
 * sets, through setters, whichever of new name, owner or key-value properties the statement
 * carries. The parts it does not set stay null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

/**
 * ALTER DATABASE (and Snowflake ALTER FILE FORMAT): the name, and a new name, owner or properties.
 */
public class TAlterDatabaseSqlNode extends TParseTreeNode {
    private TObjectName databaseName;
    private TObjectName newDatabaseName;
    private TObjectName ownerName;
    /**
     * Key-value properties as THiveKeyValueProperty nodes; null until setDbProperties is called.
     */
    private TPTNodeList<THiveKeyValueProperty> dbProperties;

    /** databaseName may be null (the SQL Server statement finds it in its tokens). */
    public void init(Object databaseName) {
        // A null cast succeeds, so a missing name leaves databaseName null instead of failing.
        this.databaseName = (TObjectName) databaseName;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TObjectName getNewDatabaseName() {
        return newDatabaseName;
    }

    public void setNewDatabaseName(TObjectName newDatabaseName) {
        this.newDatabaseName = newDatabaseName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    public TPTNodeList<THiveKeyValueProperty> getDbProperties() {
        return dbProperties;
    }

    public void setDbProperties(TPTNodeList<THiveKeyValueProperty> dbProperties) {
        this.dbProperties = dbProperties;
    }
}
