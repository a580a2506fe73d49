/*
 * A block statement that adds parameter declarations and a list of declare statements to
 * TBlockSqlStatement. Its constructor tags it as a block with declarations and parameters.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;

public class TStoredProcedureSqlStatement extends TBlockSqlStatement
{
	public TStoredProcedureSqlStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		this.sqlstatementtype
		=
		ESqlStatementType.sst_block_with_declare_and_parameters;
	}

	private TStatementList declareStatements = null;

	/**
	 * @return the declareStatements
	 */
	public TStatementList getDeclareStatements( )
	{
		// Created on first read, so this getter never returns null. Even after
		// setDeclareStatements(null), the next call builds a fresh empty list.
		if ( declareStatements == null )
		{
			declareStatements = new TStatementList( );
		}
		return declareStatements;
	}

	/**
	 * Unlike the declare list, this stays null until a caller sets it.
	 */
	private TParameterDeclarationList parameterDeclarations = null;

	public void setParameterDeclarations(
			TParameterDeclarationList parameterDeclarations
	)
	{
		this.parameterDeclarations = parameterDeclarations;
	}

	public TParameterDeclarationList getParameterDeclarations( )
	{
		return parameterDeclarations;
	}

	/**
	 * Always returns null in this class.
	 */
	public TObjectName getStoredProcedureName( )
	{
		return null;
	}

	public void setDeclareStatements( TStatementList declareStatements )
	{
		this.declareStatements = declareStatements;
	}
}
