/*
 * Holds the result of parsing a statement that drops a materialized view. doParseStatement reads
 * the view name from node1 of the TDummy root and marks it with the materialized-view object type,
 * and getViewName returns it afterwards. The name stays null until doParseStatement has run on a
 * non-null root or setViewName has been called.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropMaterializedViewStmt extends TCustomSqlStatement
{
	private TObjectName viewName;
	
	public TObjectName getViewName( ) {
		return viewName;
	}

	public TDropMaterializedViewStmt( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstoracledropmaterializedview;
	}

	public int doParseStatement( TCustomSqlStatement psql )
	{
		// Without a parse tree there is nothing to read, so -1 reports failure and viewName keeps
		// its previous value.
		if ( rootNode == null )
		{
			return -1;
		}

		super.doParseStatement( psql );

		viewName = (TObjectName) ( (TDummy) rootNode ).node1;
		// Marks the name as a materialized view, so its object type matches what this statement
		// drops.
		viewName.setDbObjectType( EDbObjectType.materializedView );

		return 0;
	} 

	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	} 
	
	public void setViewName( TObjectName viewName ) {
		this.viewName = viewName;
	}
}
