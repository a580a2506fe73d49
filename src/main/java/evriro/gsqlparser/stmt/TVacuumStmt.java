/*
 * Holds the table name and column list of a vacuum statement, both copied unchanged from the
 * TVacuumSqlNode root during doParseStatement. Neither is parsed further, and both visitor methods
 * stop at the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TVacuumSqlNode;

public class TVacuumStmt extends TCustomSqlStatement
{
	public TVacuumStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstVacuum;
	}

	void buildsql( )
	{

	}

	void clear( )
	{

	}

	String getasprettytext( )
	{
		return "";
	}

	void iterate( TVisitorAbs pvisitor )
	{

	}

	private TObjectName tableName = null;
	
	public TObjectName getTableName( )
	{
		return tableName;
	}	
	
	private TObjectNameList columnList;
	
	/**
	 * Returns the column list stored by doParseStatement, or null before it has run.
	 */
	public TObjectNameList getColumList( )
	{
		return columnList;
	}	
	

	public int doParseStatement( TCustomSqlStatement psql )
	{

		// Returns -1 without a root node; otherwise it runs the base parse, copies the two parts
		// and returns 0.
		if ( rootNode == null ) return -1;

		super.doParseStatement( psql );
		
		TVacuumSqlNode node = (TVacuumSqlNode) rootNode;

		tableName = node.getTableName( );
		columnList = node.getColumnList( );

		return 0;

	}

	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	/**
	 * Does not visit the table name or the columns.
	 */
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}
}
