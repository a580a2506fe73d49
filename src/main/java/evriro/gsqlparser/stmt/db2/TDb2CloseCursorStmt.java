/*
 * Represents a DB2 cursor-close statement. doParseStatement reads the cursor name from the
 * TCloseSqlNode in rootNode after the base parse, and a setter lets callers replace it. The name
 * is not checked against any declared cursor, and the visitor methods touch only the statement
 * itself.
 */
package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCloseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDb2CloseCursorStmt extends TCustomDb2Stmt {

  public  TDb2CloseCursorStmt(EDbVendor dbvendor)
  {
    super( dbvendor);
    sqlstatementtype = ESqlStatementType.sstdb2closecursorstmt;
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

  public TObjectName getCursorName() {
    return cursorName;
  }

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    if (rootNode == null) {
      return -1;
    }

    super.doParseStatement(psql);

    TCloseSqlNode closeSqlNode = (TCloseSqlNode)rootNode;
    // Stored as is; getCursorName returns null until this line runs or the setter is used.
    cursorName = closeSqlNode.getCursorName();

    return 0;
  }

  private TObjectName cursorName = null;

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


  public void setCursorName(TObjectName cursorName) {
    this.cursorName = cursorName;
  }
}
