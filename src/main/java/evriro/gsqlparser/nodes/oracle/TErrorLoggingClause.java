/*
 * Holds an Oracle LOG ERRORS clause: the target table, the tag expression, the reject limit and
 * the UNLIMITED flag.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * LOG ERRORS [INTO [schema.]table] [(simple_expression)] [REJECT LIMIT {integer | UNLIMITED}].
 * rejectLimit is null for UNLIMITED or when absent; unlimited tells them apart.
 */
public class TErrorLoggingClause extends TParseTreeNode {
    private TObjectName tableName;
    private TExpression tag;
    private TExpression rejectLimit;
    private boolean unlimited;

    /** All parts may be null. */
    @Override
    public void init(Object tableName, Object tag, Object rejectLimit) {
        // init never touches unlimited; that flag is set separately through setUnlimited, so
        // REJECT LIMIT UNLIMITED reads as rejectLimit null with unlimited true.
        this.tableName = (TObjectName) tableName;
        this.tag = (TExpression) tag;
        this.rejectLimit = (TExpression) rejectLimit;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TExpression getTag() {
        return tag;
    }

    public TExpression getRejectLimit() {
        return rejectLimit;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Children are visited in clause order, first the table, then the tag, then the limit,
        // each skipped when absent, between the pre and post hooks.
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        if (tag != null) tag.acceptChildren(v);
        if (rejectLimit != null) rejectLimit.acceptChildren(v);
        v.postVisit(this);
    }
}
