/*
 * Models a parsed drop-table statement. doParseStatement copies the ifExists, restrict and cascade
 * flags and the table name or names from a TDropTableSqlNode root. Each named table is passed
 * through analyzeTablename and marked with the drop effect type, and the first one becomes the
 * statement's target table. The setters change only the stored fields and leave the analyzed
 * tables as they are.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDropTableSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TDropTableSqlStatement extends TCustomSqlStatement
{
	private boolean cascade;
	private boolean restrict;
	private boolean ifExists;

    private TObjectName tableName;

	public TDropTableSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdroptable;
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

	public void setCascade( boolean cascade )
	{
		this.cascade = cascade;
	}

	public void setRestrict( boolean restrict )
	{
		this.restrict = restrict;
	}

	public void setIfExists( boolean ifExists )
	{
		this.ifExists = ifExists;
	}

    public boolean isIfExists( )
    {
        return ifExists;
    }

    public boolean isRestrict( )
    {
        return restrict;
    }

    public boolean isCascade( )
    {
        return cascade;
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
	    TDropTableSqlNode dropTableNode = (TDropTableSqlNode)rootNode;

		super.doParseStatement( psql );

        tableNameList = dropTableNode.getTableNameList( );

        ifExists = dropTableNode.isIfExists( );
        restrict = dropTableNode.isRestrict( );
        cascade = dropTableNode.isCascade( );

        // With a list, every entry is analyzed and marked tetDrop, but tableName and the target
        // table come from index 0. For DROP TABLE a, b both a and b are marked as dropped, and a
        // is the target.
        if ( tableNameList != null )
        {
            tableName = tableNameList.getObjectName( 0 );
            for ( int i = 0; i < tableNameList.size( ); i++ )
            {
                TTable lcTable = analyzeTablename( tableNameList.getObjectName( i ) );
                lcTable.setEffectType( ETableEffectType.tetDrop );
                if ( i == 0 )
                    setTargetTable( lcTable );
            }
        }
        else
        {
            // Without a list, the node's single name is analyzed the same way and becomes the
            // target table.
            tableName = dropTableNode.getTableName( );
            TTable lcTable = analyzeTablename( tableName );
            lcTable.setEffectType( ETableEffectType.tetDrop );
            setTargetTable( lcTable );
        }

		return 0;
	}

	public TObjectName getTableName( )
	{
		return tableName;
	}

	/**
	 * Null until parsing finds a list or setTableNameList is called.
	 */
	private TObjectNameList tableNameList = null;

	public TObjectNameList getTableNameList( )
	{
		return tableNameList;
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
	 * Changes only the reported name. The target table set during parsing stays.
	 */
	public void setTableName( TObjectName tableName )
	{
		this.tableName = tableName;
	}

	public void setTableNameList( TObjectNameList tableNameList )
	{
		this.tableNameList = tableNameList;
	}
}
