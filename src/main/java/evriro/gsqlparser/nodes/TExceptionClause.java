/*
 * Wraps the exception handler list of a PL block. doParse and acceptChildren both forward to that
 * list, so it must be set through init or setHandlers first.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TExceptionClause extends TParseTreeNode {

    private TExceptionHandlerList Handlers = null;

    public void init(Object value) {
        Handlers = (TExceptionHandlerList) value;
    }

    public TExceptionHandlerList getHandlers() {
        return Handlers;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        Handlers.doParse(psql, plocation);
    }

    /**
     * Visits this node alone; acceptChildren is the call that walks the handlers.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        Handlers.acceptChildren(v);
        v.postVisit(this);
    }

    public void setHandlers(TExceptionHandlerList handlers) {
        Handlers = handlers;
    }
}
