/*
 * Parses CREATE VIEW from a TCreateViewSqlNode root: after the base parse it reads the view name,
 * registers the view in the SQL environment when one is set, and parses the defining query as a
 * new TSelectSqlStatement with this statement as parent. Column names for the registered view come
 * from the view alias clause when present, otherwise from the select list of the leftmost query in
 * a combined query. Restriction clause, FORCE and NOFORCE flags, the REPLACE token and the
 * attribute list are copied from the node last. acceptChildren visits the alias clause, the query
 * and the restriction clause in that order.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TRestrictionClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLTable;

public class TCreateViewSqlStatement extends TCustomSqlStatement
{

	private TSelectSqlStatement subquery = null;
	private TViewAliasClause viewAliasClause = null;
	private TSourceToken stForce = null;
	private TSourceToken stReplace = null;
	private TObjectNameList viewAttributeList;
	private boolean isForce = false;
	private boolean isNoForce = false;

	private TObjectName rowTypeName;

	public void setForce( boolean isForce )
	{
		this.isForce = isForce;
	}

	public void setNoForce( boolean isNoForce )
	{
		this.isNoForce = isNoForce;
	}

	public boolean isForce( )
	{
		return isForce;
	}

	public boolean isNoForce( )
	{
		return isNoForce;
	}

	public void setViewAttributeList( TObjectNameList viewAttributeList )
	{
		this.viewAttributeList = viewAttributeList;
	}

	public TObjectNameList getViewAttributeList( )
	{
		return viewAttributeList;
	}

	public void setSubquery( TSelectSqlStatement subquery )
	{
		this.subquery = subquery;
	}

	public void setViewAliasClause( TViewAliasClause viewAliasClause )
	{
		this.viewAliasClause = viewAliasClause;
	}

	public void setStForce( TSourceToken stForce )
	{
		this.stForce = stForce;
	}

	public void setStReplace( TSourceToken stReplace )
	{
		this.stReplace = stReplace;
	}

	public void setRowTypeName( TObjectName rowTypeName )
	{
		this.rowTypeName = rowTypeName;
	}

	public void setRestrictionClause( TRestrictionClause restrictionClause )
	{
		this.restrictionClause = restrictionClause;
	}

	public void setViewName( TObjectName viewName )
	{
		this.viewName = viewName;
	}

	public TObjectName getRowTypeName( )
	{
		return rowTypeName;
	}

	public TSourceToken getStForce( )
	{
		return stForce;
	}

	public TSourceToken getStReplace( )
	{
		return stReplace;
	}

	public TRestrictionClause getRestrictionClause( )
	{
		return restrictionClause;
	}

	private TRestrictionClause restrictionClause = null;

	public TViewAliasClause getViewAliasClause( )
	{
		return viewAliasClause;
	}

	public TCreateViewSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstcreateview;
	}

	public TSelectSqlStatement getSubquery( )
	{
		return subquery;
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

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null )
		{
			return -1;
		}

		// The root is cast without a type check, so it must be a TCreateViewSqlNode.
		TCreateViewSqlNode createViewSqlNode = (TCreateViewSqlNode) rootNode;

		super.doParseStatement( psql );
		viewName =  createViewSqlNode.getViewName( );
		TSQLTable sqlView = null;
		if ( getSqlEnv( ) != null )
		{
			// sqlView stays null without an environment, and that turns off all column
			// registration below.
			sqlView = getSqlEnv( ).addView( viewName.toString( ), true);
		}
		rowTypeName = createViewSqlNode.getRowTypeName( );
		// A new query statement is always built here, so any value given earlier through
		// setSubquery is replaced.
		subquery = new TSelectSqlStatement( dbvendor );
		subquery.rootNode = createViewSqlNode.getSelectSqlNode( );
		subquery.doParseStatement( this );
		// Parsed under the viewAlias clause; alias items are added to the view in list order, and
		// items with no alias are skipped.
		if ( createViewSqlNode.getViewAliasClause( ) != null )
		{
			createViewSqlNode.getViewAliasClause( )
					.doParse( this, ESqlClause.viewAlias );
			viewAliasClause = createViewSqlNode.getViewAliasClause( );
			if ( sqlView != null )
			{
				for ( int i = 0; i < viewAliasClause.getViewAliasItemList( )
						.size( ); i++ )
				{
					TViewAliasItem item = viewAliasClause.getViewAliasItemList( )
							.getViewAliasItem( i );
					if ( item.getAlias( ) != null )
					{
						// Alias names are added as their raw string, while select-list names below
						// go through TSQLEnv.getObjectName first.
						sqlView.addColumn( item.getAlias( ).toString( ) );
					}
				}
			}
		}
		else if ( sqlView != null )  //collect columns of view to SQLEnv
		{
			TSelectSqlStatement viewQuery = subquery;
			// For a combined query, names come from its first query. For "SELECT a FROM t
			// UNION SELECT b FROM u" the view gets column a.
			while ( viewQuery.isCombinedQuery( ) )
			{
				viewQuery = viewQuery.getLeftStmt( );
			}
			// Columns are added in select-list order, one per result column that yields a name.
			for ( int i = 0; i < viewQuery.getResultColumnList( )
					.size( ); i++ )
			{
				TResultColumn resultColumn = viewQuery.getResultColumnList( )
						.getResultColumn( i );
				String aliasName = null;
				// The name is the alias when one is given, otherwise the object operand's column name. A
				// result column with neither adds no column to the view.
				if ( resultColumn.getAliasClause( ) != null )
				{
					aliasName = resultColumn.getAliasClause( )
							.getAliasName( )
							.toString( );
				}
				else if ( resultColumn.getExpr( ).getObjectOperand( ) != null )
				{
					aliasName = resultColumn.getExpr( )
							.getObjectOperand( )
							.getColumnNameOnly( );
				}
				if ( aliasName != null )
				{
					sqlView.addColumn( TSQLEnv.getObjectName( aliasName ) );
				}
			}
		}

		// These options are copied as they stand, with no parsing, after the query has been
		// parsed.
		restrictionClause = createViewSqlNode.getRestrictionClause( );
		stForce = createViewSqlNode.getStForce( );
		isForce = createViewSqlNode.isForce( );
		isNoForce = createViewSqlNode.isNoForce( );
		stReplace = createViewSqlNode.getStReplace( );
		viewAttributeList = createViewSqlNode.getViewAttributeList( );
		return 0;
	}

	private TObjectName viewName = null;

	public TObjectName getViewName( )
	{
		return viewName;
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
		if ( viewAliasClause != null )
		{
			viewAliasClause.acceptChildren( v );
		}
		// subquery has no null check here, so doParseStatement or setSubquery must have set it
		// before visiting.
		subquery.acceptChildren( v );
		if ( restrictionClause != null )
		{
			restrictionClause.acceptChildren( v );
		}
		v.postVisit( this );
	}

}
