/*
 * Callback for a node-by-node walk over an expression tree.
 */
package evriro.gsqlparser.nodes;

/**
 * Visitor of an expression tree; returning false stops the walk.
 */
public interface IExpressionVisitor {
    boolean exprVisit(TParseTreeNode pNode, boolean isLeafNode);
}
