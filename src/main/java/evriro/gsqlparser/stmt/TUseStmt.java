/*
 * Records the object named by a use statement and its object type, both read from a dummy root
 * node in doParseStatement. For a database, the name's text also becomes the default catalog of an
 * attached SQL environment. The visitor methods reach only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseStmt extends TCustomSqlStatement
{
	public TUseStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstUse;
	}

	private TObjectName dbObjectName = null;

	private EDbObjectType dbObjectType;

	public TObjectName getDbObjectName( )
	{
		return dbObjectName;
	}

	public EDbObjectType getDbObjectType( )
	{
		return dbObjectType;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{

		// Returns -1 without a root node and 0 otherwise; the root must be a TDummy whose node1 is
		// a TObjectName.
		if ( rootNode == null ) return -1;

		TDummy dummySqlNode = (TDummy) rootNode;

		super.doParseStatement( psql );

		dbObjectName = (TObjectName) dummySqlNode.node1;
		dbObjectName.setDbObjectType( dummySqlNode.objectType );
		// The name and this field get the same node value, so getDbObjectType agrees with the
		// name's type after parsing.
		dbObjectType = dummySqlNode.objectType;
		// When a SQL environment is attached and the object is a database, its text becomes the
		// default catalog name. Without an environment this step is skipped.
		if ( this.getSqlEnv( ) != null && dbObjectType == EDbObjectType.database )
			this.getSqlEnv( ).setDefaultCatalogName( dbObjectName.toString( ) );

		return 0;

	}

	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void setDbObjectName( TObjectName dbObjectName )
	{
		this.dbObjectName = dbObjectName;
	}
}
