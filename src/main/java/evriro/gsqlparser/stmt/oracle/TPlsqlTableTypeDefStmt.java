/*
 * Describes a PL/SQL table-style collection type definition. init fixes the type name, tagging it
 * with object type code 27, and the element data type; the NOT NULL flag and the INDEX BY key type
 * are filled afterwards through setters. None of these parts are visited, because accept and
 * acceptChildren both report only this node.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TPlsqlTableTypeDefStmt extends TCustomSqlStatement {

    public TPlsqlTableTypeDefStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlTableTypeDefStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_tabletypedef;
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

    private  TObjectName typeName = null;
    private TTypeName elementDataType = null;

    /**
     * A Boolean wrapper that starts as false, so setNotNull(null) makes getNotNull return null
     * rather than false.
     */
    private Boolean notNull = false; //nested table那个特性

    /**
     * Stays null unless setIndexByDataType is called; init does not set it.
     */
    private TTypeName indexByDataType = null; //index by那个定义

    public TTypeName getIndexByDataType() {
        return indexByDataType;
    }

    public Boolean getNotNull() {
        return notNull;
    }

    public void setIndexByDataType(TTypeName indexByDataType) {
        this.indexByDataType = indexByDataType;
    }

    public void setNotNull(Boolean notNull) {
        this.notNull = notNull;
    }

    public TTypeName getElementDataType() {
        return elementDataType;
    }

    public TObjectName getTypeName() {
        return typeName;
    }

    @Override
    public void init(Object name, Object dataType) {
        this.typeName = (TObjectName)name;
        // A null name throws NullPointerException at this call, and a non-TTypeName data type
        // throws ClassCastException on the next line.
        this.typeName.setObjectType(27);
        this.elementDataType = (TTypeName)dataType;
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
     * Unlike init, this setter does not tag the name's object type.
     */
    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }

    public void setElementDataType(TTypeName elementDataType) {
        this.elementDataType = elementDataType;
    }
}
