/*
 * Base for nodes that can carry an alias clause, which subclasses set and read.
 */
package evriro.gsqlparser.nodes;

/**
 * A node that may carry an alias.
 */
public class TNodeWithAliasClause extends TParseTreeNode {
    /**
     * Null until setAliasClause is called.
     */
    private TAliasClause aliasClause;

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }
}
