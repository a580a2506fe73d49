/*
 * Carries the statement type sstcreatetype and stores nothing further; parsing is left to the base
 * class once a root node exists, and visiting never descends below this node.
 */
package evriro.gsqlparser.stmt.hana;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateTypeStmt extends TCustomSqlStatement {


  public TCreateTypeStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstcreatetype;
  }

  public int doParseStatement(TCustomSqlStatement psql){

    // Returning -1 here signals that no root node was built, so the base parse never runs.
    if (rootNode == null){
      return -1;
    }
    super.doParseStatement(psql);
    return 0;

  }


  public void accept(TParseTreeVisitor v){
    v.preVisit(this);
    v.postVisit(this);
  }

  public void acceptChildren(TParseTreeVisitor v){
    v.preVisit(this);
    v.postVisit(this);
  }
}
