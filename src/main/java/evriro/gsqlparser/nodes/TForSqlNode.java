package evriro.gsqlparser.nodes;

/**
 * cursorName is set only through setCursorName. Neither init form touches it.
 */
public class TForSqlNode extends TParseTreeNode {
    private  TObjectName loopName = null;
    private  TObjectName cursorName = null;

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }

    private  TSelectSqlNode selectNode = null;
    private  TStatementListSqlNode stmtListNode = null;

    public void init(Object $arg1, Object $arg2, Object $arg3)
    {
        loopName = (TObjectName)$arg1;

        selectNode = (TSelectSqlNode)$arg2;
        stmtListNode = (TStatementListSqlNode)$arg3;
    }
	 
	 /**
	  * This form has no select, so selectNode stays null.
	  */
	 public void init(Object $arg1, Object $arg2)
	 {
		loopName = (TObjectName)$arg1;
		stmtListNode = (TStatementListSqlNode)$arg2;
	 }

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TObjectName getLoopName()
    {
        return loopName;
    }

    public TSelectSqlNode getSelectNode()
    {
        return selectNode;
    }

    public TStatementListSqlNode getStmtListNode()
    {
        return stmtListNode;
    }

}
