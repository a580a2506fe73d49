package evriro.gsqlparser.stmt.dax;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;

/**
 * Base for DAX statements. It supplies a placeholder table named "default" when no table was set.
 */
public class TDaxStmt extends TCustomSqlStatement {

  public TDaxStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstdax;
  }

  private TTable defaultTable = null;

  public void setDefaultTable(TTable defaultTable) {
    this.defaultTable = defaultTable;
  }

  public TTable getDefaultTable() {
    // Created on first request and added to this statement's tables once. Later calls return the
    // same object until a setter replaces it.
    if (defaultTable == null) {
      // create a default table for query

      defaultTable = new TTable(new TObjectName(new TSourceToken("default"),EDbObjectType.table));
      this.addToTables(defaultTable);
    }
    return defaultTable;
  }
}
