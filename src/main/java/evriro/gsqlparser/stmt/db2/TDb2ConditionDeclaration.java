/*
 * Represents a DB2 condition declaration and keeps only the condition name, read from the
 * TDeclareSqlNode in rootNode. A setter can replace that name. Visitors see only the statement.
 */
package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDeclareSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDb2ConditionDeclaration extends TCustomDb2Stmt {

  public  TDb2ConditionDeclaration(EDbVendor dbvendor)
  {
    super( dbvendor);
    sqlstatementtype = ESqlStatementType.sstdb2conditiondeclaration;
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
    if (rootNode == null) {
      return -1;
    }

    // The cast comes before the base parse, so a root of another node type throws
    // ClassCastException before super.doParseStatement runs.
    TDeclareSqlNode declareSqlNode = (TDeclareSqlNode)rootNode;
    super.doParseStatement(psql);

    // Only the condition name is taken from the node; nothing else in it is read.
    conditionName = declareSqlNode.getConditionName();

    return 0;
  }

  private TObjectName conditionName = null;

  public TObjectName getConditionName() {
    return conditionName;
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


  public void setConditionName(TObjectName conditionName) {
    this.conditionName = conditionName;
  }
}
