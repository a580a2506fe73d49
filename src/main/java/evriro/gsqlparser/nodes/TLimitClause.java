/*
 * Holds the row count and optional offset of a LIMIT clause, and resolves both as limit
 * expressions.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * LIMIT row_count [OFFSET offset] / LIMIT offset, row_count; offset is null when absent.
 */
public class TLimitClause extends TParseTreeNode {
    private TExpression rowCount;
    private TExpression offset;

    /**
     * The count comes first in either syntax, so LIMIT 5, 10 is stored as rowCount 10 and offset
     * 5.
     */
    public void init(Object rowCount, Object offset) {
        this.rowCount = (TExpression) rowCount;
        this.offset = (TExpression) offset;
    }

    public TExpression getRowCount() {
        return rowCount;
    }

    public TExpression getOffset() {
        return offset;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Both parts use the limit location whatever plocation is passed.
        if (rowCount != null) rowCount.doParse(psql, ESqlClause.limit);
        if (offset != null) offset.doParse(psql, ESqlClause.limit);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (rowCount != null) rowCount.acceptChildren(v);
        if (offset != null) offset.acceptChildren(v);
        v.postVisit(this);
    }
}
