/*
 * Turns a parsed update node into an update statement. doParseStatement walks the node's clauses
 * in a fixed order, parsing each child against this statement and storing it on the statement.
 * Source and reference tables become joins first. The target table is then resolved: it is either
 * linked to a join table whose alias equals its text, or placed first in the table list. SET,
 * WHERE, LIMIT and RETURNING follow, and an embedded insert is parsed as a child statement. A last
 * pass links unaliased base tables to same-named aliases, and acceptChildren replays the stored
 * parts for tree visitors.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TUpdateSqlStatement extends TCustomSqlStatement
{

	/**
	 * Built only when the update node carries an insert node; stays null otherwise.
	 */
	private TInsertSqlStatement insertSqlStatement = null;

	public TInsertSqlStatement getInsertSqlStatement( )
	{
		return insertSqlStatement;
	}

	private TErrorLoggingClause errorLoggingClause;

	public TErrorLoggingClause getErrorLoggingClause( )
	{
		return errorLoggingClause;
	}

	private TOptionClause optionClause;

	public TOptionClause getOptionClause( )
	{
		return optionClause;
	}

	private TSourceToken updateToken = null;

	public void setUpdateToken( TSourceToken value )
	{
		updateToken = value;
	}

	public TSourceToken getUpdateToken( )
	{
		return updateToken;
	}

	private TJoinList referenceJoins = null;

	/**
	 * Creates an empty list on first call, so this never returns null; the reference tables
	 * handled in doParseStatement go into joins, not into this list.
	 */
	public TJoinList getReferenceJoins( )
	{
		if ( referenceJoins == null )
		{
			referenceJoins = new TJoinList( );
		}
		return referenceJoins;
	}

	/**
	 * Set only through setOrderByClause; acceptChildren visits it when present.
	 */
	private TOrderBy orderByClause = null;

	public TLimitClause getLimitClause( )
	{
		return limitClause;
	}

	public TOrderBy getOrderByClause( )
	{
		return orderByClause;
	}

	private TLimitClause limitClause = null;

	private TUseKeyIndex useKeyIndex;

	/**
	 * Taken from the node's unset terms and parsed under the unSet clause.
	 */
	private TResultColumnList unSetTerms;

	public TUpdateSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstupdate;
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

	/**
	 * Returns -1 when no root node is set and 0 otherwise; the root node must be a TUpdateSqlNode
	 * or the cast throws ClassCastException.
	 */
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null ) return -1;

		TUpdateSqlNode updateNode = (TUpdateSqlNode) rootNode;

		// A statement with no tokens of its own takes its start and end tokens from the update
		// node, so it still covers a token range before the base parse runs.
		if ( sourcetokenlist.size( ) == 0 )
		{
			this.setStartToken( updateNode.getStartToken( ) );
			this.setEndToken( updateNode.getEndToken( ) );
		}

		super.doParseStatement( psql );
		this.updateToken = updateNode.getUpdateToken( );

		if ( updateNode.cteList != null )
		{
			this.setCteList( updateNode.cteList );
			this.getCteList( ).doParse( this, ESqlClause.cte );
		}

		if ( updateNode.getTopClause() != null )
		{
			updateNode.getTopClause( ).doParse( this, ESqlClause.top );
			this.setTopClause( updateNode.getTopClause( ) );
		}

		// Each source table, then each reference table, becomes one join. These joins must exist
		// before the target is handled so the alias search below can see them.
		addJoins( updateNode.getSourceTableList( ) );
		addJoins( updateNode.getReferenceTableList( ) );

		// For a plain target, the joins are searched for a table whose alias names the target, as
		// when the target text is T and a join table is aliased t.
		if ( updateNode.getTargetTable( ).getFromtableType( ) != ETableSource.join )
		{
			boolean isTableAlias = false;
			TTable lcLinkTable = null;
			if ( this.getJoins( ).size( ) > 0 )
			{
				// The scan stops at the first match, ignoring case; lcLinkTable then holds that
				// table, and isTableAlias stays false when nothing matches.
				for ( int j = 0; j < this.getJoins( ).size( ); j++ )
				{
					lcLinkTable = this.getJoins( ).getJoin( j ).getTable( );
					if ( lcLinkTable != null
							&& lcLinkTable.getAliasClause( ) != null )
					{
						isTableAlias = updateNode.getTargetTable( )
								.toString( )
								.equalsIgnoreCase( lcLinkTable.getAliasName( ) );
						if ( isTableAlias )
						{
							break;
						}
					}
				}
			}

			TTable lcTable = analyzeFromTable( updateNode.getTargetTable( ),
					false );
			lcTable.setEffectType( ETableEffectType.tetUpdate );

			// A matched target becomes a link to the join table instead of a new entry; otherwise
			// it is inserted at index 0 so it precedes every other table.
			if ( isTableAlias )
			{
				lcTable.setLinkTable( lcLinkTable );
			}
			else
			{
				tables.insertElementAt( lcTable, 0 );
			}
			this.setTargetTable( lcTable );

		}
		else
		{
			// A join target is analyzed whole; the join's own table becomes the target and the
			// join is appended after the source and reference joins.
			TJoin lcJoin = analyzeJoin( updateNode.getTargetTable( )
					.getJoinExpr( ), null, true );
			lcJoin.doParse( this, ESqlClause.join );
			setTargetTable( lcJoin.getTable( ) );
			joins.addJoin( lcJoin );

		}

		if ( updateNode.getUseKeyIndex( ) != null )
		{
			setUseKeyIndex( updateNode.getUseKeyIndex( ) );
			getUseKeyIndex( ).doParse( this, ESqlClause.unknown );
		}

		if ( updateNode.getOutputClause( ) != null )
		{
			updateNode.getOutputClause( ).doParse( this, ESqlClause.output );
			this.setOutputClause( updateNode.getOutputClause( ) );
		}

		// Parsed under the set clause but not kept on the statement.
		if ( updateNode.getUpdateFor( ) != null )
			updateNode.getUpdateFor( ).doParse( this, ESqlClause.set );

		if ( updateNode.getUnSetTerms( ) != null )
		{
			setUnSetTerms( updateNode.getUnSetTerms( ) );
			getUnSetTerms( ).doParse( this, ESqlClause.unSet );

		}

		// The SET list is stored even when null but is parsed only when present, after the
		// reference tables, which its values may name.
		setResultColumnList( updateNode.getResultColumnList( ) );
		if ( getResultColumnList( ) != null )
			getResultColumnList( ).doParse( this, ESqlClause.set );

		if (updateNode.getLimitClause() != null)
		{
			this.setLimitClause( updateNode.getLimitClause( ) );
			this.getLimitClause( ).doParse( this, ESqlClause.limit );
		}

		if ( updateNode.getWhereCondition() != null )
		{
			updateNode.getWhereCondition( ).doParse( this, ESqlClause.where );
			this.setWhereClause( updateNode.getWhereCondition( ) );
		}

		if ( updateNode.getReturningClause( ) != null )
		{
			updateNode.getReturningClause( ).doParse( this, ESqlClause.returning );
			this.setReturningClause( updateNode.getReturningClause( ) );
		}

		// Both clauses are copied from the node as they are, without being parsed against this
		// statement.
		optionClause = updateNode.getOptionClause( );
		errorLoggingClause = updateNode.getErrorLoggingClause( );
		// The nested insert shares this statement's vendor and is parsed with this statement as
		// its parent.
		if ( updateNode.getInsertSqlNode() != null )
		{
			insertSqlStatement = new TInsertSqlStatement( dbvendor );
			insertSqlStatement.rootNode = updateNode.getInsertSqlNode();
			insertSqlStatement.doParseStatement( this );
		}

		// link an unaliased base table to another table whose alias
		// matches its name
		int[] deletedTables = new int[tables.size( )];

		TTable lcTable = null;
		TTable lcTable2 = null;

		// Each other table whose alias text equals an unaliased base table's text, ignoring case,
		// becomes that table's link. With a table e without alias and another table aliased e, the
		// first links to the second. The inner loop does not stop, so with several matches the
		// last one scanned wins.
		for ( int i = 0; i < tables.size( ); i++ )
		{
			lcTable = tables.getTable( i );

			if ( ( lcTable.getAliasClause( ) == null ) && lcTable.isBaseTable( ) )
			{
				for ( int j = 0; j < tables.size( ); j++ )
				{
					if ( i != j )
					{
						lcTable2 = tables.getTable( j );
						if ( ( lcTable2.getAliasClause( ) != null )
								&& lcTable2.getAliasClause( )
										.toString( )
										.compareToIgnoreCase( lcTable.toString( ) ) == 0 )
						{
							deletedTables[i] = 1;
							lcTable.setLinkTable( lcTable2 );
						}
					}
				}
			}
		}


		return 0;
	}

	/**
	 * Each table of the list becomes one join. A plain table is wrapped in a new TJoin and marked
	 * tetSelect, while a join expression is analyzed and parsed whole.
	 */
	private void addJoins( TFromTableList fromTables )
	{
		// A null list adds nothing; otherwise joins are appended in list order.
		if ( fromTables != null )
		{
			TJoin lcJoin;
			TFromTable lcFromTable;

			lcJoin = null;
			lcFromTable = null;
			for ( int i = 0; i < fromTables.size( ); i++ )
			{
				lcFromTable = fromTables.getFromTable( i );
				if ( lcFromTable.getFromtableType( ) != ETableSource.join )
				{
					lcJoin = new TJoin( );
					TTable lcTable = analyzeFromTable( lcFromTable, true );
					lcTable.setEffectType( ETableEffectType.tetSelect );
					lcJoin.setTable( lcTable );

				}
				else
				{
					lcJoin = analyzeJoin( lcFromTable.getJoinExpr( ), null, true );
					lcJoin.doParse( this, ESqlClause.join );
				}

				joins.addJoin( lcJoin );
			}
		}
	}

	/**
	 * Calls only the visitor's pre and post hooks; the parts are reached through acceptChildren.
	 */
	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	/**
	 * Children are visited in a fixed order. The target table is visited without a null check, so
	 * it must be set.
	 */
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		if (getCteList() != null)
	    getCteList().acceptChildren( v );

		if (getTopClause() != null)
			getTopClause( ).acceptChildren( v );

		getTargetTable( ).acceptChildren( v );

		if (getOutputClause() != null)
			getOutputClause( ).acceptChildren( v );

		if ( joins.size( ) > 0 )
			joins.acceptChildren( v );

		if ( getResultColumnList( ) != null )
			getResultColumnList( ).acceptChildren( v );

		if ( getWhereClause() != null )
			getWhereClause().acceptChildren( v );

		if ( getOrderByClause( ) != null )
			getOrderByClause( ).acceptChildren( v );

		if ( getLimitClause() != null )
			getLimitClause( ).acceptChildren( v );

		if ( getReturningClause( ) != null )
			getReturningClause( ).acceptChildren( v );

		v.postVisit( this );
	}

	public void setErrorLoggingClause( TErrorLoggingClause errorLoggingClause )
	{
		this.errorLoggingClause = errorLoggingClause;
	}

	public void setOptionClause( TOptionClause optionClause )
	{
		this.optionClause = optionClause;
	}

	public void setReferenceJoins( TJoinList referenceJoins )
	{
		this.referenceJoins = referenceJoins;
	}

	public void setOrderByClause( TOrderBy orderByClause )
	{
		this.orderByClause = orderByClause;
	}

	public void setLimitClause( TLimitClause limitClause )
	{
		this.limitClause = limitClause;
	}

	public void setUseKeyIndex( TUseKeyIndex useKeyIndex )
	{
		this.useKeyIndex = useKeyIndex;
	}

	public TUseKeyIndex getUseKeyIndex( )
	{
		return useKeyIndex;
	}

	public void setUnSetTerms( TResultColumnList unSetTerms )
	{
		this.unSetTerms = unSetTerms;
	}

	public TResultColumnList getUnSetTerms( )
	{
		return unSetTerms;
	}


}
