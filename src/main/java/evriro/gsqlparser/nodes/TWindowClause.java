/*
 * Holds two separate lists of window nodes. init and setWindowDefs fill the TWindowDef list, while
 * the TWindowDefinition list is set only through its own setter. accept and acceptChildren each
 * call preVisit and then postVisit on this node alone.
 */
package evriro.gsqlparser.nodes;

public class TWindowClause extends TParseTreeNode {
    private TPTNodeList<TWindowDefinition> windowDefinitions;
    private TPTNodeList<TWindowDef> windowDefs;

    public TPTNodeList<TWindowDef> getWindowDefs() {
        return windowDefs;
    }

    public void setWindowDefs(TPTNodeList<TWindowDef> windowDefs) {
        this.windowDefs = windowDefs;
    }

    public TPTNodeList<TWindowDefinition> getWindowDefinitions() {
        return windowDefinitions;
    }

    /**
     * The element type of this cast is not checked, so a list holding other node types fails only
     * later, when an element is read as a TWindowDef.
     */
    public void init( Object windowDefList){
        windowDefs = (TPTNodeList<TWindowDef>) windowDefList;
    }

    public void setWindowDefinitions(TPTNodeList<TWindowDefinition> windowDefinitions) {
        this.windowDefinitions = windowDefinitions;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
