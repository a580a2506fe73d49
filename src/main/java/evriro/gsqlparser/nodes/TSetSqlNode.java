/*
 * Carries every form a SET statement can take in one node. init fixes the statement kind and the
 * assignment list, and the grammar fills the other parts through setters, so a reader checks
 * getSetStatementType first and then reads only the fields that kind uses. This class defines no
 * doParse or acceptChildren of its own, so it neither parses nor visits any of its parts.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ETransactionIsolationLevel;

/**
 * SET statement of any kind: variable assignments, names and values, character set, collation,
 * password or transaction isolation level; parts that do not apply stay null.
 */
public class TSetSqlNode extends TParseTreeNode {
    /**
     * Set only by init and has no setter, so the kind cannot change after the node is built.
     */
    private ESetStatementType setStatementType;
    /**
     * Holds the name = value assignments when init receives them and is null otherwise, so callers
     * test for null before calling size().
     */
    private TPTNodeList<TSetAssignment> assignments;
    /**
     * variableName and variableValue carry a single name and value, while variableNameList and
     * variableValueList carry lists; which pair is filled depends on which setters the grammar
     * calls.
     */
    private TObjectName variableName;
    private TObjectNameList variableNameList;
    private TExpression variableValue;
    private TExpressionList variableValueList;
    private TObjectName characterSetName;
    private TObjectName collationName;
    private TObjectName userName;
    private TObjectName password;
    /**
     * Stays null unless setIsolationLevel is called, as every other setter-filled field does.
     */
    private ETransactionIsolationLevel isolationLevel;

    /** assignments may be null. */
    @SuppressWarnings("unchecked")
    public void init(Object setStatementType, Object assignments) {
        this.setStatementType = (ESetStatementType) setStatementType;
        this.assignments = (TPTNodeList<TSetAssignment>) assignments;
    }

    public ESetStatementType getSetStatementType() {
        return setStatementType;
    }

    public TPTNodeList<TSetAssignment> getAssignments() {
        return assignments;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    public void setVariableName(TObjectName variableName) {
        this.variableName = variableName;
    }

    public TObjectNameList getVariableNameList() {
        return variableNameList;
    }

    public void setVariableNameList(TObjectNameList variableNameList) {
        this.variableNameList = variableNameList;
    }

    public TExpression getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(TExpression variableValue) {
        this.variableValue = variableValue;
    }

    public TExpressionList getVariableValueList() {
        return variableValueList;
    }

    public void setVariableValueList(TExpressionList variableValueList) {
        this.variableValueList = variableValueList;
    }

    public TObjectName getCharacterSetName() {
        return characterSetName;
    }

    public void setCharacterSetName(TObjectName characterSetName) {
        this.characterSetName = characterSetName;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public void setCollationName(TObjectName collationName) {
        this.collationName = collationName;
    }

    public TObjectName getUserName() {
        return userName;
    }

    public void setUserName(TObjectName userName) {
        this.userName = userName;
    }

    public TObjectName getPassword() {
        return password;
    }

    public void setPassword(TObjectName password) {
        this.password = password;
    }

    public ETransactionIsolationLevel getIsolationLevel() {
        return isolationLevel;
    }

    public void setIsolationLevel(ETransactionIsolationLevel isolationLevel) {
        this.isolationLevel = isolationLevel;
    }
}
