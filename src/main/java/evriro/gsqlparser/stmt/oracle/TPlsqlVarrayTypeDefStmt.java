/*
 * Describes a PL/SQL VARRAY type definition. init supplies the type name, tagged with object type
 * code 27, and the element data type; the size limit and the NOT NULL flag come through setters.
 * Parsing only runs the inherited step and returns 0. The visitor methods report this node without
 * visiting the name, the element type or the limit.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TPlsqlVarrayTypeDefStmt extends TCustomSqlStatement{
    public TPlsqlVarrayTypeDefStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlVarrayTypeDefStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_varraytypedef;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        return 0;
    }

    private TObjectName typeName = null;

    @Override
    public void init(Object name, Object dataType) {
        this.typeName = (TObjectName)name;
        // A null name throws NullPointerException here, and a data type that is not a TTypeName
        // throws ClassCastException on the next line.
        this.typeName.setObjectType(27);
        this.elementDataType = (TTypeName)dataType;
    }

    private TTypeName elementDataType = null;

    public TTypeName getElementDataType() {
        return elementDataType;
    }

    /**
     * A primitive boolean, so it is never null; getNotNull and isNotNull both read this same
     * field.
     */
    private boolean NotNull = false;
    /**
     * Null until setSizeLimit is called, because init does not set it.
     */
    private TConstant sizeLimit;

    public void setNotNull(boolean notNull) {
        NotNull = notNull;
    }

    public boolean getNotNull() {
        return NotNull;
    }

    public void setSizeLimit(TConstant sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public TObjectName getTypeName() {
        return typeName;
    }

    public boolean isNotNull() {
        return NotNull;
    }

    public TConstant getSizeLimit() {
        return sizeLimit;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
	    v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
	    v.postVisit(this);
    }

    /**
     * Does not tag the object type the way init does.
     */
    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }

    public void setElementDataType(TTypeName elementDataType) {
        this.elementDataType = elementDataType;
    }
}
