/*
 * Statement node typed ESqlStatementType.sstaltercredential that keeps no parsed details of its
 * own; parsing defers to the base class, and both visitor methods treat it as a leaf.
 */
package evriro.gsqlparser.stmt.hana;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterCredentialStmt extends TCustomSqlStatement {


  public TAlterCredentialStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstaltercredential;
  }

  public int doParseStatement(TCustomSqlStatement psql){

    // With no root node there is nothing to parse, so -1 is returned and the base parse is
    // skipped.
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
