/*
 * Has empty hooks that every acceptChildren calls, preVisit before a node's children and postVisit
 * after them. A parent's preVisit therefore runs before its children's, and its postVisit after
 * theirs.
 */
package evriro.gsqlparser.nodes;

/**
 * Visitor of the parse tree. Override preVisit/postVisit and test the node's class.
 */
public class TParseTreeVisitor {
    public void preVisit(TParseTreeNode node) {
    }

    public void postVisit(TParseTreeNode node) {
    }
}
