/*
 * Holds a build-indexes statement. doParseStatement copies the keyspace reference, index name list
 * and index type from the TBuildIndexesSqlNode in rootNode into fields that the getters expose.
 * Nothing is parsed further or linked to tables, and all three getters return null until
 * doParseStatement succeeds.
 */
package evriro.gsqlparser.stmt.couchbase;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.couchbase.TBuildIndexesSqlNode;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;

public class TTBuildIndexesStmt extends TCustomSqlStatement {

  private TKeyspaceRef keyspaceRef;
  private TObjectNameList indexNames;
  private EIndexType indexType;

  public TTBuildIndexesStmt(EDbVendor dbvendor) {
    super(dbvendor);
    sqlstatementtype = ESqlStatementType.sstBuildIndex;
  }

  public TKeyspaceRef getKeyspaceRef() {
    return keyspaceRef;
  }

  public TObjectNameList getIndexNames() {
    return indexNames;
  }

  public EIndexType getIndexType() {
    return indexType;
  }

  @Override
  public int doParseStatement(TCustomSqlStatement psql) {
    if (rootNode == null) {
      return -1;
    }

    super.doParseStatement(psql);

    TBuildIndexesSqlNode node = (TBuildIndexesSqlNode) rootNode;

    // The three values are stored as the node returns them, with no doParse, so the names in them
    // are not linked to any table.
    this.keyspaceRef = node.getKeyspaceRef();
    this.indexNames = node.getIndexNames();
    this.indexType = node.getIndexType();

    return 0;
  }

  @Override
  public void accept(TParseTreeVisitor v) {
    // Visitors see only this statement; the keyspace and index names are not visited.
    v.preVisit(this);
    v.postVisit(this);
  }

  @Override
  public void acceptChildren(TParseTreeVisitor v) {
    v.preVisit(this);
    v.postVisit(this);
  }
}
