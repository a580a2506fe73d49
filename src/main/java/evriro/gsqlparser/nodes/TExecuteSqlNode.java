/*
 * Holds the parts of an execute statement node: a module name, either an expression list or a
 * parameter list, an optional return-status name, a prepared expression, an exec type and an
 * execute option. The init overloads fill these fields from untyped parse values, choosing the
 * field by each value's runtime type. Every path that stores a module name tags it with object
 * type 12.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.mssql.TExecuteOption;

/**
 * SQL/PSM statement in some dbs.
 * 
 * the sql server preparedValue:Expression
 * 
 * the sql server return status:  [@return_status = ] ModuleName
 *  
 *  sql server parameters: 
 *  @parameter {= value | @variable [ OUTPUT ] | [ DEFAULT ]}
 * 
 */
public class TExecuteSqlNode extends TParseTreeNode 
{

	private TObjectName moduleName = null;
    private TObjectName returnStatus = null;   
    private TExecParameterList parameters  = null;
    private TExpressionList stringValues = null;
    private int execType = 0;
    private TExecuteOption executeOption;
    
    
    public void setExecuteOption(TExecuteOption executeOption) {
		this.executeOption = executeOption;
	}

	public TExecuteOption getExecuteOption() {
		return executeOption;
	}

	public void setExecType(int execType) {
		this.execType = execType;
	}

	public int getExecType() {
		return execType;
	}

	public TExpressionList getStringValues() {
		return stringValues;
	}

	public TObjectName getModuleName() {
        return moduleName;
    }

    public TExecParameterList getParameters() {
        return parameters;
    }
    
    public TObjectName getReturnStatus() {
		return returnStatus;
	}

    /**
     * When target is a module name, arguments go to stringValues if they are a TExpressionList and
     * are otherwise cast to TExecParameterList. When target is itself a TExpressionList, it
     * becomes stringValues and the other two values are ignored. Any other target leaves every
     * field unchanged.
     */
    public void init(Object target, Object arguments, Object status) {		
		if (target instanceof TObjectName){
			moduleName = (TObjectName)target;
			// 12: stored procedure
			moduleName.setObjectType(12);
			if (arguments != null){
				if (arguments instanceof TExpressionList){
					stringValues = (TExpressionList)arguments;
				}else{
					parameters = (TExecParameterList)arguments;
				}
			}
			
			if ( status != null) {
				returnStatus = (TObjectName)status;
			}
		}else if (target instanceof TExpressionList)
		{
			stringValues = (TExpressionList)target;
		}
    }
    
	public void init(Object target) 
	{
		if (target instanceof TObjectName){
			moduleName = (TObjectName)target;
			moduleName.setObjectType(12);
		}else if ( target instanceof TExpression){
			preparedValue = (TExpression)target;
		}
    }


	private TExpression preparedValue;
	
	public TExpression getPreparedValue() {
		return preparedValue;
	}
	
	/**
	 * init(target) runs first, then parameters is assigned even when parameterList is null.
	 */
	public void init(Object target, Object parameterList) 
	{
        this.init(target);		
        parameters  = (TExecParameterList)parameterList;

    }
}
