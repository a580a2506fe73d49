/*
 * Binds a window name to a TWindowSpecification. init casts its two arguments in that order, so
 * swapping them throws a ClassCastException unless both are null. The setters can replace either
 * part later. Both visitor methods visit only this node.
 */
package evriro.gsqlparser.nodes;

public class TWindowDefinition extends TParseTreeNode {
    private TObjectName windowName;
    private TWindowSpecification windowSpecification;

    public TObjectName getWindowName() {
        return windowName;
    }

    public TWindowSpecification getWindowSpecification() {
        return windowSpecification;
    }

    public void init(Object windowNameNode, Object windowSpec ){
        windowName = (TObjectName) windowNameNode;
        windowSpecification = (TWindowSpecification) windowSpec;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
    public void setWindowName(TObjectName windowName) {
        this.windowName = windowName;
    }

    public void setWindowSpecification(TWindowSpecification windowSpecification) {
        this.windowSpecification = windowSpecification;
    }
}
