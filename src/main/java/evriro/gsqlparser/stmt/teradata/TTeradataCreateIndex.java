/*
 * Builds CREATE INDEX and CREATE HASH INDEX from a TDummy root holding the index definition, the
 * table name and the optional hash BY clause. The table name is analysed into a TTable, and each
 * index column is then linked to it in both directions. As a result, the table's linked columns
 * and each column's source table agree.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.teradata.THashByClause;
import evriro.gsqlparser.nodes.teradata.TIndexDefinition;

/** Teradata CREATE [UNIQUE] INDEX [name] [ALL] (columns) ON table, and CREATE HASH INDEX name (columns) ON table [BY (columns)]. */
public class TTeradataCreateIndex extends TCustomSqlStatement {
    private TIndexDefinition indexDefinition;
    private TObjectName tableName;
    private THashByClause hashByClause;

    public TTeradataCreateIndex(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateindex;
    }

    public TIndexDefinition getIndexDefinition() {
        return indexDefinition;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /** The BY (columns) clause of a hash index; null otherwise. */
    public THashByClause getHashByClause() {
        return hashByClause;
    }

    /** The root is a TDummy: node1 the index definition, node2 the table name, node3 the hash BY clause. */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (!(rootNode instanceof TDummy)) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy) rootNode;
        indexDefinition = (TIndexDefinition) dummy.node1;
        tableName = (TObjectName) dummy.node2;
        hashByClause = (THashByClause) dummy.node3;
        // The TTable returned here is the one the index columns get attached to in the loop below.
        TTable table = analyzeTablename(tableName);
        // A null column list skips the loop; for columns (a, b) the table gains a and then b as
        // linked columns.
        for (int i = 0; indexDefinition.getIndexColumns() != null && i < indexDefinition.getIndexColumns().size(); i++) {
            TObjectName column = indexDefinition.getIndexColumns().getObjectName(i);
            table.getLinkedColumns().addObjectName(column);
            // Setting the source table as well makes each column point back at the table that
            // lists it.
            column.setSourceTable(table);
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
