/*
 * Holds a view's restriction kind as an int code and an optional constraint name. It inherits the
 * base doParse, so only the visitor walk reaches the name.
 */
package evriro.gsqlparser.nodes;

/**
 * WITH READ ONLY (type 1) or WITH CHECK OPTION (type 2) of a view, with an optional CONSTRAINT name.
 */
public class TRestrictionClause extends TParseTreeNode {
    private int restrictionType;
    private TObjectName constraintName;

    /** restrictionType is an Integer; constraintName may be null. */
    public void init(Object restrictionType, Object constraintName) {
        // Unboxing means a null restriction type throws a NullPointerException.
        this.restrictionType = (Integer) restrictionType;
        this.constraintName = (TObjectName) constraintName;
    }

    public int getRestrictionType() {
        return restrictionType;
    }

    public TObjectName getConstraintName() {
        return constraintName;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (constraintName != null) constraintName.acceptChildren(v);
        v.postVisit(this);
    }
}
