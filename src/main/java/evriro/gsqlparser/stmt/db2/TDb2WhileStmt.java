/*
 * Represents a DB2 WHILE loop as a block statement. doParseStatement takes the loop condition from
 * the TWhileSqlNode in rootNode and parses the nested statement nodes with this statement as their
 * parent. It then appends each resulting statement to the body list. acceptChildren visits the
 * condition and the body between pre-visit and post-visit, while accept visits the statement
 * alone.
 */
package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhileSqlNode;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TDb2WhileStmt extends TBlockSqlStatement {

  public  TDb2WhileStmt(EDbVendor dbvendor)
  {
    super( dbvendor);
    sqlstatementtype = ESqlStatementType.sstdb2whilestmt;
  }

  void buildsql()
  {}

  void clear()
  {}

  String getasprettytext()
  {return "";}

  void iterate( TVisitorAbs pvisitor )
  {}

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    if (rootNode == null) {
      return -1;
    }

    TWhileSqlNode whileSqlNode = (TWhileSqlNode)rootNode;
    super.doParseStatement(psql);

    // The condition is stored but not parsed here; only the body statements are parsed.
    condition = whileSqlNode.getCondition();
    // Parsing comes before the loop below reads getStmt() from each node, so the body receives the
    // statements this parse produced.
    whileSqlNode.getStmts().doParse(this, ESqlClause.unknown);

    // Each run appends to the body list, so calling doParseStatement twice on one object adds the
    // body statements twice.
    for(int i=0;i<whileSqlNode.getStmts().size();i++) {
      getBodyStatements().add(whileSqlNode.getStmts().getStatementSqlNode(i).getStmt());
    }

    return 0;
  }

  public TExpression getCondition() {
    return condition;
  }

  private TExpression condition = null;

  @Override
  public void accept(TParseTreeVisitor v) {
    v.preVisit(this);

    v.postVisit(this);
  }

  @Override
  public void acceptChildren(TParseTreeVisitor v) {
    v.preVisit(this);
    // Requires condition to be non-null, as it is after a successful doParseStatement or a
    // setCondition call.
    condition.accept(v);
    this.getBodyStatements().accept(v);
    v.postVisit(this);
  }

  public void setCondition(TExpression condition) {
    this.condition = condition;
  }
}
