/*
 * Collects the clauses of a DELETE statement. init sets the first target, the source tables of a
 * FROM or USING clause, and the WHERE clause. Every other clause, from TOP and OUTPUT to Oracle
 * error logging and the use-key-index clause, is attached afterward through its setter and stays
 * null unless set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * Parse node of DELETE, read by TDeleteSqlStatement.doParseStatement.
 */
public class TDeleteSqlNode extends TParseTreeNode {
    /**
     * Public field written directly, with no setter; null unless a common table expression list is
     * attached.
     */
    public TCTEList cteList;
    /**
     * The DELETE keyword token, set only by setDeleteToken.
     */
    private TSourceToken deleteToken;
    /**
     * Records whether the optional FROM after DELETE was written; false by default.
     */
    private boolean fromKeyword;
    private TTopClause topClause;
    private TFromTable targetTable;
    private TFromTableList moreTargetTables;
    private TFromTableList sourceTableList;
    /**
     * Set only through setReferenceTableList; init leaves it null.
     */
    private TFromTableList referenceTableList;
    private TWhereClause whereCondition;
    private TOutputClause outputClause;
    private TReturningClause returningClause;
    private TOrderBy orderByClause;
    private TLimitClause limitClause;
    /**
     * SQL Server OPTION clause; null unless setOptionClause is called.
     */
    private TOptionClause optionClause;
    private TErrorLoggingClause errorLoggingClause;
    private TUseKeyIndex useKeyIndex;

    public TDeleteSqlNode() {
        // The node type is fixed at construction, so it holds even before init runs.
        setNodeType(101);
    }

    /** DELETE [FROM] target [FROM/USING sourceTableList] [WHERE whereCondition]. */
    public void init(Object targetTable, Object sourceTableList, Object whereCondition) {
        // Null is accepted for the source list and the WHERE clause; a wrong node type in any
        // argument throws ClassCastException.
        this.targetTable = (TFromTable) targetTable;
        this.sourceTableList = (TFromTableList) sourceTableList;
        this.whereCondition = (TWhereClause) whereCondition;
    }

    public TSourceToken getDeleteToken() { return deleteToken; }
    public void setDeleteToken(TSourceToken deleteToken) { this.deleteToken = deleteToken; }
    public boolean isFromKeyword() { return fromKeyword; }
    public void setFromKeyword(boolean fromKeyword) { this.fromKeyword = fromKeyword; }
    public TTopClause getTopClause() { return topClause; }
    public void setTopClause(TTopClause topClause) { this.topClause = topClause; }
    public TFromTable getTargetTable() { return targetTable; }
    /** The targets after the first of a multi-table DELETE t1, t2 FROM ...; null with one target. */
    public TFromTableList getMoreTargetTables() { return moreTargetTables; }
    public void setMoreTargetTables(TFromTableList moreTargetTables) { this.moreTargetTables = moreTargetTables; }
    public TFromTableList getSourceTableList() { return sourceTableList; }
    public TFromTableList getReferenceTableList() { return referenceTableList; }
    public void setReferenceTableList(TFromTableList referenceTableList) { this.referenceTableList = referenceTableList; }
    public TWhereClause getWhereCondition() { return whereCondition; }
    public TOutputClause getOutputClause() { return outputClause; }
    public void setOutputClause(TOutputClause outputClause) { this.outputClause = outputClause; }
    public TReturningClause getReturningClause() { return returningClause; }
    public void setReturningClause(TReturningClause returningClause) { this.returningClause = returningClause; }
    public TOrderBy getOrderByClause() { return orderByClause; }
    public void setOrderByClause(TOrderBy orderByClause) { this.orderByClause = orderByClause; }
    public TLimitClause getLimitClause() { return limitClause; }
    public void setLimitClause(TLimitClause limitClause) { this.limitClause = limitClause; }
    public TOptionClause getOptionClause() { return optionClause; }
    public void setOptionClause(TOptionClause optionClause) { this.optionClause = optionClause; }
    public TErrorLoggingClause getErrorLoggingClause() { return errorLoggingClause; }
    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) { this.errorLoggingClause = errorLoggingClause; }
    public TUseKeyIndex getUseKeyIndex() { return useKeyIndex; }
    public void setUseKeyIndex(TUseKeyIndex useKeyIndex) { this.useKeyIndex = useKeyIndex; }
}
