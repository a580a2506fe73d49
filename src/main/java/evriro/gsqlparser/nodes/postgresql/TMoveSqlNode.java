/*
 * Holds a cursor name and a count constant for a move node, each filled by a separate init call
 * that checks the argument's type.
 */
package evriro.gsqlparser.nodes.postgresql;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TMoveSqlNode extends TParseTreeNode {
    private TObjectName cursorName;
    private TConstant moveCount;

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TConstant getMoveCount() {
        return moveCount;
    }

    /**
     * Dispatches on runtime type: a TObjectName fills cursorName, a TConstant fills moveCount, and
     * anything else, null included, changes nothing.
     */
    public void init(Object node){
        if (node instanceof TObjectName){
            this.cursorName = (TObjectName)node;
        }else if (node instanceof TConstant){
            this.moveCount = (TConstant)node;
        }
    }
}
