/*
 * Statement node typed sstunload whose parse step checks for a root node and then hands off to the
 * base class; it holds no extra state, and visitors stop at it.
 */
package evriro.gsqlparser.stmt.hana;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUnloadStmt extends TCustomSqlStatement {


  public TUnloadStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstunload;
  }

  public int doParseStatement(TCustomSqlStatement psql){

    // A missing root gives -1; otherwise the result is 0, whatever the base parse did.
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
