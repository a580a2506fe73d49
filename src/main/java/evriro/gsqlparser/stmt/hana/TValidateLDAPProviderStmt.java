/*
 * Statement node typed sstvalidateLDAPProvider that adds no fields; doParseStatement delegates to
 * the base class once a root node is present, and both visitor entry points visit only this node.
 */
package evriro.gsqlparser.stmt.hana;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TValidateLDAPProviderStmt extends TCustomSqlStatement {


  public TValidateLDAPProviderStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstvalidateLDAPProvider;
  }

  public int doParseStatement(TCustomSqlStatement psql){

    // Without a root node the method returns -1 and skips the base parse.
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
