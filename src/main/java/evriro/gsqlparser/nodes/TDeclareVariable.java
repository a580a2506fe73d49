/*
 * Parse tree node for one declared variable, holding its name, an optional type, a default
 * expression and table element definitions. The two-argument init sets the name and then
 * classifies the declaration from the type it is given. Only a non-cursor type is kept as the
 * datatype. doParse sends only the default value on to parsing. Both visitor entry points visit
 * just this node and never descend into the name, type or default.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TDeclareVariable extends TParseTreeNode {
    private TObjectName variableName = null;
    // 1: variable, 2: cursor, 3: no type given
    private int variableType = 1;
    private TTypeName datatype = null;
    private TExpression defaultValue = null;
    private TTableElementList tableTypeDefinitions = null;

    public void setTableTypeDefinitions(TTableElementList tableTypeDefinitions) {
	this.tableTypeDefinitions = tableTypeDefinitions;
    }

    public void setVariableType(int variableType) {
	this.variableType = variableType;
    }

    public TTableElementList getTableTypeDefinitions() {
	return tableTypeDefinitions;
    }

    public void setDefaultValue(TExpression defaultValue) {
	this.defaultValue = defaultValue;
    }

    public TTypeName getDatatype() {
	return datatype;
    }

    public TExpression getDefaultValue() {
	return defaultValue;
    }

    public TObjectName getVariableName() {
	return variableName;
    }

    public int getVariableType() {
	return variableType;
    }

    public void init(Object name) {
	variableName = (TObjectName) name;
    }

    public void setDatatype(TTypeName datatype) {
	this.datatype = datatype;
    }

    /**
     * @Description - For example:
     *              DECLARE
     *              str6 VARCHAR2(10) := 'abc';
     *              --Object
     *              myObj T();
     *              --Nested table
     *              myTb TT();
     *              --Nested table workaround
     *              --  myNestedTb TableOfIntegers := TableOfIntegers();
     *              --Varrays
     *              myVX VX();
     *              cur cursor;
     */
    public void init(Object name, Object type) {
        // The name is stored first, so it is set even when the type is missing.
        init(name);
        if (type != null) {
            TTypeName typeName = (TTypeName) type;
            // The whole type text is compared ignoring case, so CURSOR or Cursor also mark a
            // cursor; in that case datatype keeps whatever value it already had.
            if (typeName.toString().equalsIgnoreCase("cursor")) {
                variableType = 2;
            } else {
                variableType = 1;
                datatype = (TTypeName) type;
            }
        } else {
            // A missing type gives code 3 and leaves datatype untouched, null unless a setter
            // filled it.
            variableType = 3;
        }
    }

    /**
     * With no default value nothing is parsed here, and the name and datatype are never passed to
     * parsing by this method.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (getDefaultValue() != null)
            getDefaultValue().doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setVariableName(TObjectName variableName) {
        this.variableName = variableName;
    }
    
}
