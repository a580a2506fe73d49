package evriro.gsqlparser.stmt.dax;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.dax.TDaxFunction;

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

  /** The statement's table of that name ('Sales' and Sales are one), added when it has none yet. */
  public TTable daxTable(TObjectName name) {
    for (int i = 0; i < tables.size(); i++) {
      TTable t = tables.getTable(i);
      if (t.getTableName() != null && t.getTableName().getColumnNameOnly().equalsIgnoreCase(name.getColumnNameOnly())) return t;
    }
    TTable table = new TTable(name);
    addToTables(table);
    return table;
  }

  /**
   * A name typed as a table ('Customer') is that table, and 'Table'[Column] adds its table when
   * the statement has none of that name; a VAR's name is neither. The table found becomes the
   * enclosing function's default table when it has none.
   */
  @Override
  public boolean linkColumnToTable(TObjectName name, ESqlClause location) {
    if (name == null || searchDaxVariableInStack(name)) return false;
    TTable table = null;
    if (name.getDbObjectType() == EDbObjectType.table) {
      table = daxTable(name);
    } else {
      boolean linked = super.linkColumnToTable(name, location);
      if (!linked && name.getTableString() != null) {
        daxTable(new TObjectName(name.getStartToken(), EDbObjectType.table));
        linked = super.linkColumnToTable(name, location);
      }
      if (linked) table = name.getSourceTable();
    }
    if (table != null && !getDaxFunctionStack().isEmpty()
        && ((TDaxFunction) getDaxFunctionStack().peek()).getDefaultTable() == null) {
      ((TDaxFunction) getDaxFunctionStack().peek()).setDefaultTable(table);
    }
    return table != null;
  }
}
