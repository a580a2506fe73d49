/*
 * Wraps the three forms of Oracle CREATE TYPE. doParseStatement checks the class of the root node
 * and keeps it as the object, VARRAY or nested-table statement. It records a matching kind and
 * EOracleCreateType, then parses that inner statement with this wrapper as parent. Only the field
 * for the matched form is set and the other two stay as they were; visitors see only this wrapper.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EOracleCreateType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlCreateType_Placeholder extends TCustomSqlStatement {


  public void setCreatedType(EOracleCreateType createdType) {
    this.createdType = createdType;
  }

  public EOracleCreateType getCreatedType() {
    return createdType;
  }

  /**
   * Defaults to octObject, and keeps that value when the root node matches none of the three
   * forms.
   */
  private EOracleCreateType createdType = EOracleCreateType.octObject;


  public void setKind(int kind) {
    this.kind = kind;
  }

  public int getKind() {
    return kind;
  }

  private int kind = 8;

  private TPlsqlCreateType objectStatement = null;
  private TPlsqlVarrayTypeDefStmt varrayStatement;
  private TPlsqlTableTypeDefStmt nestedTableStatement;

  public TPlsqlCreateType getObjectStatement() {
    return objectStatement;
  }

  public TPlsqlVarrayTypeDefStmt getVarrayStatement() {
    return varrayStatement;
  }

  public TPlsqlTableTypeDefStmt getNestedTableStatement() {
    return nestedTableStatement;
  }

  public TPlsqlCreateType_Placeholder(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstplsql_createtype_placeholder;
  }

  public int doParseStatement(TCustomSqlStatement psql){
    if (rootNode == null) return -1;
    super.doParseStatement(psql);
    // The kind comes from the object statement itself: kind 5 marks it octIncomplete, and any
    // other value leaves octObject, so the default 8 gives octObject.
    if (rootNode instanceof TPlsqlCreateType){
      objectStatement = (TPlsqlCreateType)rootNode;
      kind = objectStatement.getKind();
      createdType = EOracleCreateType.octObject;
      if (kind == 5) createdType = EOracleCreateType.octIncomplete;
      objectStatement.doParseStatement(this);
    }else if (rootNode instanceof TPlsqlVarrayTypeDefStmt){
      // The VARRAY and nested-table forms get fixed kinds 6 and 7 rather than a kind read from the
      // node.
      kind = 6;
      createdType = EOracleCreateType.octVarray;
      varrayStatement = (TPlsqlVarrayTypeDefStmt) rootNode;
      varrayStatement.doParseStatement(this);
    }else if (rootNode instanceof TPlsqlTableTypeDefStmt){
      kind = 7;
      createdType = EOracleCreateType.octNestedTable;
      nestedTableStatement = (TPlsqlTableTypeDefStmt) rootNode;
      nestedTableStatement.doParseStatement(this);
    }
    // Returns 0 whatever the superclass parse returned, once a root node exists.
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

  public void setObjectStatement(TPlsqlCreateType objectStatement) {
    this.objectStatement = objectStatement;
  }

  public void setVarrayStatement(TPlsqlVarrayTypeDefStmt varrayStatement) {
    this.varrayStatement = varrayStatement;
  }

  public void setNestedTableStatement(TPlsqlTableTypeDefStmt nestedTableStatement) {
    this.nestedTableStatement = nestedTableStatement;
  }
}
