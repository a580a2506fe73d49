/*
 * Holds an ALTER SCHEMA statement's schema name list and new schema name list. Both are copied
 * from the TAlterSchemaSqlNode root after the base parse. getSchemaName returns the first entry of
 * the first list, and visitors see the statement as a single node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterSchemaSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterSchemaStmt extends TCustomSqlStatement {

    //rrw_alter rrw_schema schema_name rrw_transfer schema_name,
    private TObjectNameList schemaNameList;
    private TObjectNameList newSchemaNameList;

    /**
     * Reads element 0 of schemaNameList. Before doParseStatement has set the list it is null, and
     * this call throws NullPointerException.
     */
    public TObjectName getSchemaName() {
        return schemaNameList.getObjectName( 0 );
    }

    public TObjectNameList getNewSchemaNameList() {
        return newSchemaNameList;
    }

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }


    public TAlterSchemaStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterSchema;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and leaves both lists unchanged when no root is attached; otherwise it
        // returns 0. The cast below throws if the root is not a TAlterSchemaSqlNode.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        TAlterSchemaSqlNode node = (TAlterSchemaSqlNode)rootNode;
        schemaNameList = node.getSchemaNameList( );
        newSchemaNameList = node.getNewSchemaNameList( );

        return 0;
    }


    public void accept( TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    public void acceptChildern(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }
}
