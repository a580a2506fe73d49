/*
 * Models a MERGE statement built from a TMergeSqlNode. doParseStatement parses the CTE list, then
 * analyzes the target table as a merge target and the USING table as a read source, and parses the
 * ON condition as a join condition. It then ties any column list to the target and parses the
 * WHEN, LIMIT, RETURNING and OUTPUT clauses in turn. acceptChildren visits what that pass stored,
 * so it expects doParseStatement (or the setters) to have filled usingTable and condition.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TMergeInsertClause;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeUpdateClause;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TMergeSqlStatement extends TCustomSqlStatement {
    private TErrorLoggingClause errorLoggingClause;
    private TOptionClause optionClause;

    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    public TMergeSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmerge;
    }

    void clear() {


    }


    void buildsql() {
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    String getasprettytext() {
        return "";
    }

    /**
     * Only set through setters; doParseStatement never fills these two.
     */
    private TExpression matchedSearchCondition = null;
    private TExpression notMatchedSearchCondition = null;

    private TObjectNameList columnList = null;

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TExpression getMatchedSearchCondition() {
        return matchedSearchCondition;
    }

    public TExpression getNotMatchedSearchCondition() {
        return notMatchedSearchCondition;
    }

    public TTable getUsingTable() {
        return usingTable;
    }

    private TTable usingTable;
    private TExpression condition;

    public TExpression getCondition() {
        return condition;
    }

    public TMergeUpdateClause getUpdateClause() {
        return updateClause;
    }

    public TMergeInsertClause getInsertClause() {
        return insertClause;
    }

    public TPTNodeList<TMergeWhenClause> getWhenClauses() {
        return whenClauses;
    }

    private TMergeUpdateClause updateClause;
    private TMergeInsertClause insertClause;
    private TPTNodeList<TMergeWhenClause> whenClauses;
    private TLimitClause limitClause;
    private TReturningClause returningClause;


    /**
     * Returns -1 without a root node and 0 otherwise. It expects the node to carry a target table,
     * a USING table and a condition, since each is used without a null check.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        TMergeSqlNode mergeSqlNode = (TMergeSqlNode) rootNode;
        super.doParseStatement(psql);


        if (mergeSqlNode.cteList != null) {
            setCteList(mergeSqlNode.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }


        // The target is tagged tetMerge and becomes the statement's target table, so the
        // column-list loop below can attach columns to it.
        TTable lcTable = analyzeFromTable(mergeSqlNode.getTargetTable(), true);

        lcTable.setEffectType(ETableEffectType.tetMerge);
        setTargetTable(lcTable);

        // The USING source is tagged tetSelect because MERGE only reads from it.
        usingTable = analyzeFromTable(mergeSqlNode.getUsingTable(), true);
        usingTable.setEffectType(ETableEffectType.tetSelect);
        condition = mergeSqlNode.getCondition();
        condition.doParse(this, ESqlClause.joinCondition);

        // Each column is tagged mergeInsert and added to the target table's references and linked
        // columns, with the target set as its source table.
        if (mergeSqlNode.getColumnList() != null) {
            columnList = mergeSqlNode.getColumnList();
            for (int i = 0; i < mergeSqlNode.getColumnList().size(); i++) {
                TObjectName crf = mergeSqlNode.getColumnList().getObjectName(i);
                crf.setLocation(ESqlClause.mergeInsert);
                getTargetTable().getObjectNameReferences().addObjectName(crf);
                getTargetTable().getLinkedColumns().addObjectName(crf);
                crf.setSourceTable(getTargetTable());
            }
        }

        // WHEN, LIMIT and RETURNING clauses are stored even when null, so they replace values from
        // earlier setter calls.
        whenClauses = mergeSqlNode.getWhenClauses();
        if (whenClauses != null) {
            whenClauses.doParse(this, ESqlClause.unknown);
        }

        limitClause = mergeSqlNode.getLimitClause();
        if (limitClause != null) {
            limitClause.doParse(this, ESqlClause.unknown);
        }

        returningClause = mergeSqlNode.getReturningClause();
        if (returningClause != null) {
            returningClause.doParse(this, ESqlClause.unknown);
        }

        if (mergeSqlNode.getOutputClause() != null) {
            mergeSqlNode.getOutputClause().doParse(this, ESqlClause.output);
            setOutputClause(mergeSqlNode.getOutputClause());
        }

        // Option and error-logging clauses are only copied, not parsed.
        optionClause = mergeSqlNode.getOptionClause();
        errorLoggingClause = mergeSqlNode.getErrorLoggingClause();

        return 0;
    }



    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits the USING table, condition, column list, WHEN clauses, OUTPUT and error logging
     * clause between preVisit and postVisit. The target table, LIMIT and RETURNING clauses are not
     * walked here.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        usingTable.acceptChildren(v);
        condition.acceptChildren(v);
        if (columnList != null) {
            columnList.acceptChildren(v);
        }
        if (whenClauses != null) {
            whenClauses.acceptChildren(v);
        }

        if (getOutputClause() != null) {
            getOutputClause().acceptChildren(v);
        }

        if (errorLoggingClause != null){
            errorLoggingClause.acceptChildren(v);
        }

        v.postVisit(this);
    }

    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public void setMatchedSearchCondition(TExpression matchedSearchCondition) {
        this.matchedSearchCondition = matchedSearchCondition;
    }

    public void setNotMatchedSearchCondition(TExpression notMatchedSearchCondition) {
        this.notMatchedSearchCondition = notMatchedSearchCondition;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public void setUsingTable(TTable usingTable) {
        this.usingTable = usingTable;
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }

    public void setUpdateClause(TMergeUpdateClause updateClause) {
        this.updateClause = updateClause;
    }

    public void setInsertClause(TMergeInsertClause insertClause) {
        this.insertClause = insertClause;
    }

    public void setWhenClauses(TPTNodeList<TMergeWhenClause> whenClauses) {
        this.whenClauses = whenClauses;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    /**
     * Keeps the returning clause in this class's own field, the same field doParseStatement fills,
     * so getReturningClause returns what parsing stored.
     */
    @Override
    public void setReturningClause(TReturningClause returningClause) {
        this.returningClause = returningClause;
    }

    @Override
    public TReturningClause getReturningClause() {
        return returningClause;
    }
}
