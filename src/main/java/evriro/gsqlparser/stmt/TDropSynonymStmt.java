/*
 * Captures the synonym name from a parsed drop-synonym statement. doParseStatement reads it from
 * node1 of the TDummy root, and getSynonymName returns it. setSynonymName can replace it after
 * parsing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropSynonymStmt extends TCustomSqlStatement
{
	private TObjectName synonymName;

	public TObjectName getSynonymName( )
	{
		return synonymName;
	}

	public TDropSynonymStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdropsynonym;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null )
		{
			// A null root yields -1 and leaves synonymName as it was.
			return -1;
		}

		super.doParseStatement( psql );

		// Only the single name in node1 is recorded. Any other part of the root is ignored here.
		synonymName = (TObjectName) ( (TDummy) rootNode ).node1;

		return 0;
	} // doParseStatement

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
	} // accept
	
	public void setSynonymName( TObjectName synonymName ) {
		this.synonymName = synonymName;
	}

}
