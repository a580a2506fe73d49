/*
 * Holds the insert branch of a MERGE. doParse needs psql to already have its target table, because
 * the listed columns are attached to that table. It then resolves the values and the WHERE
 * condition in the statement.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * INSERT [(columns)] VALUES (...) [WHERE cond] of a MERGE WHEN NOT MATCHED. doParse links the
 * columns to the statement's target table.
 */
public class TMergeInsertClause extends TParseTreeNode {
    private TObjectNameList columnList;
    private TResultColumnList valueList;
    private TExpression insertWhereClause;

    public void init(Object columnList, Object valueList, Object insertWhereClause) {
        this.columnList = (TObjectNameList) columnList;
        this.valueList = (TResultColumnList) valueList;
        this.insertWhereClause = (TExpression) insertWhereClause;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TResultColumnList getValueList() {
        return valueList;
    }

    public TExpression getInsertWhereClause() {
        return insertWhereClause;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // With no target table the columns are left unlinked, but the values and the WHERE
        // condition are still parsed.
        TTable target = psql.getTargetTable();
        if (columnList != null && target != null) {
            for (int i = 0; i < columnList.size(); i++) {
                TObjectName col = columnList.getObjectName(i);
                // Each column gets the mergeInsert location and is added to the target's
                // references and linked columns. For INSERT (id, name), both names get the target
                // as their source table.
                col.setLocation(ESqlClause.mergeInsert);
                target.getObjectNameReferences().addObjectName(col);
                target.getLinkedColumns().addObjectName(col);
                col.setSourceTable(target);
            }
        }
        if (valueList != null) valueList.doParse(psql, ESqlClause.insertValues);
        if (insertWhereClause != null) insertWhereClause.doParse(psql, ESqlClause.where);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnList != null) columnList.acceptChildren(v);
        if (valueList != null) valueList.acceptChildren(v);
        if (insertWhereClause != null) insertWhereClause.acceptChildren(v);
        v.postVisit(this);
    }
}
