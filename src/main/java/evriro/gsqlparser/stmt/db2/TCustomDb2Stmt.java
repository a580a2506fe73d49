/*
 * Base class for these DB2 statements. It sets the statement type to sstunknown, which subclass
 * constructors overwrite, and supplies empty package-private hooks, with getasprettytext returning
 * an empty string.
 */
package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;

public class TCustomDb2Stmt extends TCustomSqlStatement{

  public  TCustomDb2Stmt(EDbVendor dbvendor)
  {
    super( dbvendor);
    sqlstatementtype = ESqlStatementType.sstunknown;
  }

  void buildsql()
  {}

  void clear()
  {}

  String getasprettytext()
  {return "";}

  void iterate( TVisitorAbs pvisitor)
  {}

  /**
   * Java names are case-sensitive, so this lowercase doparsestatement does not override
   * doParseStatement; it returns 0 without reading rootNode.
   */
  int  doparsestatement(TCustomSqlStatement psql)
  {return 0;}

}
