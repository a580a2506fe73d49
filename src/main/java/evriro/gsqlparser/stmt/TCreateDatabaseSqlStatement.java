/*
 * Represents a CREATE DATABASE statement, parsed differently per vendor. For DB2 and SQL Server
 * the root is a stub node, and only the database name is recovered by scanning raw tokens from the
 * stub's start token. Every other vendor casts the root to TCreateDatabaseSqlNode, runs the base
 * parse and copies the name, the IF NOT EXISTS flag, the database token, location, comment,
 * properties, owner, character set and collation. The stub branches never run the base parse and
 * leave every field except the name at its default.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TNodeFactory;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

public class TCreateDatabaseSqlStatement extends TCustomSqlStatement {

    /** Whether IF NOT EXISTS was written; doParseStatement copies it from the node. */
    private boolean ifNotExists;
    private TObjectName databaseComment;
    private TObjectName dbLocation;
    /**
     * A raw token rather than an object name; only the default branch sets it.
     */
    private TSourceToken database;

    private THiveWithDBPropertiesClause dbProperties;


    private TObjectName dbOwner;
    private TObjectName characterSet;
    private TObjectName collationName;

    public TObjectName getCharacterSet() {
        return characterSet;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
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

    public TCreateDatabaseSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatedatabase;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    /**
     * Stays null if a stub-branch scan finds no matching token.
     */
    private TObjectName databaseName = null;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        // Only the default branch calls super.doParseStatement; the DB2 and SQL Server branches
        // return without it.
        switch (dbvendor) {
            case dbvdb2:
                // The cast assumes DB2 delivers a TStubStmtSqlNode root.
                TStubStmtSqlNode stubSqlNode = (TStubStmtSqlNode) rootNode;
                TSourceToken st;

                TSourceToken startToken = stubSqlNode.getStartToken();
                // The scan starts at the start token in its container, which may hold the
                // statements of a whole block.
                TSourceTokenList stList = startToken.container;
                st = null;
                // the first solid identifier token is taken as the database name
                for (int i = startToken.posinlist; i < stList.size(); i++) {
                    st = stList.get(i);
                    // Tokens reported as non-solid are skipped, so they can never become the name.
                    if (st.isnonsolidtoken()) {
                        continue;
                    }

                    // Tokens with other codes are passed over. The scan ends at the first ident or
                    // at the end of the container, so when the statement holds no ident the search
                    // goes on into the container's later tokens.
                    if (st.tokencode == TBaseType.ident) {
                        // Both leading parts are null, so the name is built from this single
                        // token.
                        databaseName = new TNodeFactory().createObjectName(null, null, st);
                        break;
                    }

                }
                break;
            case dbvmssql:
                // The cast assumes SQL Server delivers a TMssqlStmtStubSqlNode root.
                TMssqlStmtStubSqlNode sqlNode = (TMssqlStmtStubSqlNode) rootNode;

                st = null;
                // Becomes true once the marker token is seen and never resets.
                boolean isReady = false;
                startToken = sqlNode.getStartToken();
                stList = startToken.container;
                // the database name is the first solid token after the token with code 425
                for (int i = startToken.posinlist; i < stList.size(); i++) {
                    st = stList.get(i);
                    if (st.isnonsolidtoken()) continue;

                    // For solid tokens A, marker, B, the name comes from B and A is ignored. A
                    // second marker token after the first only keeps isReady true and is never
                    // taken as the name.
                    if (st.tokencode == 425) {
                        isReady = true;
                    } else {
                        if (isReady) {
                            // Unlike the DB2 branch, any solid token is accepted here, not just an
                            // ident.
                            databaseName = new TNodeFactory().createObjectName(null, null, st);
                            break;
                        }
                    }

                }
                break;

            default:
                // The cast happens before the base parse, so any other root class fails before
                // anything is assigned.
                TCreateDatabaseSqlNode createDatabaseSqlNode = (TCreateDatabaseSqlNode) rootNode;
                super.doParseStatement(psql);

                databaseName = createDatabaseSqlNode.getDatabaseName();
                ifNotExists = createDatabaseSqlNode.isIfNotExists();
                database = createDatabaseSqlNode.getDatabase();
                dbLocation = createDatabaseSqlNode.getDbLocation();
                databaseComment = createDatabaseSqlNode.getDatabaseComment();
                dbProperties = createDatabaseSqlNode.getDbProperties();
                dbOwner = createDatabaseSqlNode.getDbOwner();
                characterSet = createDatabaseSqlNode.getCharacterSet();
                collationName = createDatabaseSqlNode.getCollationName();
                break;
        }
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // None of the parsed names, tokens or clauses are traversed.
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setDbOwner(TObjectName dbOwner) {
        this.dbOwner = dbOwner;
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }
}
