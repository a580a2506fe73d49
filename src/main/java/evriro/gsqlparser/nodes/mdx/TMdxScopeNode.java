/*
 * Holds a SCOPE block: its scope items and the statements inside it.
 */
package evriro.gsqlparser.nodes.mdx;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeNodeList;

/**
 * SCOPE (scope_item, ...) statements END SCOPE. The statement list holds TMdxExpNode,
 * TMdxSelectNode and nested TMdxScopeNode elements.
 */
public class TMdxScopeNode extends TParseTreeNode {
    /**
     * Starts as an empty list, and init replaces it only with a non-null argument, so getExprList
     * never returns null.
     */
    private TPTNodeList<TMdxExpNode> exprList = new TPTNodeList<TMdxExpNode>();
    private TParseTreeNodeList statementList;

    /** statementList may be null for an empty scope. */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object exprList, Object statementList) {
        if (exprList != null) this.exprList = (TPTNodeList<TMdxExpNode>) exprList;
        // Unlike exprList, the statement list is stored as given, so callers must check it for
        // null.
        this.statementList = (TParseTreeNodeList) statementList;
    }

    public TPTNodeList<TMdxExpNode> getExprList() {
        return exprList;
    }

    public TParseTreeNodeList getStatementList() {
        return statementList;
    }
}
