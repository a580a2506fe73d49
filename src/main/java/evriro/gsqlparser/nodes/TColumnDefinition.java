/*
 * Holds a declared column's name node, its data type and an optional default expression. doParse
 * resolves only the default, while acceptChildren visits name, type and default in that order,
 * skipping nulls.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A column (or type attribute) declared with its name and data type, and an optional default.
 */
public class TColumnDefinition extends TParseTreeNode {
    private TObjectName columnName;
    private TTypeName datatype;
    /**
     * Set only through setDefaultExpression; null means there is no default, and doParse then does
     * nothing.
     */
    private TExpression defaultExpression;

    /** datatype may be null (a column of SQLite or of a view). */
    public void init(Object columnName, Object datatype) {
        this.columnName = (TObjectName) columnName;
        // A null type stays null and is not replaced by any placeholder, so readers must check for
        // it.
        this.datatype = (TTypeName) datatype;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TTypeName getDatatype() {
        return datatype;
    }

    public TExpression getDefaultExpression() {
        return defaultExpression;
    }

    public void setDefaultExpression(TExpression defaultExpression) {
        this.defaultExpression = defaultExpression;
    }

    /** The column is being declared, so only the default expression is resolved. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (defaultExpression != null) {
            defaultExpression.doParse(psql, plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnName != null) columnName.acceptChildren(v);
        if (datatype != null) datatype.acceptChildren(v);
        if (defaultExpression != null) defaultExpression.acceptChildren(v);
        v.postVisit(this);
    }
}
