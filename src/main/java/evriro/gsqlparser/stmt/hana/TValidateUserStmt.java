/*
 * Statement node typed sstvalidateUser with no parsed members of its own; the parse step only
 * requires a root node before delegating upward, and visitors treat it as a leaf.
 */
package evriro.gsqlparser.stmt.hana;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TValidateUserStmt extends TCustomSqlStatement {


  public TValidateUserStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstvalidateUser;
  }

  public int doParseStatement(TCustomSqlStatement psql){

    // A null root means nothing to parse, so -1 comes back before the base class is called.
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
