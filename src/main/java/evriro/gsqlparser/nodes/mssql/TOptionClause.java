/*
 * Holds the hint list of an SQL Server OPTION clause and lets visitors walk it.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * OPTION ( query_hint [, ...] ) of SQL Server DML; each hint is a node spanning its tokens.
 */
public class TOptionClause extends TParseTreeNode {
    private TParseTreeNodeList queryHints;

    @Override
    public void init(Object queryHints) {
        this.queryHints = (TParseTreeNodeList) queryHints;
    }

    public TParseTreeNodeList getQueryHints() {
        return queryHints;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // The visitor sees this node before and after its hints; with a null list only the two
        // hooks run.
        v.preVisit(this);
        if (queryHints != null) queryHints.acceptChildren(v);
        v.postVisit(this);
    }
}
