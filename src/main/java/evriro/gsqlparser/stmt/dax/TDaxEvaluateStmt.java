/*
 * Represents a DAX evaluate query built from a TDummy root. Its node1 is the table expression,
 * node2 is an optional ORDER BY and node3 is an optional list of TDaxVar definitions.
 * doParseStatement parses the definitions first and pushes each variable name onto the variable
 * stack. The table expression and ORDER BY, parsed afterwards, therefore treat those names as
 * variables. Setters let the parser record the table expression, the ordering and the
 * startWithDefine flag, and the visitor methods visit only the statement itself.
 */
package evriro.gsqlparser.stmt.dax;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.dax.TDaxVar;

public class TDaxEvaluateStmt extends TDaxStmt {

  private TExpression tableExpr;
  /**
   * Null when the root has no node3; only doParseStatement sets it.
   */
  private TPTNodeList<TDaxVar> measureList;

  public TPTNodeList<TDaxVar> getMeasureList() {
    return measureList;
  }

  public void setTableExpr(TExpression tableExpr) {
    this.tableExpr = tableExpr;
  }

  private TOrderBy orderBy;

  public void setOrderBy(TOrderBy orderBy) {
    this.orderBy = orderBy;
  }

  public TOrderBy getOrderBy() {
    return orderBy;
  }

  public TExpression getTableExpr() {
    return tableExpr;
  }

  public TDaxEvaluateStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstdaxevaluate;
  }

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    if (rootNode == null) {
      return -1;
    }

    super.doParseStatement(psql);

    // node1 : TExpression
    // node2 : TOrderBy
    // node3 : TPTNodeList<TDaxVar>

    TDummy dummy = (TDummy) rootNode;
    if (dummy.node3 != null) {
      measureList = (TPTNodeList<TDaxVar>) dummy.node3;

      // Each definition is parsed before its own name is pushed, so it can use the names of
      // earlier definitions but not its own.
      for (int i = 0; i < measureList.size(); i++) {
        TDaxVar daxVar = measureList.getElement(i);
        daxVar.doParse(this, ESqlClause.unknown);
        // a VAR defined here is a variable, not a table, in the definitions after it and the query
        if (daxVar.getVariableName() != null) getVariableStack().push(daxVar.getVariableName());
      }

    }

    // node1 is required, because tableExpr is parsed below without a check, unlike orderBy.
    tableExpr = (TExpression) dummy.node1;
    orderBy = (TOrderBy) dummy.node2;

    // This runs after all definition names are pushed, so a reference to one of them is resolved
    // as a variable rather than as a table.
    tableExpr.doParse(this, ESqlClause.unknown);
    if (orderBy != null) {
      orderBy.doParse(this, ESqlClause.unknown);
    }

    return 0;
  }

  /**
   * Recorded only through the setter; doParseStatement never reads it.
   */
  private boolean startWithDefine = false;

  public void setStartWithDefine(boolean startWithDefine) {
    this.startWithDefine = startWithDefine;
  }

  public boolean isStartWithDefine() {
    return startWithDefine;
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
}
