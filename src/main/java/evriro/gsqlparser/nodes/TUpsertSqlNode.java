/*
 * Holds the target and the source rows of an upsert, storing the source in one of two fields
 * according to its runtime type. The returning and where clauses are set later.
 */
package evriro.gsqlparser.nodes;

/**
 * Parse node of UPSERT INTO target VALUES (...) | query, read by TUpsertStmt.
 */
public class TUpsertSqlNode extends TParseTreeNode {
    private TFromTable targetTable;
    private TMultiTargetList values;
    private TSelectSqlNode subQueryNode;
    private TReturningClause returningClause;
    private TWhereClause whereClause;

    /** source is a TMultiTargetList (VALUES) or a TSelectSqlNode. */
    public void init(Object targetTable, Object source) {
        this.targetTable = (TFromTable) targetTable;
        // The two checks are independent: a VALUES list sets only values, a query sets only
        // subQueryNode, and a source of any other type, or null, leaves both null.
        if (source instanceof TMultiTargetList) values = (TMultiTargetList) source;
        if (source instanceof TSelectSqlNode) subQueryNode = (TSelectSqlNode) source;
    }

    public TFromTable getTargetTable() { return targetTable; }
    public TMultiTargetList getValues() { return values; }
    public TSelectSqlNode getSubQueryNode() { return subQueryNode; }
    public TReturningClause getReturningClause() { return returningClause; }
    public void setReturningClause(TReturningClause returningClause) { this.returningClause = returningClause; }
    public TWhereClause getWhereClause() { return whereClause; }
    public void setWhereClause(TWhereClause whereClause) { this.whereClause = whereClause; }
}
