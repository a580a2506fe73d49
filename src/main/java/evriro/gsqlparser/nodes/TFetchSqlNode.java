/*
 * Records a cursor name and optional target variable names for a fetch node, tagging each name
 * with an object type code when it is stored. The two-argument init reuses the one-argument init
 * for the cursor, then tags each variable with 10.
 */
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

    public void init(Object cursorName)
    {
        this.cursorName = (TObjectName)cursorName;
        // 17: cursor
        if ( this.cursorName.getObjectType() != 17 ) {
            this.cursorName.setObjectType(17);
        }
    }

    public void init(Object cursorName, Object variableNames)
    {
        init(cursorName);
        // A null list leaves variableNames null rather than empty.
        if (variableNames != null){
            this.variableNames = (TObjectNameList)variableNames;
            for(int i=0;i<this.variableNames.size();i++)
            {
                // 10: variable
                this.variableNames.getObjectName(i).setObjectType(10);
            }
        }
    }

}
