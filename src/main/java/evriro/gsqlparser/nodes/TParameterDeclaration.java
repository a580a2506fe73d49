/*
 * Holds one parameter declaration: its name, type, mode code and default value. Only the default
 * value is linked in doParse, while all three nodes are walked by the visitor.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A routine, cursor or record parameter: [mode] name datatype [DEFAULT expr].
 */
public class TParameterDeclaration extends TParseTreeNode {
    private TObjectName parameterName;
    private TTypeName dataType;
    /**
     * Stays 0 unless setMode is called; init does not set it.
     */
    private int mode = 0; // 0 not given, 1 IN, 2 OUT, 3 IN OUT
    /**
     * Set only through setDefaultValue; null means no DEFAULT.
     */
    private TExpression defaultValue;

    /** parameterName may be null (an argument given by type only); dataType may be null. */
    public void init(Object parameterName, Object dataType) {
        this.parameterName = (TObjectName) parameterName;
        this.dataType = (TTypeName) dataType;
    }

    public TObjectName getParameterName() {
        return parameterName;
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(TExpression defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The name and type are not linked to tables. Only a default expression is parsed, in the
        // caller's clause.
        if (defaultValue != null) defaultValue.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (parameterName != null) parameterName.acceptChildren(v);
        if (dataType != null) dataType.acceptChildren(v);
        if (defaultValue != null) defaultValue.acceptChildren(v);
        v.postVisit(this);
    }
}
