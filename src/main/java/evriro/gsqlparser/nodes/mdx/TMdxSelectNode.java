/*
 * Holds an MDX SELECT: its axes, the cube name and the optional slicer.
 */
package evriro.gsqlparser.nodes.mdx;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * MDX SELECT axis [, axis ...] FROM cube [WHERE slicer]; the slicer is the WHERE tuple.
 */
public class TMdxSelectNode extends TParseTreeNode {
    private TPTNodeList<TMdxExpNode> axisList;
    private TObjectName cubeName;
    private TMdxExpNode slicer;

    /** slicer may be null. */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object axisList, Object cubeName, Object slicer) {
        // The arguments are stored as given through casts; a null slicer leaves the WHERE part out
        // of visiting.
        this.axisList = (TPTNodeList<TMdxExpNode>) axisList;
        this.cubeName = (TObjectName) cubeName;
        this.slicer = (TMdxExpNode) slicer;
    }

    public TPTNodeList<TMdxExpNode> getAxisList() {
        return axisList;
    }

    public TObjectName getCubeName() {
        return cubeName;
    }

    public TMdxExpNode getSlicer() {
        return slicer;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Visits the axes and then the slicer, in source order, between the pre and post hooks;
        // the cube name is not visited, and a missing list or slicer is skipped.
        v.preVisit(this);
        if (axisList != null) axisList.acceptChildren(v);
        if (slicer != null) slicer.acceptChildren(v);
        v.postVisit(this);
    }
}
