/*
 * Every node keeps the first and last source token it covers, the parser that built it, and an int
 * node type. Grammar rules fill a node through the init overloads. doParse then links names to the
 * statement's tables, and accept or acceptChildren drives a TParseTreeVisitor. All of these are
 * no-ops here for subclasses to override. toString rebuilds the node's source text from its two
 * tokens.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;

/**
 * Base of every parse-tree node and statement: the first and last token it covers, the parser
 * it came from, and the visitor walk.
 */
public class TParseTreeNode {
    private TSourceToken startToken;
    private TSourceToken endToken;
    private TGSqlParser gsqlparser;
    private int nodeType;

    public TSourceToken getStartToken() {
        return startToken;
    }

    public void setStartToken(TSourceToken startToken) {
        this.startToken = startToken;
    }

    public TSourceToken getEndToken() {
        return endToken;
    }

    public void setEndToken(TSourceToken endToken) {
        this.endToken = endToken;
    }

    /** Sets the start and end tokens from the nodes (or tokens) that open and close this one. */
    public void setStartToken(TParseTreeNode node) {
        // A null node leaves the current token unchanged rather than clearing it.
        if (node != null) startToken = node.getStartToken();
    }

    public void setEndToken(TParseTreeNode node) {
        if (node != null) endToken = node.getEndToken();
    }

    public TGSqlParser getGsqlparser() {
        return gsqlparser;
    }

    public void setGsqlparser(TGSqlParser gsqlparser) {
        this.gsqlparser = gsqlparser;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /** Grammar rules hand a node its parts through init; each node class reads its own. */
    public void init(Object arg1) {
    }

    public void init(Object arg1, Object arg2) {
    }

    public void init(Object arg1, Object arg2, Object arg3) {
    }

    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
    }

    /** Ties the node's names to the statement's tables; nodes with names override it. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /** The source text from the start token to the end token, comments and spaces included. */
    public String toString() {
        TSourceToken startToken = getStartToken(), endToken = getEndToken();
        // A node with no start token has no text and gives null.
        if (startToken == null) return null;
        // With no end token, or with tokens not in one shared container, only the start token's
        // text is returned.
        if (endToken == null || startToken.container == null || endToken.container != startToken.container) {
            return startToken.toString();
        }
        StringBuilder sb = new StringBuilder();
        // Copies every token between the two list positions, inclusive. For positions 4 and 7 that
        // is four tokens, including whitespace and comment tokens.
        for (int i = startToken.posinlist; i <= endToken.posinlist; i++) {
            sb.append(startToken.container.get(i).toString());
        }
        return sb.toString();
    }
}
