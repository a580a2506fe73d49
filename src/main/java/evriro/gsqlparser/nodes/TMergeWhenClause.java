/*
 * Holds one WHEN arm of a MERGE: its kind, an optional extra condition and the action taken. init
 * files the action under update or insert by its class, and THEN DELETE is recorded through
 * setDelete instead. doParse and the visitor walk go through condition, update and insert in that
 * order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN [NOT] MATCHED [BY SOURCE|TARGET] [AND cond] THEN update | insert | DELETE.
 */
public class TMergeWhenClause extends TParseTreeNode {
    /**
     * The int codes held in type and returned by getType.
     */
    public static final int matched = 1;
    public static final int not_matched = 2;
    public static final int not_matched_by_source = 3;

    private int type;
    private TExpression condition;
    private TMergeUpdateClause updateClause;
    private TMergeInsertClause insertClause;
    /**
     * Set only through setDelete; init never changes it.
     */
    private boolean delete;

    /** type is an Integer (matched, not_matched, ...); action a TMergeUpdateClause, TMergeInsertClause or null. */
    public void init(Object type, Object condition, Object action) {
        // Unboxing means a null type throws a NullPointerException.
        this.type = (Integer) type;
        this.condition = (TExpression) condition;
        // At most one of the two branches matches. A null action, or one of any other class,
        // leaves both null, as for a DELETE arm.
        if (action instanceof TMergeUpdateClause) updateClause = (TMergeUpdateClause) action;
        if (action instanceof TMergeInsertClause) insertClause = (TMergeInsertClause) action;
    }

    public int getType() {
        return type;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TMergeUpdateClause getUpdateClause() {
        return updateClause;
    }

    public TMergeInsertClause getInsertClause() {
        return insertClause;
    }

    /** THEN DELETE. */
    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // All three parts get the caller's clause. The update clause then picks its own set and
        // where clauses for its parts.
        if (condition != null) condition.doParse(psql, plocation);
        if (updateClause != null) updateClause.doParse(psql, plocation);
        if (insertClause != null) insertClause.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        if (updateClause != null) updateClause.acceptChildren(v);
        if (insertClause != null) insertClause.acceptChildren(v);
        v.postVisit(this);
    }
}
