/*
 * Holds an Oracle CREATE DIRECTORY statement's directory name and path constant. doParseStatement
 * runs the parse inherited through TCustomOracleSqlStmt and then copies both values from the
 * TCreateDirectorySqlNode root. Before that, both getters return null.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateDirectorySqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TOracleCreateDirectoryStmt extends TCustomOracleSqlStmt {

    public TOracleCreateDirectoryStmt(EDbVendor dbvendor) {
	super(dbvendor);
	sqlstatementtype = ESqlStatementType.sstoraclecreatedirectory;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {

        // Returns -1 and keeps both fields null when no syntax node exists. Otherwise the cast
        // requires the root to be a TCreateDirectorySqlNode.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TCreateDirectorySqlNode node = (TCreateDirectorySqlNode)rootNode;
        directoryName = node.getDirectoryName();
        // The path is kept as the TConstant node itself, not as a string extracted from it.
        path = node.getPath();

	return 0;
    }

    private TObjectName directoryName = null;
    private TConstant path = null;

    public TObjectName getDirectoryName() {
	return directoryName;
    }

    public TConstant getPath() {
	return path;
    }

    /**
     * Visits only this statement; neither the name nor the path is walked, and acceptChildren
     * behaves the same.
     */
    public void accept(TParseTreeVisitor v) {
	v.preVisit(this);
	v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
	v.preVisit(this);
	v.postVisit(this);
    }

    public void setDirectoryName(TObjectName directoryName) {
        this.directoryName = directoryName;
    }

    public void setPath(TConstant path) {
        this.path = path;
    }
}
