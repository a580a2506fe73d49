/*
 * Collects every part of an INSERT as the grammar reads it, for the statement class to analyse.
 * The three-argument init sets the target, the column list and one value source, and sets
 * valueType to match. All other parts arrive through setters, including the multi-table lists, the
 * Hive insert kind and the trailing RETURNING, ON DUPLICATE KEY UPDATE and error-logging clauses.
 * A reader switches on valueType to know which source field is filled.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * Parse node of INSERT, read by TInsertSqlStatement.doParseStatement. valueType: 1 values,
 * 2 subquery, 3 default values, 4 execute, 5 values function, 6 empty values, 7 SET col = value,
 * 8 record, 9 multi-table, 11 Hive query.
 */
public class TInsertSqlNode extends TParseTreeNode {
    /**
     * Public and written directly; it has no getter or setter.
     */
    public TCTEList cteList;
    private TSourceToken insertToken;
    private TSourceToken ignore;
    private TSourceToken priority_delayed;
    private boolean insertAll;
    private boolean insertFirst;
    /**
     * Starts as intoUnknown and keeps that value unless setHiveInsertType is called.
     */
    private EHiveInsertType hiveInsertType = EHiveInsertType.intoUnknown;
    private TObjectName directoryName;
    private TTopClause topClause;
    private TFromTable targetTable;
    private TObjectNameList columnList;
    private TOutputClause outputClause;
    /**
     * Starts at 1, so a node whose source was null or of an unrecognised class still reads as a
     * VALUES insert. It keeps that reading until setValueType changes it.
     */
    private int valueType = 1;
    private TMultiTargetList values;
    private TSelectSqlNode subQueryNode;
    private TExecuteSqlNode executeSqlNode;
    private TFunctionCall functionCall;
    private TResultColumnList setColumnValues;
    private TObjectName recordName;
    /**
     * These three lists are filled only by their setters, never by init. Their element types are
     * the multi-table parts, matching valueType 9.
     */
    private TPTNodeList<TInsertCondition> insertConditions;
    private TPTNodeList<TInsertIntoValue> insertIntoValues;
    private TPTNodeList<TInsertIntoValue> elseIntoValues;
    private TReturningClause returningClause;
    private TResultColumnList onDuplicateKeyUpdate;
    private TErrorLoggingClause errorLoggingClause;

    public TInsertSqlNode() {
        setNodeType(103);
    }

    /**
     * source picks valueType by its class: TMultiTargetList 1, TSelectSqlNode 2, TExecuteSqlNode 4,
     * TFunctionCall 5, TResultColumnList 7, TObjectName 8; null leaves valueType (set it by setter).
     */
    public void init(Object targetTable, Object columnList, Object source) {
        this.targetTable = (TFromTable) targetTable;
        this.columnList = (TObjectNameList) columnList;
        // Each branch fills one source field and its code. For init(t, cols, selectNode),
        // subQueryNode is set and valueType becomes 2. A second init call does not clear a field
        // that an earlier call filled.
        if (source instanceof TMultiTargetList) {
            values = (TMultiTargetList) source;
            valueType = 1;
        } else if (source instanceof TSelectSqlNode) {
            subQueryNode = (TSelectSqlNode) source;
            valueType = 2;
        } else if (source instanceof TExecuteSqlNode) {
            executeSqlNode = (TExecuteSqlNode) source;
            valueType = 4;
        } else if (source instanceof TFunctionCall) {
            functionCall = (TFunctionCall) source;
            valueType = 5;
        } else if (source instanceof TResultColumnList) {
            setColumnValues = (TResultColumnList) source;
            valueType = 7;
        } else if (source instanceof TObjectName) {
            recordName = (TObjectName) source;
            valueType = 8;
        }
    }

    public TSourceToken getInsertToken() { return insertToken; }
    public void setInsertToken(TSourceToken insertToken) { this.insertToken = insertToken; }
    public TSourceToken getIgnore() { return ignore; }
    public void setIgnore(TSourceToken ignore) { this.ignore = ignore; }
    public TSourceToken getPriority_delayed() { return priority_delayed; }
    public void setPriority_delayed(TSourceToken priority_delayed) { this.priority_delayed = priority_delayed; }
    public boolean isInsertAll() { return insertAll; }
    public void setInsertAll(boolean insertAll) { this.insertAll = insertAll; }
    public boolean isInsertFirst() { return insertFirst; }
    public void setInsertFirst(boolean insertFirst) { this.insertFirst = insertFirst; }
    public EHiveInsertType getHiveInsertType() { return hiveInsertType; }
    public void setHiveInsertType(EHiveInsertType hiveInsertType) { this.hiveInsertType = hiveInsertType; }
    public TObjectName getDirectoryName() { return directoryName; }
    public void setDirectoryName(TObjectName directoryName) { this.directoryName = directoryName; }
    public TTopClause getTopClause() { return topClause; }
    public void setTopClause(TTopClause topClause) { this.topClause = topClause; }
    public TFromTable getTargetTable() { return targetTable; }
    public void setTargetTable(TFromTable targetTable) { this.targetTable = targetTable; }
    /**
     * The column list has no setter, so only init can set it.
     */
    public TObjectNameList getColumnList() { return columnList; }
    public TOutputClause getOutputClause() { return outputClause; }
    public void setOutputClause(TOutputClause outputClause) { this.outputClause = outputClause; }
    public int getValueType() { return valueType; }
    public void setValueType(int valueType) { this.valueType = valueType; }
    public TMultiTargetList getValues() { return values; }
    public TSelectSqlNode getSubQueryNode() { return subQueryNode; }
    /** The query of a multi-table (9) or Hive (11) insert; the caller sets valueType. */
    public void setSubQueryNode(TSelectSqlNode subQueryNode) { this.subQueryNode = subQueryNode; }
    /**
     * Like values, functionCall, setColumnValues and recordName, this is set only by init, since
     * none of them has a setter.
     */
    public TExecuteSqlNode getExecuteSqlNode() { return executeSqlNode; }
    public TFunctionCall getFunctionCall() { return functionCall; }
    public TResultColumnList getSetColumnValues() { return setColumnValues; }
    public TObjectName getRecordName() { return recordName; }
    public TPTNodeList<TInsertCondition> getInsertConditions() { return insertConditions; }
    public void setInsertConditions(TPTNodeList<TInsertCondition> insertConditions) { this.insertConditions = insertConditions; }
    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() { return insertIntoValues; }
    public void setInsertIntoValues(TPTNodeList<TInsertIntoValue> insertIntoValues) { this.insertIntoValues = insertIntoValues; }
    public TPTNodeList<TInsertIntoValue> getElseIntoValues() { return elseIntoValues; }
    public void setElseIntoValues(TPTNodeList<TInsertIntoValue> elseIntoValues) { this.elseIntoValues = elseIntoValues; }
    public TReturningClause getReturningClause() { return returningClause; }
    public void setReturningClause(TReturningClause returningClause) { this.returningClause = returningClause; }
    public TResultColumnList getOnDuplicateKeyUpdate() { return onDuplicateKeyUpdate; }
    public void setOnDuplicateKeyUpdate(TResultColumnList onDuplicateKeyUpdate) { this.onDuplicateKeyUpdate = onDuplicateKeyUpdate; }
    public TErrorLoggingClause getErrorLoggingClause() { return errorLoggingClause; }
    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) { this.errorLoggingClause = errorLoggingClause; }
}
