/*
 * Holds one list item as an expression with an optional alias, plus an optional N1QL FOR part. In
 * a SET clause, doParse first lets the statement bind the assigned column and then links the
 * expression itself.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.couchbase.TUpdateFor;

/**
 * One item of a select list, a SET list or a RETURNING list: an expression and its alias.
 */
public class TResultColumn extends TNodeWithAliasClause {
    private TExpression expr;
    private TUpdateFor updateFor;

    public void init(Object expr) {
        this.expr = (TExpression) expr;
    }

    public void init(Object expr, Object aliasClause) {
        init(expr);
        setAliasClause((TAliasClause) aliasClause);
    }

    public TExpression getExpr() {
        return expr;
    }

    /** The FOR ... END of an N1QL SET or UNSET item; null when none. */
    public TUpdateFor getUpdateFor() {
        return updateFor;
    }

    public void setUpdateFor(TUpdateFor updateFor) {
        this.updateFor = updateFor;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The FOR part is parsed first, in the same clause. The visitor walk does not go into it.
        if (updateFor != null) updateFor.doParse(psql, plocation);
        // Only in the set clause is the item an assignment, so only then does the statement get
        // the expression as a SET column, before its names are linked.
        if (plocation == ESqlClause.set) psql.linkSetColumn(expr);
        if (expr != null) expr.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        if (getAliasClause() != null) getAliasClause().acceptChildren(v);
        v.postVisit(this);
    }
}
