/*
 * Represents a DB2 procedure-call statement. doParseStatement takes the procedure name and
 * argument list from the TStubStmtSqlNode in rootNode after the base parse. Setters let callers
 * replace either value afterwards. Neither value is parsed in this statement's context or passed
 * to visitors, so accept and acceptChildren only pre-visit and post-visit the statement.
 */
package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;

public class TDb2CallStmt extends TCustomDb2Stmt {

  public  TDb2CallStmt(EDbVendor dbvendor)
  {
    super( dbvendor);
    sqlstatementtype = ESqlStatementType.sstdb2callstmt;
  }

  @Override
  void buildsql()
  {}

  @Override
  void clear()
  {}

  @Override
  String getasprettytext()
  {return "";}

  @Override
  void iterate( TVisitorAbs pvisitor)
  {}

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    // Returning -1 leaves procedureName and parameters as they were, which is null unless a setter
    // has run.
    if (rootNode == null) {
      return -1;
    }

    super.doParseStatement(psql);

    TStubStmtSqlNode stubSqlNode = (TStubStmtSqlNode)rootNode;
    // The argument expressions are stored as given, with no doParse, so the columns in them are
    // not linked to tables.
    procedureName = stubSqlNode.getObjectName();
    parameters = stubSqlNode.getExprList();

    return 0;
  }

  /**
   * Null until doParseStatement succeeds or setProcedureName is called.
   */
  private TObjectName procedureName = null;

  public TExpressionList getParameters() {
    return parameters;
  }

  public TObjectName getProcedureName() {
    return procedureName;
  }

  private TExpressionList parameters = null;

  @Override
  public void accept(TParseTreeVisitor v) {
    v.preVisit(this);

    v.postVisit(this);
  }

  public void setProcedureName(TObjectName procedureName) {
    this.procedureName = procedureName;
  }

  public void setParameters(TExpressionList parameters) {
    this.parameters = parameters;
  }

  @Override
  public void acceptChildren(TParseTreeVisitor v) {
    v.preVisit(this);

    v.postVisit(this);
  }
}
