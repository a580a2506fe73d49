/*
 * Represents a DESCRIBE statement. doParseStatement takes the object name and object type from a
 * TDescribeSqlNode in rootNode and keeps the node itself. The column-name, table-name and
 * DESC-token getters read that kept node, so they throw NullPointerException until a parse with a
 * non-null root node has run.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TDescribeSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDescribeStmt extends TCustomSqlStatement
{
	private TObjectName dbObjectName;
	private EDbObjectType dbObjectType;
	TDescribeSqlNode describeSqlNode;

	public TObjectName getDbObjectName()
	{
		return dbObjectName;
	}

	public EDbObjectType getDbObjectType()
	{
		return dbObjectType;
	}

	public TObjectName getColumnName()
	{
		return describeSqlNode.getColumnName( );
	}

	public TSourceToken getDescToken()
	{
		return describeSqlNode.getDescToken( );
	}

	public TObjectName getTableName()
	{
		return describeSqlNode.getTableName( );
	}

	public TDescribeStmt(EDbVendor db)
	{
		super(db);
		sqlstatementtype = ESqlStatementType.sstdescribe;
	}

	/**
	 * Returns -1 and stores nothing when no root node is attached. Otherwise the root must be a
	 * TDescribeSqlNode, or the cast throws.
	 */
	public int doParseStatement(TCustomSqlStatement psql)
	{
		int iRet = 0;

		if (rootNode != null)
		{
			super.doParseStatement(psql);

			describeSqlNode = (TDescribeSqlNode) rootNode;

			dbObjectName = describeSqlNode.getDbObjectName( );
			dbObjectType = describeSqlNode.getDbObjectType( );

		}
		else
		{
			iRet = -1;
		}
		return iRet;
	}

	public void accept(TParseTreeVisitor v)
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void acceptChildren(TParseTreeVisitor v)
	{
		v.preVisit( this );

		v.postVisit( this );
	}
}
