/*
 * Holds the ORDER BY of a KEEP clause and whether FIRST was chosen; doParse and acceptChildren
 * just pass through to the ordering.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Oracle KEEP (DENSE_RANK FIRST|LAST ORDER BY ...).
 */
public class TKeepDenseRankClause extends TParseTreeNode {
    private TOrderBy orderBy;
    private boolean first;

    /** first is a Boolean: true for FIRST, false for LAST. */
    public void init(Object orderBy, Object first) {
        this.orderBy = (TOrderBy) orderBy;
        // Only Boolean.TRUE gives FIRST; null, Boolean.FALSE or any other object gives LAST.
        this.first = Boolean.TRUE.equals(first);
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public boolean isFirst() {
        return first;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (orderBy != null) orderBy.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (orderBy != null) orderBy.acceptChildren(v);
        v.postVisit(this);
    }
}
