/*
 * Holds one variable or measure definition: a name and the expression bound to it. The parser
 * calls init with the introducing keyword token, and that keyword decides which of the two name
 * fields is filled; doParse then resolves the bound expression inside the enclosing statement.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDaxVar extends TParseTreeNode
{
	/**
	 * Set only when the keyword is var; otherwise measureName receives the name instead.
	 */
	private TObjectName variableName =null;
	private TExpression valueExpr;
	private TObjectName measureName = null;



	public void setMeasureName(TObjectName measureName){
		this.measureName = measureName;
	}

	public TObjectName getMeasureName(){
		return measureName;
	}
	public TObjectName getVariableName()
	{
		return variableName;
	}

	public TExpression getValueExpr()
	{
		return valueExpr;
	}

	public void setVariableName(TObjectName variableName){
		this.variableName = variableName;
	}

	public void setValueExpr(TExpression valueExpr){
		this.valueExpr = valueExpr;
	}

	/**
	 * The check ignores case, so VAR or Var also fill variableName, and any other keyword text
	 * fills measureName. The other name field keeps its earlier value, null on a fresh node.
	 */
	public void init( Object token, Object name, Object expr){
		if (((TSourceToken)token).toString().equalsIgnoreCase("var"))
			variableName = (TObjectName)name;
		else
			measureName = (TObjectName)name;

		valueExpr = (TExpression)expr;
	}

	public void doParse( TCustomSqlStatement psql, ESqlClause plocation )
	{
		// valueExpr must already be set by init or setValueExpr, or this throws
		// NullPointerException.
		valueExpr.doParse( psql, plocation );
	}

	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	public void acceptChildren(  TParseTreeVisitor v  ){
		v.preVisit( this );
		v.postVisit( this );
	}
}
