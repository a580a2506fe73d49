/*
 * Holds the parts of a CREATE or ALTER TRIGGER statement and fills them in doParseStatement from a
 * TCreateTriggerSqlNode root. After the superclass parse it copies the trigger name, alter flag,
 * fire mode, timing point and triggering clause from the node, parses that clause with this
 * statement as context, and hands the referencing names to declareNames. The table the trigger is
 * on is taken as the first entry of tables. The body is then parsed by vendor: DB2 reads a trigger
 * action with an optional WHEN expression and either one statement or a compound block, MySQL
 * reads one statement or a block, and every other vendor reads a statement list. Parsed body
 * statements go into getBodyStatements and block declarations into getDeclareStatements, and
 * variables pushed onto the top statement's symbol table for a block are popped once its body is
 * parsed.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETriggerDmlType;
import evriro.gsqlparser.ETriggerTimingPoint;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCompoundSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTriggerAction;
import evriro.gsqlparser.nodes.TTriggeringClause;

import java.util.EnumSet;

public class TCreateTriggerStmt extends TStoredProcedureSqlStatement
{
	public void setTriggeringClause( TTriggeringClause triggeringClause )
	{
		this.triggeringClause = triggeringClause;
	}

	public TCreateTriggerStmt(EDbVendor dbvendor)
	{
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreatetrigger;
	}

	void buildsql()
	{

	}

	void clear()
	{

	}

	String getasprettytext()
	{
		return "";
	}

	void iterate(TVisitorAbs pvisitor)
	{

	}

	/**
	 * Set only in the DB2 branch of doParseStatement; for every other vendor it stays null.
	 */
	private TExpression whenCondition = null;
	private boolean alterTrigger;

	public TExpression getWhenCondition()
	{
		return whenCondition;
	}

	public void setAlterTrigger( boolean alterTrigger )
	{
		this.alterTrigger = alterTrigger;
	}

	public boolean isAlterTrigger( )
	{
		return alterTrigger;
	}

	/**
	 * Returns the trigger name, so code that works on the stored-procedure base type sees the
	 * trigger name as the routine name.
	 */
	@Override
	public TObjectName getStoredProcedureName( )
	{
		return triggerName;
	}

	/**
	 * Filled by doParseStatement with the first table in tables, read after the triggering clause
	 * has been parsed.
	 */
	private TTable onTable = null;

	public TTable getOnTable( )
	{
		return onTable;
	}

	public TObjectName getTriggerName( )
	{
		return triggerName;
	}

	private TObjectName triggerName = null;

	private TFunctionCall functionCall;

	private TTriggeringClause triggeringClause;

	public void setTimingPoint( ETriggerTimingPoint timingPoint )
	{
		this.timingPoint = timingPoint;
	}

	public void setDmlTypes( EnumSet<ETriggerDmlType> dmlTypes )
	{
		this.dmlTypes = dmlTypes;
	}

	public ETriggerTimingPoint getTimingPoint( )
	{
		return timingPoint;
	}

	public EnumSet<ETriggerDmlType> getDmlTypes( )
	{
		return dmlTypes;
	}

	public void setFunctionCall( TFunctionCall functionCall )
	{
		this.functionCall = functionCall;
	}

	public TFunctionCall getFunctionCall( )
	{
		return functionCall;
	}

	@Override
	public int doParseStatement( TCustomSqlStatement psql )
	{
		// Returns -1 and changes no field when there is no root node or it is not a create-trigger
		// node.
		if ( rootNode == null )
		{
			return -1;
		}
		if ( !( rootNode instanceof TCreateTriggerSqlNode ) )
		{
			return -1;
		}

		TCreateTriggerSqlNode createTriggerNode = (TCreateTriggerSqlNode) rootNode;
		super.doParseStatement( psql );
		triggerName = createTriggerNode.getTriggerName( );
		alterTrigger = createTriggerNode.isAlterTrigger( );
		fireMode = createTriggerNode.getFireMode( );
		timingPoint = createTriggerNode.getTimingPoint( );
		triggeringClause = createTriggerNode.getTriggeringClause( );
		// Parsed with this statement as context and no particular clause, before the body, so the
		// body parse comes after it.
		triggeringClause.doParse( this, ESqlClause.unknown );
		declareNames( createTriggerNode.getReferencingNames( ), createTriggerNode );
		functionCall = createTriggerNode.getFunctionCall( );

		// Index 0 is read without a size check, so at least one table must be in tables at this
		// point.
		onTable = tables.getTable( 0 );
		switch ( dbvendor )
		{
			case dbvdb2 :
				TTriggerAction triggerAction = createTriggerNode.getTriggerAction( );
				whenCondition = triggerAction.getWhenExpr();
				if ( whenCondition != null ) whenCondition.doParse( this, ESqlClause.unknown );
				// A single statement takes priority; the compound block is read only when the
				// action has no statement node.
				if ( triggerAction.getStmtNode( ) != null )
				{
					triggerAction.getStmtNode( ).doParse( this, ESqlClause.unknown );
					getBodyStatements( ).add( triggerAction.getStmtNode( ).getStmt( ) );
				}
				else if ( triggerAction.getCompoundSqlNode( ) != null )
				{
					TCompoundSqlNode compoundSqlNode = triggerAction.getCompoundSqlNode( );
					if ( compoundSqlNode.getDeclareStmts( ) != null ) //declare statements
					{
						// Each variable is pushed as it is parsed, so the declarations after it and
						// names in the body can see it.
						parseDeclarations( compoundSqlNode.getDeclareStmts( ) );
						// Declare statements are copied in source order after parseDeclarations
						// has run over them.
						for ( int i = 0; i < compoundSqlNode.getDeclareStmts( )
								.size( ); i++ )
						{
							getDeclareStatements( ).add( compoundSqlNode.getDeclareStmts( )
								.getStatementSqlNode( i )
								.getStmt( ) );
						}
					}
					if ( compoundSqlNode.getStmts( ) != null )
					{
						compoundSqlNode.getStmts( ).doParse( this, ESqlClause.unknown );
						for ( int i = 0; i < compoundSqlNode.getStmts( ).size( ); i++ )
						{
							getBodyStatements( ).add( compoundSqlNode.getStmts( )
									.getStatementSqlNode( i )
									.getStmt( ) );
						}
					}
					// One pop per declare statement, matching the pushes, so the local variables
					// stop being visible once this body is done; three DECLAREs push three entries
					// and remove three.
					if ( compoundSqlNode.getDeclareStmts( ) != null )  //remove local variables to symbol table
					{
						for ( int i = 0; i < compoundSqlNode.getDeclareStmts( )
								.size( ); i++ )
						{
							getTopStatement( ).getSymbolTable( ).pop( );
						}
					}
				}
				break;
			case dbvmysql :
				// A single body statement takes priority; the block is read only when there is
				// none.
				if ( createTriggerNode.getStmt( ) != null )  //parse single body statement
				{
					createTriggerNode.getStmt( ).doParse( this, ESqlClause.unknown );
					getBodyStatements( ).add( createTriggerNode.getStmt( ).getStmt( ) );
				}
				else if ( createTriggerNode.getBlcok( ) != null ) //parse block begin and end
				{
					// declared names are variables, not columns, in the body, as in the DB2 branch
					TStatementListSqlNode declares = createTriggerNode.getBlcok( ).getDeclareStmts( );
					// The count returned here drives both the copy of declare statements and the
					// number of pops below, so the two stay equal.
					int declared = parseDeclarations( declares );
					for ( int i = 0; i < declared; i++ )
					{
						getDeclareStatements( ).add( declares.getStatementSqlNode( i ).getStmt( ) );
					}
					// The block's statements are parsed while its declared variables are still on
					// the symbol table.
					createTriggerNode.getBlcok( ).getStmts( ).doParse( this, ESqlClause.unknown );
					for ( int i = 0; i < createTriggerNode.getBlcok( )
							.getStmts( )
							.size( ); i++ )
					{
						getBodyStatements( ).add( createTriggerNode.getBlcok( )
								.getStmts( )
								.getStatementSqlNode( i )
								.getStmt( ) );
					}
					// Removes exactly the entries pushed by parseDeclarations above.
					for ( int i = 0; i < declared; i++ ) getTopStatement( ).getSymbolTable( ).pop( );
				}
				break;

			// Oracle and any vendor not listed read a statement list; when the node has none, the
			// body stays empty.
			case dbvoracle :
			default :
				if ( createTriggerNode.getStmts( ) != null )   //parse multi body statements
				{
					createTriggerNode.getStmts( ).doParse( this, ESqlClause.unknown );
					for ( int i = 0; i < createTriggerNode.getStmts( )
							.size( ); i++ )
					{
						getBodyStatements( ).add( createTriggerNode.getStmts( )
								.getStatementSqlNode( i )
								.getStmt( ) );
					}
				}
				break;
		}

		// Returns 0 even when no body statement was found.
		return 0;
	}

	public TTriggeringClause getTriggeringClause( )
	{
		return triggeringClause;
	}

	private int fireMode = 0;
	/**
	 * Defaults to after; doParseStatement then overwrites it with the node's timing point.
	 */
	private ETriggerTimingPoint timingPoint = ETriggerTimingPoint.ttpAfter;
	/**
	 * Starts empty and is not set by doParseStatement; only setDmlTypes changes it.
	 */
	private EnumSet<ETriggerDmlType> dmlTypes = EnumSet.noneOf( ETriggerDmlType.class );

	/**
	 * Creates an empty token list on the first call and returns that same list afterwards; it is
	 * separate from dmlTypes.
	 */
	public TSourceTokenList getDmlTpyes( )
	{
		if ( dmlTpyes == null )
		{
			dmlTpyes = new TSourceTokenList( );
		}
		return dmlTpyes;
	}

	private TSourceTokenList dmlTpyes = null;

	public int getFireMode( )
	{
		return fireMode;
	}

	@Override
	public void accept( TParseTreeVisitor v )
	{
		// Only this statement is visited; no child node is passed to the visitor.
		v.preVisit( this );
		v.postVisit( this );
	}

	@Override
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		// Body statements are visited only when there is at least one; the name, table and
		// triggering clause are not visited.
		if (getBodyStatements().size() > 0) {
			getBodyStatements().acceptChildren(v);
		}
		v.postVisit( this );
	}

	public void setOnTable( TTable onTable )
	{
		this.onTable = onTable;
	}

	public void setTriggerName( TObjectName triggerName )
	{
		this.triggerName = triggerName;
	}

	public void setFireMode( int fireMode )
	{
		this.fireMode = fireMode;
	}
}
