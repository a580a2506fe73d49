/*
 * Extracts the procedure name from a parsed drop-procedure statement. doParseStatement accepts two
 * kinds of root node, a generic TDummy or a TDropProcedureSqlNode, and copies both the single name
 * and the name list from whichever one is present. When a list exists, its first entry replaces
 * the single name, so getProcedureName reports the first procedure listed.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropProcedureSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropProcedureStmt extends TCustomSqlStatement
{

	public TDropProcedureStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdropprocedure;
	}

	private TObjectName procedureName = null;
	/**
	 * Only used inside this class, to supply the reported name when the statement names several
	 * procedures.
	 */
	private TObjectNameList procedureNameList = null;

	public TObjectName getProcedureName( )
	{
		return procedureName;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{

		if ( rootNode == null )
		{
			return -1;
		}

		super.doParseStatement( psql );

		// Two root node types are handled. A root of any other type leaves both fields as they
		// were, and the method still returns 0.
		if ( rootNode instanceof TDummy )
		{
			TDummy node = (TDummy) rootNode;
			procedureName = (TObjectName) node.node1;
			procedureNameList = node.objectNameList;
		}
		else if ( rootNode instanceof TDropProcedureSqlNode )
		{
			procedureName = ( (TDropProcedureSqlNode) rootNode ).getProcedureName( );
			procedureNameList = ( (TDropProcedureSqlNode) rootNode ).getProcedureNameList( );
		}

		// The list takes priority over the single name. For a list of p1, p2 the reported name is
		// p1, even if node1 or getProcedureName also supplied a name.
		if ( procedureNameList != null )
		{
			procedureName = procedureNameList.getObjectName( 0 );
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
