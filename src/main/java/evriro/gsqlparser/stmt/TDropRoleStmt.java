/*
 * Captures the role name from a parsed drop-role statement. doParseStatement reads it from node1
 * of the TDummy root, and getRoleName returns it, which is null until parsing succeeds.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropRoleStmt extends TCustomSqlStatement
{

	public TDropRoleStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdroprole;
	}

	private TObjectName roleName = null;

	public TObjectName getRoleName( )
	{
		return roleName;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{

		if ( rootNode == null )
		{
			// A null root yields -1, and roleName keeps its previous value.
			return -1;
		}

		super.doParseStatement( psql );

		TDummy node = (TDummy) rootNode;
		// Only node1 is read, so a single role name is recorded.
		roleName = (TObjectName) node.node1;

		return 0;
	} // doParseStatement

	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	} // accept
}
