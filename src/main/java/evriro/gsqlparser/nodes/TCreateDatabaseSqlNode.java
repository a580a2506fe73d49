/*
 * Collects the parts of a create-database statement. The name and the optional owner come through
 * init. The if-not-exists flag, comment, location, properties clause, keyword token and character
 * set or collation arrive through setters. The name is tagged with a numeric object type as soon
 * as it is stored, so anyone reading getDatabaseName sees that tag without further calls.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

public class TCreateDatabaseSqlNode extends TParseTreeNode {
    private boolean ifNotExists;
    private TObjectName databaseName = null;
    private TObjectName databaseComment;
    private TObjectName dbLocation;
    /**
     * Keyword token as given to setDatabase; nothing in this class derives it.
     */
    private TSourceToken database;

    private TObjectName dbOwner;

    private TObjectName characterSet;
    private TObjectName collationName;

    public TObjectName getCharacterSet() {
        return characterSet;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public void setCharacterSetOrCollationName(TDummy dummy) {
        // Both values come from one holder: node1 is taken as the character set and node2 as the
        // collation, each cast to TObjectName, so either can be null while the other is set; a
        // null holder throws.
        this.characterSet = (TObjectName) dummy.node1;
        this.collationName = (TObjectName) dummy.node2;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
    }

    public void setDatabase(TSourceToken database) {
        this.database = database;
    }

    public TSourceToken getDatabase() {
        return database;
    }

    public TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public TObjectName getDbLocation() {
        return dbLocation;
    }

    public THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    private THiveWithDBPropertiesClause dbProperties;

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    /**
     * name must be a non-null TObjectName, since its object type is set straight away.
     */
    public void init(Object name) {
        databaseName = (TObjectName) name;
        databaseName.setObjectType(22);
    }

    /**
     * The name is tagged through init(name) first. The owner may be null.
     */
    public void init(Object name,Object owner){
        init(name);
        dbOwner = (TObjectName) owner;
    }
}
