/*
 * Collects the leaf expressions met during an expression walk into one list, in visit order, and
 * skips non-leaf nodes.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;

class TFlattenVisitor implements IExpressionVisitor
{
    private ArrayList flattenedAndOrExprs;

    public TFlattenVisitor()
    {
        flattenedAndOrExprs = new ArrayList();
    }

    public ArrayList getFlattenedAndOrExprs()
    {
        return flattenedAndOrExprs;
    }

    public boolean exprVisit(TParseTreeNode pNode, boolean isLeafNode)
    {
        // Each visited node must be a TExpression, or this cast throws ClassCastException.
        TExpression expr = (TExpression) pNode;

        if (isLeafNode)
        {
            flattenedAndOrExprs.add(expr);
        }
        return true;
    }
}
