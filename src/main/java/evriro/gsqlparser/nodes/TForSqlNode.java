/*
 * Holds the parts of a FOR loop node: a loop name, a cursor name, a select node and a statement
 * list node. The three-argument init sets the loop name, the select node and the statements. The
 * two-argument init leaves selectNode as it was. cursorName is set only through its setter.
 */
package evriro.gsqlparser.nodes;

public class TForSqlNode extends TParseTreeNode {
    private  TObjectName loopName = null;
    private  TObjectName cursorName = null;

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }

    private  TSelectSqlNode selectNode = null;
    private  TStatementListSqlNode stmtListNode = null;

    public void init(Object loopName, Object selectNode, Object stmtListNode)
    {
        this.loopName = (TObjectName)loopName;

        this.selectNode = (TSelectSqlNode)selectNode;
        this.stmtListNode = (TStatementListSqlNode)stmtListNode;
    }
	 
	 /**
	  * selectNode is not touched here, so it stays null unless it was set earlier.
	  */
	 public void init(Object loopName, Object stmtListNode)
	 {
		this.loopName = (TObjectName)loopName;
		this.stmtListNode = (TStatementListSqlNode)stmtListNode;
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
