/*
 * Records the database name carried by a dummy root node. doParseStatement takes node1 of that
 * node as the name and sets an object type on it. Both visitor methods call only the statement's
 * pre and post hooks, so the name itself is never visited.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseDatabase extends TCustomSqlStatement
{
	public TUseDatabase( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstUseDatabase;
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

	private TObjectName databaseName = null;

	public TObjectName getDatabaseName( )
	{
		return databaseName;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{

		// Returns -1 without a root node and 0 otherwise; node1 must hold a TObjectName or the
		// cast throws ClassCastException.
		if ( rootNode == null ) return -1;

		TDummy dummySqlNode = (TDummy) rootNode;

		super.doParseStatement( psql );

		databaseName = (TObjectName) dummySqlNode.node1;
		databaseName.setObjectType( 22 );

		return 0;

	}

	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	/**
	 * Does not descend into the database name.
	 */
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void setDatabaseName( TObjectName databaseName )
	{
		this.databaseName = databaseName;
	}
}
