/*
 * Records the schema name, the schema name list and the drop-behavior token from a parsed
 * drop-schema statement. doParseStatement handles a TDummy root by reading node1, st1 and list1.
 * Any other root is treated as a TDropSchemaSqlNode and read through its getters. On the TDummy
 * path a non-null list replaces the single name with the list's first entry, while the other path
 * copies the node's values unchanged.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TDropSchemaSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropSchemaSqlStatement extends TCustomSqlStatement
{
	private TObjectName schemaName;
	/**
	 * The drop-behavior token as it appears in the source, taken from st1 or from the node's
	 * getter.
	 */
	private TSourceToken dropBehavior;
	
    private TObjectNameList schemaNameList;

    public TObjectNameList getSchemaNameList( )
    {
        return schemaNameList;
    }

	public TDropSchemaSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdropschema;
	}

	public TObjectName getSchemaName()
	{
		return schemaName;
	}

    public TSourceToken getDropBehavior()
    {
		return dropBehavior;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null )
		{
			// A null root yields -1 and leaves every field as it was.
			return -1;
		}

		super.doParseStatement( psql );

		if ( rootNode instanceof TDummy )
		{
		    TDummy node = (TDummy) rootNode;
		    schemaName = (TObjectName)node.node1;
		    dropBehavior = node.st1;
            // For names s1, s2 the list is kept and the schema name becomes s1.
            if ( node.list1 != null )
            {
                schemaNameList = (TObjectNameList)node.list1;
                schemaName = schemaNameList.getObjectName( 0 );
            }
		}
		else
		{
		    // Every root that is not a TDummy is cast here, so only these two root types are
		    // supported.
		    TDropSchemaSqlNode node = (TDropSchemaSqlNode)rootNode;
		    schemaName = node.getSchemaName( );
		    dropBehavior = node.getDropBehavior( );
		    schemaNameList = node.getSchemaNameList( );
	        
		}
		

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
	
	/**
	 * Changes only the single name. schemaNameList keeps its parsed value.
	 */
	public void setSchemaName( TObjectName schemaName ) {
		this.schemaName = schemaName;
	}
}
