/*
 * Holds a statement typed sstAlterFileFormat with a current and a new file format name.
 * doParseStatement reads both from a TAlterDatabaseSqlNode root through that node's database-name
 * getters, and setters can overwrite either name afterwards.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterDatabaseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterFileFormatStmt extends TCustomSqlStatement {
    private TObjectName fileFormatName;
    private TObjectName newFileFormatName;

    public void setFileFormatName(TObjectName fileFormatName) {
        this.fileFormatName = fileFormatName;
    }

    public void setNewFileFormatName(TObjectName newFileFormatName) {
        this.newFileFormatName = newFileFormatName;
    }

    public TObjectName getFileFormatName() {
        return fileFormatName;
    }

    public TObjectName getNewFileFormatName() {
        return newFileFormatName;
    }

    public TAlterFileFormatStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterFileFormat;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root yields -1 and leaves both names untouched. Any other root that is not a
        // TAlterDatabaseSqlNode makes the cast below throw a ClassCastException.
        if ( (rootNode) == null) return -1;

        super.doParseStatement(psql);

        TAlterDatabaseSqlNode node = (TAlterDatabaseSqlNode)rootNode;
        fileFormatName =  node.getDatabaseName();
        // Both names are overwritten on every successful parse, replacing values from earlier
        // setter calls.
        newFileFormatName = node.getNewDatabaseName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
