/*
 * Exposes the details of CREATE INDEX by reading them straight from the stored parse node. Before
 * a successful parse, the getters return null or false. Parsing first makes the indexed table the
 * target table and then resolves the indexed columns and the filter predicate, so their column
 * references can reach that table.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderByItemList;

/**
 * CREATE [UNIQUE|BITMAP|FULLTEXT|SPATIAL] [CLUSTERED|NONCLUSTERED] INDEX name ON table (columns) [WHERE ..].
 * The table is the statement's target table; the indexed columns are linked to it.
 */
public class TCreateIndexSqlStatement extends TCustomSqlStatement {
    /**
     * Null until doParseStatement succeeds, which is why every getter checks it first.
     */
    private TCreateIndexSqlNode node;

    public TCreateIndexSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateindex;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // instanceof is false for null, so a missing root node is rejected here as well, with -1
        // and node left null.
        if (!(rootNode instanceof TCreateIndexSqlNode)) return -1;
        node = (TCreateIndexSqlNode) rootNode;
        super.doParseStatement(psql);
        // The target table must be set before the columns are parsed, so the indexed column names
        // can be linked to it.
        if (node.getTableName() != null) setTargetTable(analyzeTablename(node.getTableName()));
        // Indexed columns are parsed in the createTable clause, and the WHERE filter of a partial
        // index in the where clause.
        if (node.getColumnNameList() != null) node.getColumnNameList().doParse(this, ESqlClause.createTable);
        if (node.getFilterPredicate() != null) node.getFilterPredicate().doParse(this, ESqlClause.where);
        return 0;
    }

    public TObjectName getIndexName() {
        return node == null ? null : node.getIndexName();
    }

    public TObjectName getTableName() {
        return node == null ? null : node.getTableName();
    }

    public EIndexType getIndexType() {
        return node == null ? null : node.getIndexType();
    }

    public TOrderByItemList getColumnNameList() {
        return node == null ? null : node.getColumnNameList();
    }

    public TExpression getFilterPredicate() {
        return node == null ? null : node.getFilterPredicate();
    }

    public boolean isClustered() {
        return node != null && node.isClustered();
    }

    public boolean isNonClustered() {
        return node != null && node.isNonClustered();
    }
}
