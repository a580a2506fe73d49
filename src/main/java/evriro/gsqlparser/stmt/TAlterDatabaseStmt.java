/*
 * Holds the parts of an ALTER DATABASE statement. After the base parse, doParseStatement copies
 * the database name, property list, new name and owner from the TAlterDatabaseSqlNode root. For
 * the dbvmssql vendor it then scans the source tokens and may replace the database name with a
 * name built from one token. Setters can overwrite any field later, and visitors see the statement
 * as a single leaf.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TAlterDatabaseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

public class TAlterDatabaseStmt extends TCustomSqlStatement {

    private TObjectName databaseName;

    /**
     * Key-value properties taken as-is from the tree node; this class does not build or change the
     * list.
     */
    private TPTNodeList<THiveKeyValueProperty> dbProperties;

    private TObjectName newDatabaseName;

    private TObjectName ownerName;

    public TObjectName getNewDatabaseName() {
        return newDatabaseName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TPTNodeList<THiveKeyValueProperty> getDbProperties() {
        return dbProperties;
    }

    public TAlterDatabaseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterdatabase;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node there is nothing to read, so -1 is returned and every field keeps its
        // previous value.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        // This cast assumes the parser attached a TAlterDatabaseSqlNode; any other node type
        // throws ClassCastException here.
        TAlterDatabaseSqlNode node = (TAlterDatabaseSqlNode) rootNode;
        databaseName = node.getDatabaseName( );
        dbProperties = node.getDbProperties( );
        newDatabaseName = node.getNewDatabaseName( );
        ownerName = node.getOwnerName( );

        // For this vendor, the name taken from the tree is only a fallback. If no solid token
        // follows a token with code 425, the loop ends without a match and the tree's value is
        // kept.
        if ( dbvendor == EDbVendor.dbvmssql){
            // the database name is the first solid token after token code 425
            TSourceToken st = null;
            boolean isNext = false;
            // isNext stays true once set, so repeated 425 tokens are also skipped; the scan stops
            // at the first later solid token of another code.
            for(int i=0;i<sourcetokenlist.size( );i++){
                st = sourcetokenlist.get(i);
                if ( st.tokencode == 425 ){
                    isNext = true;
                }else{
                    // Example: for tokens A, 425, whitespace, X, the flag is set at 425, the
                    // non-solid whitespace is passed over, and X becomes the name.
                    if (isNext){
                       if ( !st.isnonsolidtoken( ) ){
                           // A new TObjectName is built from this single token, so the name covers
                           // only that one token.
                           databaseName = new TObjectName( );
                           databaseName.init( st );
                           break;
                       }
                    }
                }
            }
        }

        return 0;
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }

    public void setDbProperties(TPTNodeList<THiveKeyValueProperty> dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setNewDatabaseName(TObjectName newDatabaseName) {
        this.newDatabaseName = newDatabaseName;
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Visits only this statement, with preVisit and then postVisit; the name and property nodes
     * are not walked.
     */
    public void accept( TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    public void acceptChildern(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }
}
