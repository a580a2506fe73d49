/*
 * Represents a drop-trigger statement typed as the PostgreSQL variant. doParseStatement only
 * checks that a parse tree exists and then calls the base class, without extracting any trigger
 * details of its own.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropTriggerSqlStatement extends TCustomSqlStatement
{
	public TDropTriggerSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstpostgresqlDropTrigger;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null )
		{
			// -1 signals that there is no parse tree. Otherwise 0 is returned whatever the base
			// call returns.
			return -1;
		}

		super.doParseStatement( psql );

		return 0;

	}

	@Override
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
