/*
 * Holds an Oracle object type declaration: a type name set through init or setTypeName, an
 * attribute list, and an integer kind that defaults to 8. doParseStatement only runs the
 * superclass parse and always returns 0. Both visitor methods call preVisit then postVisit without
 * visiting any parts.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeAttributeList;

public class TPlsqlCreateType extends TCustomSqlStatement {

  public void setKind(int kind) {
    this.kind = kind;
  }

  private int kind = 8;

  public int getKind() {
    return kind;
  }

  public TTypeAttributeList getAttributes() {
    return attributes;
  }

  public void setAttributes(TTypeAttributeList attributes) {
     this.attributes = attributes;
  }

  private TTypeAttributeList attributes = null;

  public TPlsqlCreateType() {
    this(EDbVendor.dbvoracle);
  }

  public TPlsqlCreateType(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstplsql_createtype;
  }

  public TObjectName getTypeName() {
    return typeName;
  }

  private TObjectName typeName = null;

  // For object
  public void init(Object name) {
    // The argument must be a non-null TObjectName; it is tagged with object type 27 before use.
    typeName = (TObjectName)name;
    typeName.setObjectType(27);
  }


  public int doParseStatement(TCustomSqlStatement psql){
    super.doParseStatement(psql);
    return 0;
  }

  public void accept(TParseTreeVisitor v) {
    v.preVisit(this);
    v.postVisit(this);
  }

  public void acceptChildren(TParseTreeVisitor v){
    v.preVisit(this);
    v.postVisit(this);
  }

    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }
}
