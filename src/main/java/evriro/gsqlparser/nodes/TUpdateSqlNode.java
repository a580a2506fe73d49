/*
 * Collects every clause an UPDATE may have across dialects. init takes only the target, the SET
 * list and the WHERE clause, and setters take the rest, so any clause not written stays null. This
 * class defines no doParse or acceptChildren, so it only stores its parts and resolves no names
 * itself.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.couchbase.TUpdateFor;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * Parse node of UPDATE, read by TUpdateSqlStatement.doParseStatement.
 */
public class TUpdateSqlNode extends TParseTreeNode {
    /**
     * Public and without accessors, so the grammar and readers use the field directly; it stays
     * null until assigned.
     */
    public TCTEList cteList;
    private TSourceToken updateToken;
    private TTopClause topClause;
    private TFromTable targetTable;
    private TResultColumnList resultColumnList;
    private TWhereClause whereCondition;
    /**
     * sourceTableList and referenceTableList are separate lists, each null unless its own setter
     * is called.
     */
    private TFromTableList sourceTableList;
    private TFromTableList referenceTableList;
    private TResultColumnList unSetTerms;
    /**
     * useKeyIndex is a type from the couchbase package, as is updateFor below; optionClause and
     * errorLoggingClause come from the mssql and oracle packages.
     */
    private TUseKeyIndex useKeyIndex;
    private TOutputClause outputClause;
    private TLimitClause limitClause;
    private TReturningClause returningClause;
    private TOptionClause optionClause;
    private TErrorLoggingClause errorLoggingClause;
    /**
     * Holds a nested insert node, which stays null unless setInsertSqlNode is called.
     */
    private TInsertSqlNode insertSqlNode;

    public TUpdateSqlNode() {
        // Tags the node with type 102 at construction, before init runs, so the tag is present
        // however the node is later filled.
        setNodeType(102);
    }

    /** UPDATE target SET resultColumnList [WHERE whereCondition]. */
    public void init(Object targetTable, Object resultColumnList, Object whereCondition) {
        // All three values are cast without checks, and a null WHERE argument leaves
        // whereCondition null.
        this.targetTable = (TFromTable) targetTable;
        this.resultColumnList = (TResultColumnList) resultColumnList;
        this.whereCondition = (TWhereClause) whereCondition;
    }

    /**
     * Each getter returns its field as stored, and each setter replaces the field's reference
     * without a copy or a check.
     */
    public TSourceToken getUpdateToken() { return updateToken; }
    public void setUpdateToken(TSourceToken updateToken) { this.updateToken = updateToken; }
    public TTopClause getTopClause() { return topClause; }
    public void setTopClause(TTopClause topClause) { this.topClause = topClause; }
    public TFromTable getTargetTable() { return targetTable; }
    public TResultColumnList getResultColumnList() { return resultColumnList; }
    public TWhereClause getWhereCondition() { return whereCondition; }
    public TFromTableList getSourceTableList() { return sourceTableList; }
    public void setSourceTableList(TFromTableList sourceTableList) { this.sourceTableList = sourceTableList; }
    public TFromTableList getReferenceTableList() { return referenceTableList; }
    public void setReferenceTableList(TFromTableList referenceTableList) { this.referenceTableList = referenceTableList; }
    public TResultColumnList getUnSetTerms() { return unSetTerms; }
    public void setUnSetTerms(TResultColumnList unSetTerms) { this.unSetTerms = unSetTerms; }
    public TUseKeyIndex getUseKeyIndex() { return useKeyIndex; }
    public void setUseKeyIndex(TUseKeyIndex useKeyIndex) { this.useKeyIndex = useKeyIndex; }
    public TOutputClause getOutputClause() { return outputClause; }
    public void setOutputClause(TOutputClause outputClause) { this.outputClause = outputClause; }
    public TLimitClause getLimitClause() { return limitClause; }
    public void setLimitClause(TLimitClause limitClause) { this.limitClause = limitClause; }
    public TReturningClause getReturningClause() { return returningClause; }
    public void setReturningClause(TReturningClause returningClause) { this.returningClause = returningClause; }
    public TOptionClause getOptionClause() { return optionClause; }
    public void setOptionClause(TOptionClause optionClause) { this.optionClause = optionClause; }
    public TErrorLoggingClause getErrorLoggingClause() { return errorLoggingClause; }
    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) { this.errorLoggingClause = errorLoggingClause; }
    public TInsertSqlNode getInsertSqlNode() { return insertSqlNode; }
    public void setInsertSqlNode(TInsertSqlNode insertSqlNode) { this.insertSqlNode = insertSqlNode; }

    /** N1QL's FOR bindings [WHEN ...] END: the nested elements the update changes. */
    private TUpdateFor updateFor;
    public TUpdateFor getUpdateFor() { return updateFor; }
    public void setUpdateFor(TUpdateFor updateFor) { this.updateFor = updateFor; }
}
