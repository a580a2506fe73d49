/*
 * Copies the parts of a SET statement out of its TSetSqlNode root so callers can read them: the
 * statement kind, the assignment list, the variable names and the values. Every field is null
 * until doParseStatement has run, and afterwards the getters return the node's objects. Visitors
 * see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSetAssignment;
import evriro.gsqlparser.nodes.TSetSqlNode;

public class TSetStmt extends TCustomSqlStatement {
    /**
     * Single-name and list forms sit side by side. Which ones are non-null depends entirely on
     * what the parsed node held.
     */
    private TObjectName variableName;
    private TObjectNameList variableNameList;
    private TExpression variableValue;
    private TExpressionList variableValueList;
    private ESetStatementType setStatementType;

    public ESetStatementType getSetStatementType() {
        return setStatementType;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    public TObjectNameList getVariableNameList() {
        return variableNameList;
    }

    public TExpression getVariableValue() {
        return variableValue;
    }

    public TExpressionList getVariableValueList() {
        return variableValueList;
    }

    public TSetStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstset;
    }

    private TPTNodeList<TSetAssignment> assignments;

    public TPTNodeList<TSetAssignment> getAssignments() {
        return assignments;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node it returns -1 and the parent is never called.
        if (this.rootNode == null) return -1;
        super.doParseStatement(psql);
        // The cast assumes the root is a TSetSqlNode. Any other node type throws
        // ClassCastException here.
        TSetSqlNode node = (TSetSqlNode)rootNode;

        this.setStatementType = node.getSetStatementType();
        this.assignments = node.getAssignments();

        // Both the single and the list forms are copied as given, with no check, so a caller
        // should test each one for null.
        this.variableName = node.getVariableName();
        this.variableNameList = node.getVariableNameList();

        this.variableValue = node.getVariableValue();
        this.variableValueList = node.getVariableValueList();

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
