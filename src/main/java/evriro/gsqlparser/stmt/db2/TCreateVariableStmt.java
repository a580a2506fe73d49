/*
 * Represents a DB2 create-variable statement whose TDummy root holds the variable name in node1
 * and its data type in node2. doParseStatement runs the base parse and then stores those two nodes
 * for the getters. Neither node is parsed or linked any further. The package-private overrides do
 * nothing, getasprettytext returns an empty string, and visitors see only the statement.
 */
package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TCreateVariableStmt extends TCustomDb2Stmt {

  private TObjectName variableName;
  private TTypeName variableDatatype;

  public TCreateVariableStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstdb2createvariable;
  }

  public TObjectName getVariableName() {
    return variableName;
  }

  public TTypeName getVariableDatatype() {
    return variableDatatype;
  }

  @Override
  void buildsql() {
  }

  @Override
  void clear() {
  }

  @Override
  String getasprettytext() {
    return "";
  }

  @Override
  void iterate(TVisitorAbs pvisitor) {
  }

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    if (rootNode == null) {
      return -1;
    }

    super.doParseStatement(psql);

    // node1 : variable name, node2 : data type
    TDummy dummy = (TDummy)rootNode;

    // Both fields stay null if doParseStatement returns -1 or is never called.
    variableName = (TObjectName) dummy.node1;
    variableDatatype = (TTypeName) dummy.node2;

    return 0;
  }

  @Override
  public void accept(TParseTreeVisitor v) {
    // The variable name and data type are not passed to the visitor.
    v.preVisit(this);

    v.postVisit(this);
  }

  @Override
  public void acceptChildren(TParseTreeVisitor v) {
    v.preVisit(this);

    v.postVisit(this);
  }
}
