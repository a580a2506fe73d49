/*
 * Holds a single DAX expression read from a TDummy root, where node1 is the expression, node2 an
 * optional name and node3 an optional variable name. doParseStatement sorts the node2 name into
 * measureName or columnName according to its text, then parses the expression in this statement's
 * context. The names themselves are stored but not parsed. Visitors see only the statement.
 */
package evriro.gsqlparser.stmt.dax;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDaxExprStmt extends TDaxStmt {


  public TDaxExprStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstdaxexpr;
  }

  private TObjectName variableName;
  private TObjectName measureName;
  private TObjectName columnName;
  private TExpression expr;

  public TObjectName getVariableName() {
    return variableName;
  }

  public TObjectName getMeasureName() {
    return measureName;
  }

  public TObjectName getColumnName() {
    return columnName;
  }

  public void setExpr(TExpression expr) {
    this.expr = expr;
  }


  public TExpression getExpr() {
    return expr;
  }

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    if (rootNode == null) {
      return -1;
    }

    super.doParseStatement(psql);


    // node1 : expr
    // node2 : column_name
    // node3 : var_name
    TDummy dummy = (TDummy)rootNode;


    expr = (TExpression)dummy.node1;
    if (dummy.node2 != null) {
      columnName = (TObjectName) dummy.node2;

      // A name whose text equals ':=' (ignoring case) is taken as the measure name, and columnName
      // is cleared.
      if (columnName.toString().equalsIgnoreCase(":=")){
        measureName = columnName;
        columnName = null;
      }

      // Otherwise a name containing '%' also becomes the measure name, so a name 'x%' moves to
      // measureName while 'Total' stays in columnName.
      if (columnName != null && columnName.toString().indexOf("%")>=0){
        measureName = columnName;
        columnName = null;
      }


    }


    // The variable name is only stored; it is not pushed onto the variable stack here.
    if (dummy.node3 != null){
      variableName = (TObjectName) dummy.node3;
    }


    // expr is parsed without a check, so node1 must be present for this call to succeed.
    expr.doParse(this,ESqlClause.unknown);


    return 0;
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
