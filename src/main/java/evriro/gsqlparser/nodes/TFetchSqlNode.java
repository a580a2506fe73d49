package evriro.gsqlparser.nodes;

public class TFetchSqlNode extends TParseTreeNode
{ 

    private  TObjectName cursorName = null;
    
    public TObjectName getCursorName() {
        return cursorName;
    }

    private  TObjectNameList variableNames = null;
    
    public TObjectNameList getVariableNames() {
        return variableNames;
    }

    /**
     * The argument must be a non-null TObjectName. It is always left marked as a cursor.
     */
    public void init(Object $arg1)
    {
        cursorName = (TObjectName)$arg1;
        // 17: cursor
        if ( cursorName.getObjectType() != 17 ) {
            cursorName.setObjectType(17);
        }
    }

    /**
     * The cursor is marked first. With a null second argument, variableNames stays null.
     */
    public void init(Object $arg1, Object $arg2)
    {
        init($arg1);
        if ($arg2 != null){
            variableNames = (TObjectNameList)$arg2;
            // Every fetch target is re-marked as a variable, whatever its earlier type.
            for(int i=0;i<variableNames.size();i++)
            {
                // 10: variable
                variableNames.getObjectName(i).setObjectType(10);
            }
        }
    }

}
