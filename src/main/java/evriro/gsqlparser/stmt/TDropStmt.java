/*
 * Represents a generic drop statement whose target kind is not fixed by the class.
 * doParseStatement copies both the object name from node1 and its object type from the TDummy
 * root. Callers read getDbObjectType to learn what kind of object is being dropped.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropStmt extends TCustomSqlStatement
{
	private TObjectName dbObjectName;
	/**
	 * Taken from the parse node rather than set by this class, so it varies from statement to
	 * statement.
	 */
	private EDbObjectType dbObjectType;
	
	public TObjectName getDbObjectName()
	{
		return dbObjectName;
	}

	public EDbObjectType getDbObjectType()
	{
		return dbObjectType;
	}

	public TDropStmt( EDbVendor dbvendor)
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstDrop;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		if ( rootNode == null )
		{
			// A null root yields -1 and both fields stay unset.
			return -1;
		}

		super.doParseStatement( psql );
		
		TDummy dummy = (TDummy)rootNode;
		dbObjectName = (TObjectName) dummy.node1;
		dbObjectType = dummy.objectType;
		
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
