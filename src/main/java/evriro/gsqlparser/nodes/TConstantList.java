/*
 * Ordered list of constant nodes, with typed add and get methods and a visitor walk that passes
 * each constant to the visitor in index order.
 */
package evriro.gsqlparser.nodes;

public class TConstantList extends TParseTreeNodeList {

    public void addConstant(TConstant constant) {
        addElement(constant);
    }

    public TConstant getConstant(int i) {
        // Any index at or past size() yields null instead of an element.
        if (i < size()) {
            return (TConstant) elementAt(i);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object obj) { addConstant((TConstant)obj);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            getConstant(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
