/*
 * Pulls the sequence name and the optional name list out of a parsed drop-sequence statement whose
 * root is cast to TDropSequenceSqlNode. The single name is read first. If the node also carries a
 * list, that list is stored and its first entry becomes the reported sequence name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropSequenceSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropSequenceStmt extends TCustomSqlStatement
{
	private TObjectName sequenceName;
	
    /**
     * Stays null when the parsed node has no name list.
     */
    private TObjectNameList sequenceNameList;

    public TObjectNameList getSequenceNameList( )
    {
        return sequenceNameList;
    }

    public TObjectName getSequenceName( )
	{
		return sequenceName;
	}

	public TDropSequenceStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstdropsequence;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{

		if ( rootNode == null )
		{
			// A null root yields -1 before any cast is tried.
			return -1;
		}

		super.doParseStatement( psql );

		TDropSequenceSqlNode node = (TDropSequenceSqlNode) rootNode;
			sequenceName = node.getSequenceName( );
			
			// The list overrides the single name. For sequences q1, q2 getSequenceName returns q1.
			if ( node.getSequenceNameList( ) != null )
			{
			    sequenceNameList = node.getSequenceNameList( );
			    sequenceName = sequenceNameList.getObjectName( 0 );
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

	/**
	 * Changes only the single name. sequenceNameList keeps its parsed value, so the two can differ
	 * after this call.
	 */
	public void setSequenceName( TObjectName sequenceName ) {
		this.sequenceName = sequenceName;
	}
}
