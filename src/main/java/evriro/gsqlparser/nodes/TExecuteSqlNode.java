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
     * The type of the first argument picks the form. A TObjectName is a module call, which may
     * have arguments and a return status. A TExpressionList is a string-execute form, and then the
     * second and third arguments are ignored.
     */
    public void init(Object $arg1, Object $arg2, Object $arg3) {		
		if ($arg1 instanceof TObjectName){
			moduleName = (TObjectName)$arg1;
			// 12: stored procedure
			moduleName.setObjectType(12);
			if ($arg2 != null){
				// Any non-null second argument that is not a TExpressionList is cast to
				// TExecParameterList, so any other type throws ClassCastException.
				if ($arg2 instanceof TExpressionList){
					stringValues = (TExpressionList)$arg2;
				}else{
					parameters = (TExecParameterList)$arg2;
				}
			}
			
			if ( $arg3 != null) {
				returnStatus = (TObjectName)$arg3;
			}
		}else if ($arg1 instanceof TExpressionList)
		{
			stringValues = (TExpressionList)$arg1;
		}
    }
    
	/**
	 * Any argument that is neither a TObjectName nor a TExpression is ignored, and the node is
	 * left unchanged.
	 */
	public void init(Object $arg1) 
	{
		if ($arg1 instanceof TObjectName){
			moduleName = (TObjectName)$arg1;
			moduleName.setObjectType(12);
		}else if ( $arg1 instanceof TExpression){
			preparedValue = (TExpression)$arg1;
		}
    }


	private TExpression preparedValue;
	
	public TExpression getPreparedValue() {
		return preparedValue;
	}
	
	/**
	 * Parameters are assigned whatever the first argument was, so a null second argument clears
	 * them.
	 */
	public void init(Object $arg1, Object $arg2) 
	{
        this.init($arg1);		
        parameters  = (TExecParameterList)$arg2;

    }
}
