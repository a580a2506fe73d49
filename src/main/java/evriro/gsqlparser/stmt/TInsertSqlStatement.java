/*
 * Models a parsed INSERT statement and fills its own fields from a TInsertSqlNode parse-tree node.
 * doParseStatement must run first: it copies tokens and flags from the node, analyzes the target
 * table and column list, and uses the integer valueType to pick which source to parse, whether a
 * VALUES list, subquery, EXECUTE, function call, SET list, record or multi-table INTO clauses. It
 * sets insertSource to match. acceptChildren walks the parts filled in that way, so a visitor sees
 * only what doParseStatement (or the setters) stored. Any column-count mismatch is reported as a
 * syntax error, and parsing continues.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EInsertSource;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TInsertCondition;
import evriro.gsqlparser.nodes.TInsertIntoValue;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;

public class TInsertSqlStatement extends TCustomSqlStatement {

    public void setInsertAll(boolean insertAll) {
        this.insertAll = insertAll;
    }

    public void setInsertFirst(boolean insertFirst) {
        this.insertFirst = insertFirst;
    }

    /**
     * Copied from the node in doParseStatement; a setter called earlier is overwritten there.
     */
    private boolean insertAll = false;
    private boolean insertFirst = false;

    public boolean isInsertAll() {
        return insertAll;
    }

    public boolean isInsertFirst() {
        return insertFirst;
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    String getasprettytext() {
        return "";
    }

    public EHiveInsertType getHiveInsertType() {
        return hiveInsertType;
    }

    public TObjectName getDirectoryName() {
        return directoryName;
    }

    /**
     * Stays intoUnknown unless the vendor is dbvhive, because doParseStatement copies the Hive
     * insert type and directory only for that vendor.
     */
    private EHiveInsertType hiveInsertType = EHiveInsertType.intoUnknown;
    private TObjectName directoryName;
    public TPTNodeList<TInsertCondition> getInsertConditions() {
        return insertConditions;
    }

    private TPTNodeList<TInsertCondition> insertConditions;

    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() {
        return insertIntoValues;
    }

    private TPTNodeList<TInsertIntoValue> insertIntoValues;

    public void setInsertToken(TSourceToken insertToken) {
        this.insertToken = insertToken;
    }

    public TSourceToken getInsertToken() {
        return insertToken;
    }

    private TSourceToken insertToken = null;


    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    private TSelectSqlStatement subQuery = null;
    private TFunctionCall functionCall = null;
    private TMssqlExecute executeStmt = null;

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public TObjectName getRecordName() {
        return recordName;
    }

    private TObjectName recordName = null;

    public EInsertSource getInsertSource() {
        return insertSource;
    }

    /**
     * Defaults to values, but doParseStatement resets it from valueType. A value set through
     * setSubQuery or setInsertSource before parsing is overwritten when the switch reaches a
     * matching case.
     */
    private EInsertSource insertSource = EInsertSource.values;

    public int getValueType() {
        return valueType;
    }

    public TMultiTargetList getValues() {
        return values;
    }

    private TMultiTargetList values = null;

    /**
     * Codes handled by doParseStatement: 1 values, 2 subquery, 3 default values, 4 execute, 5
     * function, 6 empty values, 7 set column values, 8 record, 9 multi-table, 11 Hive query. Any
     * other code leaves insertSource untouched.
     */
    private int valueType = 1;


    private TResultColumnList setColumnValues = null;

    private TSourceToken ignore;
    private TSourceToken priority_delayed;
    private TResultColumnList onDuplicateKeyUpdate = null;

    public TResultColumnList getOnDuplicateKeyUpdate() {
        return onDuplicateKeyUpdate;
    }

    public TSourceToken getIgnore() {
        return ignore;
    }

    public TSourceToken getPriority_delayed() {
        return priority_delayed;
    }

    public TResultColumnList getSetColumnValues() {
        return setColumnValues;
    }

    public TInsertSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstinsert;
    }

    void clear() {

    }

    void buildsql() {
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    private TObjectNameList columnList = null;
    private TPTNodeList<TInsertIntoValue> elseIntoValues;

    public void setValues(TMultiTargetList values) {
        this.values = values;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    /**
     * Also switches insertSource to subquery. In cases 2, 9 and 11, doParseStatement reuses a
     * subquery set here and does not build a new one from the node.
     */
    public void setSubQuery(TSelectSqlStatement subQuery) {
        insertSource = EInsertSource.subquery;
        this.subQuery = subQuery;
    }

    public TMssqlExecute getExecuteStmt() {
        return executeStmt;
    }

    public TPTNodeList<TInsertIntoValue> getElseIntoValues() {
        return elseIntoValues;
    }

    /**
     * Returns -1 when there is no root node and 0 otherwise, even if a value-count error was
     * reported. The CTE list and TOP clause are parsed before the target table, and the target
     * table before the column list, because each column is attached to that table.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        TInsertSqlNode insertNode = (TInsertSqlNode) rootNode;

        // A statement built without its own tokens takes its token range from the node before
        // super.doParseStatement runs.
        if (sourcetokenlist.size() == 0) {
            setStartToken(insertNode.getStartToken());
            setEndToken(insertNode.getEndToken());
        }

        super.doParseStatement(psql);

        insertToken = insertNode.getInsertToken();

        ignore = insertNode.getIgnore();
        priority_delayed = insertNode.getPriority_delayed();

        insertAll = insertNode.isInsertAll();
        insertFirst = insertNode.isInsertFirst();

        valueType = insertNode.getValueType();

        if (dbvendor == EDbVendor.dbvhive) {
            hiveInsertType = insertNode.getHiveInsertType();
            directoryName = insertNode.getDirectoryName();
        }

        if (insertNode.cteList != null) {
            setCteList(insertNode.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }

        if (insertNode.getTopClause() != null) {
            insertNode.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(insertNode.getTopClause());
        }

        // multi-table inserts (value type 9) take their target table from the into clauses below
        if (valueType != 9) {
            if (insertNode.getTargetTable() != null) {
                TTable lcTable;
                lcTable = analyzeFromTable(insertNode.getTargetTable(), true);

                lcTable.setEffectType(ETableEffectType.tetInsert);
                setTargetTable(lcTable);
            }
        }

        // Each listed column is tagged insertColumn and added to the target table's name
        // references and linked columns, with that table as its source. This needs
        // getTargetTable() to be non-null at this point.
        if (insertNode.getColumnList() != null) {
            columnList = insertNode.getColumnList();
            for (int i = 0; i < insertNode.getColumnList().size(); i++) {
                TObjectName crf = insertNode.getColumnList().getObjectName(i);
                crf.setLocation(ESqlClause.insertColumn);
                getTargetTable().getObjectNameReferences().addObjectName(crf);
                getTargetTable().getLinkedColumns().addObjectName(crf);
                crf.setSourceTable(getTargetTable());
            }
        }

        if (insertNode.getOutputClause() != null) {
            insertNode.getOutputClause().doParse(this, ESqlClause.output);
            setOutputClause(insertNode.getOutputClause());
        }

        TSyntaxError err;
        switch (valueType) {
            case 1:
                insertSource = EInsertSource.values;
                insertNode.getValues().doParse(this, ESqlClause.insertValues);
                values = insertNode.getValues();
                // Counts are checked only when an explicit column list exists; without one, no row
                // is compared.
                if (columnList != null) {
                    for (int k = 0; k < values.size(); k++) {
                        TMultiTarget mt = values.getMultiTarget(k);

                        // Rows that are empty, or whose first value has no expression or is a
                        // subquery, are skipped. For VALUES ((SELECT ...)), a single subquery is
                        // allowed to stand for several columns.
                        if ((mt.getColumnList() != null)
                                && (mt.getColumnList().size() != 0)
                                && (mt.getColumnList().getResultColumn(0).getExpr() != null)
                                && mt.getColumnList().getResultColumn(0).getExpr().getExpressionType() != EExpressionType.subquery_t) {
                            // Example: INSERT INTO t (a, b) VALUES (1, 2, 3) has 3 values against
                            // 2 columns, so the error "value count(3) is not the same as column
                            // list(2)" is raised at the row's start token with code 10111.
                            if (mt.getColumnList().size() != columnList.size()) {
                                TSourceToken st1 = mt.getColumnList().getStartToken();
                                err = new TSyntaxError(st1.toString(),
                                        st1.lineNo, st1.columnNo,
                                        String.format("value count(%d) is not the same as column list(%d)",
                                                mt.getColumnList().size(), columnList.size()),
                                        EErrorType.sperror, 10111);
                                parseerrormessagehandle(err);
                            }
                        }
                    }
                }

                break;
            case 2:
                insertSource = EInsertSource.subquery;
                // Builds the subquery from the node's subquery node only if none was supplied
                // earlier. The subquery is parsed with this statement as its parent.
                if (subQuery == null) {
                    subQuery = new TSelectSqlStatement(dbvendor);
                    subQuery.rootNode = insertNode.getSubQueryNode();
                }
                subQuery.doParseStatement(this);
                break;
            case 3:
                insertSource = EInsertSource.default_values;
                break;
            case 4:
                insertSource = EInsertSource.execute;
                // The EXECUTE source is always built with the SQL Server vendor, whatever this
                // statement's vendor is.
                executeStmt = new TMssqlExecute(EDbVendor.dbvmssql);
                executeStmt.rootNode = insertNode.getExecuteSqlNode();
                executeStmt.doParseStatement(this);
                break;
            case 5:
                insertSource = EInsertSource.values_function;
                insertNode.getFunctionCall().doParse(this, ESqlClause.insertValues);
                functionCall = insertNode.getFunctionCall();
                break;
            case 6:
                insertSource = EInsertSource.values_empty;
                break;
            case 7:
                insertSource = EInsertSource.set_column_value;
                setColumnValues = insertNode.getSetColumnValues();
                setColumnValues.doParse(this, ESqlClause.insertValues);
                break;
            case 8:
                insertSource = EInsertSource.values_oracle_record;
                insertNode.getRecordName().doParse(this, ESqlClause.insertValues);
                recordName = insertNode.getRecordName();
                break;
            case 9:
                insertSource = EInsertSource.values_multi_table;
                if (subQuery == null){
                    subQuery = new TSelectSqlStatement(dbvendor);
                    subQuery.rootNode = insertNode.getSubQueryNode();
                }
                subQuery.doParseStatement(this);
                break;
            case 11:
                insertSource = EInsertSource.hive_query;
                if (subQuery == null){
                    subQuery = new TSelectSqlStatement(dbvendor);
                    subQuery.rootNode = insertNode.getSubQueryNode();
                }
                subQuery.doParseStatement(this);
                break;
            default:
                break;
        }

        // The conditional, unconditional and ELSE into lists each force valueType to 9 and set the
        // target table to the table of their first into clause. When several are present, the
        // later block wins; for example, with both WHEN conditions and ELSE, the target becomes
        // the first ELSE into table.
        if (insertNode.getInsertConditions() != null) {
            valueType = 9;
            insertConditions = insertNode.getInsertConditions();

            insertConditions.doParse(this, ESqlClause.insertValues);
            // Assumes the first condition holds at least one into clause.
            setTargetTable(insertConditions.getElement(0).getInsertIntoValues().getElement(0).getTable());
        }

        if (insertNode.getInsertIntoValues() != null) {
            valueType = 9;
            insertIntoValues = insertNode.getInsertIntoValues();

            insertIntoValues.doParse(this, ESqlClause.insertValues);
            setTargetTable(insertIntoValues.getElement(0).getTable());
        }

        if (insertNode.getElseIntoValues() != null) {
            valueType = 9;
            elseIntoValues = insertNode.getElseIntoValues();

            elseIntoValues.doParse(this, ESqlClause.insertValues);
            setTargetTable(elseIntoValues.getElement(0).getTable());
        }

        if (insertNode.getReturningClause() != null) {
            insertNode.getReturningClause().doParse(this, ESqlClause.returning);
            setReturningClause(insertNode.getReturningClause());
        }

        // Parsed with the unknown clause kind, not insertValues.
        if (insertNode.getOnDuplicateKeyUpdate() != null) {
            onDuplicateKeyUpdate = insertNode.getOnDuplicateKeyUpdate();
            onDuplicateKeyUpdate.doParse(this, ESqlClause.unknown);
        }

        // Copied even when null, so it replaces any value given through setErrorLoggingClause.
        this.errorLoggingClause = insertNode.getErrorLoggingClause();

        return 0;
    }

    private TErrorLoggingClause errorLoggingClause;

    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }

    /**
     * Calls pre- and post-visit on this statement alone, without descending into its parts.
     */
    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits CTEs, TOP, target table, column list and OUTPUT, then the value source, then
     * RETURNING, all between preVisit and postVisit of this statement.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (getCteList() != null){
            getCteList().acceptChildren(v);
        }

        if (getTopClause() != null) {
            getTopClause().acceptChildren(v);
        }

        if (getTargetTable() != null) {
            getTargetTable().acceptChildren(v);
        }

        if (getColumnList() != null) {
            getColumnList().acceptChildren(v);
        }

        if (getOutputClause() != null) {
            getOutputClause().acceptChildren(v);
        }

        // Only value types 1, 2, 5, 7 and 8 have their source visited. Because doParseStatement
        // sets valueType to 9 whenever into clauses exist, those sources fall into default and are
        // not walked here.
        switch (getValueType()) {
            case 1:
                getValues().acceptChildren(v);
                break;
            case 2:
                getSubQuery().acceptChildren(v);
                break;
            case 5:
                getFunctionCall().acceptChildren(v);
                break;
            case 7:
                getSetColumnValues().acceptChildren(v);
                break;
            case 8:
                getRecordName().acceptChildren(v);
                break;
            default:
                break;
        }

        if (getReturningClause() != null) {
            getReturningClause().acceptChildren(v);
        }

        v.postVisit(this);
    }

    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setHiveInsertType(EHiveInsertType hiveInsertType) {
        this.hiveInsertType = hiveInsertType;
    }

    public void setDirectoryName(TObjectName directoryName) {
        this.directoryName = directoryName;
    }

    public void setInsertConditions(TPTNodeList<TInsertCondition> insertConditions) {
        this.insertConditions = insertConditions;
    }

    public void setInsertIntoValues(TPTNodeList<TInsertIntoValue> insertIntoValues) {
        this.insertIntoValues = insertIntoValues;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public void setExecuteStmt(TMssqlExecute executeStmt) {
        this.executeStmt = executeStmt;
    }

    public void setRecordName(TObjectName recordName) {
        this.recordName = recordName;
    }

    public void setInsertSource(EInsertSource insertSource) {
        this.insertSource = insertSource;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setSetColumnValues(TResultColumnList setColumnValues) {
        this.setColumnValues = setColumnValues;
    }

    public void setOnDuplicateKeyUpdate(TResultColumnList onDuplicateKeyUpdate) {
        this.onDuplicateKeyUpdate = onDuplicateKeyUpdate;
    }
}
