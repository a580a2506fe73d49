/*
 * Holds an Oracle CREATE LIBRARY statement's library name, file name and database link.
 * doParseStatement fills them from the TOracleCreateLibrarySqlNode root after the inherited parse
 * has run. It also stamps the library name with an object type code. Setters can replace any of
 * the three afterwards.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.oracle.TOracleCreateLibrarySqlNode;

public class TOracleCreateLibraryStmt extends TCustomSqlStatement {
	private TObjectName libraryName;
	private TObjectName fileName;
	private TObjectName dbLink;

	public TOracleCreateLibraryStmt(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstoraclecreatelibrary;
	}

	public TObjectName getDbLink() {
		return dbLink;
	}

	public TObjectName getFileName() {
		return fileName;
	}

	public TObjectName getLibraryName() {
		return libraryName;
	}

	public int doParseStatement(TCustomSqlStatement psql) {
		// Returns -1 with every field unset when there is no syntax node.
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		TOracleCreateLibrarySqlNode node = (TOracleCreateLibrarySqlNode)rootNode;
		libraryName = node.getLibraryName();
		// The library name is tagged with object type code 72 before any caller reads it. It must
		// be non-null here, because it is dereferenced directly.
		libraryName.setObjectType(72);
		fileName = node.getFileName();
		// The database link is copied as the node holds it, so it is null when the statement names
		// none.
		dbLink = node.getDbLink();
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

	public void setLibraryName(TObjectName libraryName) {
		this.libraryName = libraryName;
	}


	public void setFileName(TObjectName fileName) {
		this.fileName = fileName;
	}


	public void setDbLink(TObjectName dbLink) {
		this.dbLink = dbLink;
	}
}
