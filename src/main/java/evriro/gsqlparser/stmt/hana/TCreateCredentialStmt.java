/*
 * Statement node typed sstcreatecredential with no fields of its own; doParseStatement only guards
 * against a missing root before delegating, and visitors see just this node.
 */
package evriro.gsqlparser.stmt.hana;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateCredentialStmt extends TCustomSqlStatement {


  public TCreateCredentialStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstcreatecredential;
  }

  public int doParseStatement(TCustomSqlStatement psql){

    // A null root yields -1, while any parse that reaches the base class reports 0.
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
