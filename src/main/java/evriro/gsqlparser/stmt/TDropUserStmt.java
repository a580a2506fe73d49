/*
 * Extracts the user name from a parsed drop-user statement with a TDummy root. When list1 holds
 * names, that list is kept and its first entry is reported by getUserName. Otherwise the single
 * name comes from node1.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropUserStmt extends TCustomSqlStatement
{

	public TDropUserStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdropuser;
	}

	private TObjectName userName = null; 
    /**
     * Set only on the list path. No getter in this class exposes it.
     */
    private TObjectNameList userNameList;

	public TObjectName getUserName( )
	{
		return userName;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{

		if ( rootNode == null )
		{
			// A null root yields -1 and leaves both fields as they were.
			return -1;
		}

		super.doParseStatement( psql );

		TDummy node = (TDummy) rootNode;
		// For names u1, u2 the reported user is u1, and node1 is not read in that case.
		if ( node.list1 != null )
        {
		    userNameList = (TObjectNameList)node.list1;
		    userName = userNameList.getObjectName( 0 );
        }
		else
		{
		    userName = (TObjectName) node.node1;
		}

		return 0;
	} // doParseStatement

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
