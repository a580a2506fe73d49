/*
 * Collects the parts of a MERGE for the statement class. init fixes the target, the source, the ON
 * condition and the WHEN clauses. The optional column list, LIMIT, RETURNING, OUTPUT, OPTION and
 * error-logging clauses are attached by setters. It defines no doParse of its own, so names are
 * resolved by whatever reads these fields.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * Parse node of MERGE INTO target USING source ON condition WHEN ..., read by TMergeSqlStatement.
 */
public class TMergeSqlNode extends TParseTreeNode {
    /**
     * Public field with no accessors, read and written directly.
     */
    public TCTEList cteList;
    private TFromTable targetTable;
    private TFromTable usingTable;
    private TExpression condition;
    private TPTNodeList<TMergeWhenClause> whenClauses;
    private TObjectNameList columnList;
    private TLimitClause limitClause;
    private TReturningClause returningClause;
    private TOutputClause outputClause;
    private TOptionClause optionClause;
    private TErrorLoggingClause errorLoggingClause;

    /**
     * whenClauses is cast unchecked, so a list holding other elements fails only when an element
     * is read as TMergeWhenClause.
     */
    @SuppressWarnings("unchecked")
    public void init(Object targetTable, Object usingTable, Object condition, Object whenClauses) {
        // Any argument may be null, since init does not check. These four fields have no setters,
        // so calling init again is the only way to change them.
        this.targetTable = (TFromTable) targetTable;
        this.usingTable = (TFromTable) usingTable;
        this.condition = (TExpression) condition;
        this.whenClauses = (TPTNodeList<TMergeWhenClause>) whenClauses;
    }

    public TFromTable getTargetTable() { return targetTable; }
    public TFromTable getUsingTable() { return usingTable; }
    public TExpression getCondition() { return condition; }
    public TPTNodeList<TMergeWhenClause> getWhenClauses() { return whenClauses; }
    /** Target columns linked by the statement (not those of a WHEN ... INSERT clause). */
    public TObjectNameList getColumnList() { return columnList; }
    public void setColumnList(TObjectNameList columnList) { this.columnList = columnList; }
    public TLimitClause getLimitClause() { return limitClause; }
    public void setLimitClause(TLimitClause limitClause) { this.limitClause = limitClause; }
    public TReturningClause getReturningClause() { return returningClause; }
    public void setReturningClause(TReturningClause returningClause) { this.returningClause = returningClause; }
    public TOutputClause getOutputClause() { return outputClause; }
    public void setOutputClause(TOutputClause outputClause) { this.outputClause = outputClause; }
    public TOptionClause getOptionClause() { return optionClause; }
    public void setOptionClause(TOptionClause optionClause) { this.optionClause = optionClause; }
    public TErrorLoggingClause getErrorLoggingClause() { return errorLoggingClause; }
    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) { this.errorLoggingClause = errorLoggingClause; }
}
