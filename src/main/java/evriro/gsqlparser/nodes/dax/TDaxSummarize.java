/*
 * A summarize node whose fields and parsing come from TDaxGroupByBase; visiting calls preVisit and
 * postVisit on this node only.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDaxSummarize extends TDaxGroupByBase {

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
