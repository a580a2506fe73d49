/*
 * Builds an upsert statement from a parsed upsert node. doParseStatement analyzes the target table
 * and marks it tetUpsert, then parses either a values list or a subquery, then the returning
 * clause, and finally stores the where clause.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUpsertSqlNode;

public class TUpsertStmt extends TCustomSqlStatement
{
	public TUpsertStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstupsert;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{
		// Returns -1 without a root node and 0 otherwise; the root must be a TUpsertSqlNode.
		if ( rootNode == null ) return -1;

		super.doParseStatement( psql );

		TUpsertSqlNode upsertSqlNode = (TUpsertSqlNode) rootNode;

		TTable lcTable = analyzeFromTable( upsertSqlNode.getTargetTable( ), true );
		lcTable.setEffectType( ETableEffectType.tetUpsert );

		setTargetTable( lcTable );

		// Values take precedence, so at most one of values and subQuery is set, and both stay null
		// when the node has neither.
		if ( upsertSqlNode.getValues( ) != null )
		{
			upsertSqlNode.getValues( ).doParse( this, ESqlClause.insertValues );
			values = upsertSqlNode.getValues( );
		}
		else if ( upsertSqlNode.getSubQueryNode( ) != null )
		{
			// The subquery becomes a child select statement parsed with this statement as its
			// parent.
			subQuery = new TSelectSqlStatement( dbvendor );
			subQuery.rootNode = upsertSqlNode.getSubQueryNode( );
			subQuery.doParseStatement( this );
			
		}

		if ( upsertSqlNode.getReturningClause( ) != null )
		{
			upsertSqlNode.getReturningClause( ).doParse( this,
					ESqlClause.returning );
			setReturningClause( upsertSqlNode.getReturningClause( ) );
		}

		// Stored as found, null included, without being parsed here.
		setWhereClause( upsertSqlNode.getWhereClause( ) );

		return 0;
	}

	private TMultiTargetList values = null;

	public TMultiTargetList getValues( )
	{
		return values;
	}

	private TSelectSqlStatement subQuery = null;

	public TSelectSqlStatement getSubQuery( )
	{
		return subQuery;
	}

}
