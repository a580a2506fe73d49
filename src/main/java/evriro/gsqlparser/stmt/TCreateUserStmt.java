/*
 * Represents CREATE USER: doParseStatement runs the base parse on a non-null root node, then reads
 * the user name from it, and visitors get only a pre and post visit of the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateUserSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateUserStmt extends TCustomSqlStatement
{
	public TCreateUserStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstcreateuser;
	}

	private TObjectName userName = null;

	public TObjectName getUserName( )
	{
		return userName;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null )
		{
			// With no root node it returns -1 and userName stays null.
			return -1;
		}

		super.doParseStatement( psql );

		// The root node is cast without a type check, so it must be a TCreateUserSqlNode.
		TCreateUserSqlNode node = (TCreateUserSqlNode) rootNode;
		userName = node.getUserName( );
		return 0;
	}

	@Override
	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	@Override
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

}
