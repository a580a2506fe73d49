/*
 * Typed list of exec parameters: lookup returns null at or past size(), and the package-level add
 * casts each node.
 */
package evriro.gsqlparser.nodes;

public class TExecParameterList extends TParseTreeNodeList {

    public TExecParameterList() {
    }

    public void addExecParameter(TExecParameter p) {
        addElement(p);
    }

    public TExecParameter getExecParameter(int position) {
        if (position < size()) {
            return (TExecParameter) elementAt(position);
        }
        return null;
    }

    void addParseTreeNode(Object node) {
        addExecParameter((TExecParameter) node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits this list, then lets each parameter run its own acceptChildren before postVisit.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getExecParameter(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
