/*
 * Typed list of exception handlers: lookup returns null at or past size(), and the package-level
 * add casts each node to a handler.
 */
package evriro.gsqlparser.nodes;

public class TExceptionHandlerList extends TParseTreeNodeList {
    public TExceptionHandlerList() {
    }

    public void addExceptionHandler(TExceptionHandler handler) {
        addElement(handler);
    }

    public TExceptionHandler getExceptionHandler(int position) {
        if (position < size()) {
            return (TExceptionHandler) elementAt(position);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addExceptionHandler((TExceptionHandler) node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Delegates to each handler's acceptChildren, so the visitor reaches their names and
     * statements, not just the handlers.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getExceptionHandler(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
