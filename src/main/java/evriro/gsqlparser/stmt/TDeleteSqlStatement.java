/*
 * Represents a parsed DELETE statement, built by doParseStatement from the TDeleteSqlNode held in
 * rootNode. The first target and any further targets are marked with a delete effect. FROM entries
 * become joins marked as read with a select effect, and a separate reference table list fills
 * referenceJoins. The CTE, TOP, OUTPUT, WHERE, RETURNING, ORDER BY and LIMIT clauses are each
 * parsed against this statement with their clause kind, while the option, error-logging and
 * use-key-index clauses are only stored. A final pass folds a bare table name into the table whose
 * alias it matches.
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
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TDeleteSqlStatement extends TCustomSqlStatement
{
	private boolean fromKeyword = false;

	public void setFromKeyword( boolean fromKeyword )
	{
		this.fromKeyword = fromKeyword;
	}

	public boolean isFromKeyword( )
	{
		return fromKeyword;
	}
	
	private TErrorLoggingClause errorLoggingClause;
	
	/**
	 * 
	 * get error logging clause in oracle, like
	 * <pre>
	 *     delete employees 
     *  		where department_id = 30
     *  		LOG ERRORS 
     *  		REJECT LIMIT UNLIMITED;
	 * </pre>
	 */
	public TErrorLoggingClause getErrorLoggingClause()
	{
		return errorLoggingClause;
	}

	private TOptionClause optionClause;
	
	/**
	 * 
	 * get option clause in mssql, like
	 * <pre>
	 *    DELETE FROM t1 WHERE id = 1000 OPTION(MAXDOP 2)
	 * </pre>
	 */
	public TOptionClause getOptionClause( )
	{
		return optionClause;
	}

	private TSourceToken deleteToken;

	/**
	 * 
	 * get delete keyword
	 * <pre>
	 * delete   employees 
     *  	where department_id = 30
     *  	LOG ERRORS INTO errtable ('Deletion of 10') 
     *  	REJECT LIMIT 10;
	 * </pre>
	 * You can use this function so see if keywords: delete followed by some spaces or comment in query text.
	 */
	public void setDeleteToken( TSourceToken deleteToken )
	{
		this.deleteToken = deleteToken;
	}

	public TSourceToken getDeleteToken( )
	{
		return deleteToken;
	}

	private TOrderBy orderByClause = null;

	public TOrderBy getOrderByClause( )
	{
		return orderByClause;
	}
	
	private TLimitClause limitClause = null;
	
	public TLimitClause getLimitClause( )
	{
		return limitClause;
	}
	
    private TJoinList referenceJoins = null;
    
    
    
	/**
	 * Creates an empty list on first use, so callers and the reference-table loop in
	 * doParseStatement never receive null. If setReferenceJoins stores null, the next call creates
	 * a new empty list.
	 */
	public TJoinList getReferenceJoins( )
	{
		if (referenceJoins == null)
		{
			referenceJoins = new TJoinList( );
		}
		return referenceJoins;
	}

	public TDeleteSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdelete;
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
	 * Returns -1 without changing any state when no parse node is attached, otherwise 0. The root
	 * node must be a TDeleteSqlNode or the cast throws ClassCastException.
	 */
	public int doParseStatement( TCustomSqlStatement psql )
	{
		TTable lcTable;

		if ( rootNode == null )
		{
			return -1;
		}

		TDeleteSqlNode deleteNode = (TDeleteSqlNode) rootNode;

		fromKeyword = deleteNode.isFromKeyword( );
		
		// Token bounds are taken from the node only when the statement holds no source tokens, and
		// they are set before the base-class parse runs.
		if ( sourcetokenlist.size( ) == 0 )
		{
			setStartToken( deleteNode.getStartToken( ) );
			setEndToken( deleteNode.getEndToken( ) );
		}

		super.doParseStatement( psql );
		
		deleteToken = deleteNode.getDeleteToken( );
		
		if ( deleteNode.cteList != null )
		{
			setCteList( deleteNode.cteList );
			getCteList( ).doParse( this, ESqlClause.cte );
		}

		if ( deleteNode.getTopClause( ) != null )
		{
			deleteNode.getTopClause( ).doParse( this, ESqlClause.top );
			setTopClause( deleteNode.getTopClause( ) );
		}

		// The first target is analyzed and stored as the target table. analyzeMoreTargets then
		// handles the extra targets, which get the same delete effect but are not stored as the
		// target.
		lcTable = analyzeFromTable( deleteNode.getTargetTable( ), true );
		lcTable.setEffectType( ETableEffectType.tetDelete );
		setTargetTable( lcTable );
		analyzeMoreTargets( deleteNode );

		if ( deleteNode.getSourceTableList( ) != null )
		{
			TFromTable lcFromTable = null;
			TJoin lcJoin2 = null;
			// Each FROM entry becomes one join. A plain table is wrapped in a new TJoin and marked
			// with a select effect, while a join expression is analyzed as a whole and then parsed
			// in the join clause. Both kinds go to the inherited joins list in source order.
			for ( int i = 0; i < deleteNode.getSourceTableList( ).size( ); i++ )
			{
				lcFromTable = deleteNode.getSourceTableList( ).getFromTable( i );
				if ( lcFromTable.getFromtableType( ) != ETableSource.join )
				{
					lcJoin2 = new TJoin( );
					lcTable = analyzeFromTable( lcFromTable, true );
					lcTable.setEffectType( ETableEffectType.tetSelect );
					lcJoin2.setTable( lcTable );
				}
				else
				{
					lcJoin2 = analyzeJoin( lcFromTable.getJoinExpr( ),
							null,
							true );
					lcJoin2.doParse( this, ESqlClause.join );
				}
				joins.addJoin( lcJoin2 );
			}
		}
		
		if (deleteNode.getReferenceTableList() != null)
		{
			TFromTable lcFromTable = null;
			TJoin lcJoin2 = null;
			// Reference tables are handled like the FROM entries above, except that a plain one
			// gets no effect type here and every join goes into referenceJoins instead of joins.
			for ( int i = 0; i < deleteNode.getReferenceTableList( ).size( ); i++ )
			{
				lcFromTable = deleteNode.getReferenceTableList( ).getFromTable( i );
				if ( lcFromTable.getFromtableType( ) != ETableSource.join )
				{
					lcJoin2 = new TJoin( );
					lcTable = analyzeFromTable( lcFromTable, true );
					lcJoin2.setTable( lcTable );
				}
				else
				{
					lcJoin2 = analyzeJoin( lcFromTable.getJoinExpr( ),
							null,
							true );
					lcJoin2.doParse( this, ESqlClause.join );
				}
				getReferenceJoins( ).addJoin( lcJoin2 );
			}
		}

		if ( deleteNode.getOutputClause( ) != null )
		{
			deleteNode.getOutputClause( ).doParse( this, ESqlClause.output );
			setOutputClause( deleteNode.getOutputClause( ) );
		}

		if ( deleteNode.getWhereCondition( ) != null )
		{
			deleteNode.getWhereCondition( ).doParse( this, ESqlClause.where );
			setWhereClause( deleteNode.getWhereCondition( ) );
		}
		
		if ( deleteNode.getReturningClause( ) != null )
		{
			deleteNode.getReturningClause( ).doParse( this, ESqlClause.returning );
			setReturningClause( deleteNode.getReturningClause( ) );
		}
		
		// ORDER BY and LIMIT are assigned even when the node's value is null, so values set
		// through their setters are replaced on each parse. The option and error-logging clauses
		// are copied without being parsed.
		orderByClause = deleteNode.getOrderByClause( );
		if (orderByClause != null)
		{
			orderByClause.doParse( this, ESqlClause.orderby );
		}
		limitClause = deleteNode.getLimitClause( );
		if (limitClause != null)
		{
			limitClause.doParse( this, ESqlClause.limit );
		}
		optionClause = deleteNode.getOptionClause( );
		errorLoggingClause = deleteNode.getErrorLoggingClause( );
		
		// Holds one flag per table present after every clause above has been analyzed; a 1 marks
		// an entry to drop.
		int[] deletedTables = new int[tables.size( )];
		TTable lcTable1 = null, lcTable2 = null;
		
		for ( int i = 0; i < tables.size( ); i++ )
		{
			lcTable1 = tables.getTable( i );
			// An unaliased base table whose name equals another table's alias, ignoring case, is
			// that table referenced by its alias. In "DELETE t FROM orders t", the entry t is
			// merged into orders t. Its column references move to the aliased table and point at
			// it as their source, and a target's delete effect moves with them.
			if ( lcTable1.getAliasClause( ) == null
					&& lcTable1.isBaseTable( ) )
			{
				for ( int j = 0; j < tables.size( ); j++ )
				{
					if ( i == j )
					{
						continue;
					}
					lcTable2 = tables.getTable( j );
					// The alias text and the table's text are compared ignoring case, so alias T
					// matches table t. Only base tables without an alias are checked, and never
					// against themselves.
					if ( lcTable2.getAliasClause( ) != null
							&& lcTable2.getAliasClause( )
									.toString( )
									.compareToIgnoreCase( lcTable1.toString( ) ) == 0 )
					{
						// found;
						// remove this lcTable from tables.
						deletedTables[i] = 1;
						if ( lcTable1.getEffectType( ) == ETableEffectType.tetDelete )
						{
							lcTable2.setEffectType( ETableEffectType.tetDelete );
						}

						// Every name reference of the merged entry is added to the aliased table
						// both as a reference and as a linked column, and its source table is
						// switched to the aliased table.
						for ( int k = 0; k < lcTable1.getObjectNameReferences( )
								.size( ); k++ )
						{
							lcTable2.getObjectNameReferences( )
									.addObjectName( lcTable1
											.getObjectNameReferences( )
											.getObjectName( k ) );
							lcTable2.getLinkedColumns( )
									.addObjectName( lcTable1
											.getObjectNameReferences( )
											.getObjectName( k ) );
							lcTable1.getObjectNameReferences( )
									.getObjectName( k )
									.setSourceTable( lcTable2 );
						}
					}
				}
			}
		}
		
		// Removal runs from the end so indexes not yet visited stay valid. With flags at 1 and 2
		// in a list of three, index 2 goes first and index 1 still names the same table. Removing
		// index 1 first would shift the old entry 2 to index 1 and leave index 2 past the end.
		for ( int i = tables.size( ) - 1; i >= 0; i-- )
		{
			if ( deletedTables[i] == 1 )
			{
				tables.removeElementAt( i );
			}
		}
		
		useKeyIndex = deleteNode.getUseKeyIndex( );
		
		return 0;
	}

	/**
	 * The targets after the first of a multi-table DELETE t1, t2 FROM ... are deleted from too.
	 */
	private void analyzeMoreTargets( TDeleteSqlNode deleteNode )
	{
		if ( deleteNode.getMoreTargetTables( ) == null )
		{
			return;
		}
		for ( int i = 0; i < deleteNode.getMoreTargetTables( ).size( ); i++ )
		{
			// The analyzed table is not passed to setTargetTable, so getTargetTable still gives
			// only the first target.
			analyzeFromTable( deleteNode.getMoreTargetTables( ).getFromTable( i ), true )
					.setEffectType( ETableEffectType.tetDelete );
		}
	}

	public void accept( TParseTreeVisitor v )
	{
		// Only this statement itself is visited; acceptChildren walks its clauses.
		v.preVisit( this );
		v.postVisit( this );
	}

	/**
	 * Visits the CTE list, TOP clause, target table, joins, OUTPUT, WHERE and RETURNING clauses in
	 * that order, between this statement's pre-visit and post-visit. The target table is
	 * dereferenced without a null check, so doParseStatement must have run successfully first.
	 */
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		if (this.getCteList( ) != null)this.getCteList( ).acceptChildren( v );
		if ( this.getTopClause( ) != null )
			this.getTopClause( ).acceptChildren( v );
		this.getTargetTable( ).acceptChildren( v );
		if (joins.size() > 0)joins.acceptChildren( v );
		if ( this.getOutputClause( ) != null )
			this.getOutputClause( ).acceptChildren( v );
		if ( this.getWhereClause( ) != null )
			this.getWhereClause( ).acceptChildren( v );
		if ( this.getReturningClause( ) != null )
			this.getReturningClause( ).acceptChildren( v );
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

	public void setOrderByClause( TOrderBy orderByClause )
	{
		this.orderByClause = orderByClause;
	}

	public void setLimitClause( TLimitClause limitClause )
	{
		this.limitClause = limitClause;
	}

	public void setReferenceJoins( TJoinList referenceJoins )
	{
		this.referenceJoins = referenceJoins;
	}
	
	private TUseKeyIndex useKeyIndex;

	public void setUseKeyIndex( TUseKeyIndex useKeyIndex )
	{
		this.useKeyIndex = useKeyIndex;
	}

	public TUseKeyIndex getUseKeyIndex( )
	{
		return useKeyIndex;
	}
	
}
