/*
 * Models a PL/SQL record type definition: init receives the type name and the list of field
 * declarations, and tags the name with object type code 27 as it is stored. Parsing only runs the
 * inherited step. acceptChildren hands the visitor to the field declaration list between preVisit
 * and postVisit, while accept does not descend.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlRecordTypeDefStmt extends TCustomSqlStatement{

    public TPlsqlRecordTypeDefStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlRecordTypeDefStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_recordtypedef;
    }

    void buildsql() {

    }

    public TObjectName getTypeName() {
        return typeName;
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

    public TParameterDeclarationList getFieldDeclarations() {
        return fieldDeclarations;
    }

    private  TParameterDeclarationList fieldDeclarations = null;

    @Override
    public void init(Object name, Object declarations) {
        this.typeName = (TObjectName)name;
        // setObjectType is called on the cast name immediately, so a null name fails here with
        // NullPointerException.
        this.typeName.setObjectType(27);
        this.fieldDeclarations = (TParameterDeclarationList)declarations;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
	    v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // fieldDeclarations must already be set by init or setFieldDeclarations; a null list
        // throws NullPointerException here.
        this.fieldDeclarations.acceptChildren(v);
	    v.postVisit(this);
    }

    /**
     * Replaces the name without the object type tagging that init applies.
     */
    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }

    public void setFieldDeclarations(TParameterDeclarationList fieldDeclarations) {
        this.fieldDeclarations = fieldDeclarations;
    }
}
