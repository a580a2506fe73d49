/*
 * Captures the projection names from a parsed drop-projection statement. doParseStatement reads
 * them from list1 of the TDummy root, and getProjectionNameList returns that list, which stays
 * null until parsing succeeds.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropProjectionStmt extends TCustomSqlStatement
{

	public TDropProjectionStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstDropProjection;
	}

	private TObjectNameList projectionNameList = null;

	public TObjectNameList getProjectionNameList() {
		return projectionNameList;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{

		if ( rootNode == null )
		{
			// A null root yields -1 and leaves the list untouched.
			return -1;
		}

		super.doParseStatement( psql );

		// The whole list is kept as parsed. No single name is singled out from it.
		TDummy node = (TDummy) rootNode;
		projectionNameList = (TObjectNameList) node.list1;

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
