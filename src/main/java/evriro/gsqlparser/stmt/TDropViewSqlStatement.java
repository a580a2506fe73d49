/*
 * Captures the view name and the optional name list from a parsed drop-view statement whose root
 * is a TDropViewSqlNode. doParseStatement copies both from the node, then lets the list's first
 * entry override the single name, so getViewName reports the first view listed. Unlike the
 * drop-table statement, it analyzes no tables and sets no target table.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDropViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropViewSqlStatement extends TCustomSqlStatement
{
	public TDropViewSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdropview;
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
        if( rootNode == null )
        {
            return -1;
        }

        // The cast happens before super.doParseStatement, so a root of another type fails before
        // the base class runs.
        TDropViewSqlNode dropViewNode = (TDropViewSqlNode)rootNode;

        super.doParseStatement( psql );

        viewName = dropViewNode.getViewName( );
        viewNameList = dropViewNode.getViewNameList( );

        // For views v1, v2 the reported view name becomes v1, replacing whatever getViewName on
        // the node returned.
        if ( viewNameList != null )
        {
            viewName = viewNameList.getObjectName( 0 );
        }

        return 0;
    }

	public TObjectName getViewName( )
	{
		return viewName;
	}

	/**
	 * Both fields are null until parsing or the setters assign them.
	 */
	private TObjectName viewName = null;
	private TObjectNameList viewNameList = null;

	public TObjectNameList getViewNameList( )
	{
		return viewNameList;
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

	/**
	 * Changes only the single name. viewNameList is not updated to match.
	 */
	public void setViewName( TObjectName viewName )
	{
		this.viewName = viewName;
	}

	/**
	 * Replaces the list without recomputing viewName from its first entry.
	 */
	public void setViewNameList( TObjectNameList viewNameList )
	{
		this.viewNameList = viewNameList;
	}
}
