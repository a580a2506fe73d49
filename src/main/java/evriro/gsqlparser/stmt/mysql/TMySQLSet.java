/*
 * Reads a MySQL SET statement from its parse node into typed fields: the kind of SET and its list
 * of assignments, plus the character set, collation, user name, password and isolation level that
 * the node carries. doParseStatement copies all of these. Only for variable assignments does it
 * also parse each value expression with this statement as parent. acceptChildren visits the
 * assignment list, while accept visits only this statement.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETransactionIsolationLevel;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSetAssignment;
import evriro.gsqlparser.nodes.TSetSqlNode;

public class TMySQLSet extends TCustomMySQLStmt {
    public TMySQLSet(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlset;
    }

    void buildsql() {
    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public ESetStatementType getSetStatementType() {
        return setStatementType;
    }

    public TObjectName getCharacterSetName() {
        return characterSetName;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public ETransactionIsolationLevel getIsolationLevel() {
        return isolationLevel;
    }

    public TObjectName getPassword() {
        return password;
    }

    public TObjectName getUserName() {
        return userName;
    }

    /**
     * Returns the same list object the parse node holds, so changes to it also show in the parse
     * tree.
     */
    public TPTNodeList<TSetAssignment> getAssignments() {
        return assignments;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TSetSqlNode setSqlNode = (TSetSqlNode) rootNode;
        // The kind read here decides below whether the assignment values are parsed.
        setStatementType = setSqlNode.getSetStatementType();
        assignments = setSqlNode.getAssignments();

        // Only the variable kind has its values parsed, in the setVariable clause, with this
        // statement as parent. Assignments of other kinds are stored as read.
        if (setStatementType == ESetStatementType.variable) {
            for (int i = 0; i < assignments.size(); i++) {
                assignments.getElement(i).getParameterValue().doParse(this, ESqlClause.setVariable);
            }
        }


        // These are copied whatever the kind of SET, so each field takes exactly what the parse
        // node holds for it, null included.
        characterSetName = setSqlNode.getCharacterSetName();
        collationName = setSqlNode.getCollationName();
        userName = setSqlNode.getUserName();
        password = setSqlNode.getPassword();
        isolationLevel = setSqlNode.getIsolationLevel();
        return 0;

    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        // A statement that has not been parsed yet has no list, so the null check lets the visit
        // still call postVisit.
        if (assignments != null) assignments.accept(v);

        v.postVisit(this);
    }

    public void setAssignments(TPTNodeList<TSetAssignment> assignments) {
        this.assignments = assignments;
    }

    private TPTNodeList<TSetAssignment> assignments;

    public void setSetStatementType(ESetStatementType setStatementType) {
        this.setStatementType = setStatementType;
    }

    public void setCharacterSetName(TObjectName characterSetName) {
        this.characterSetName = characterSetName;
    }

    public void setCollationName(TObjectName collationName) {
        this.collationName = collationName;
    }

    public void setUserName(TObjectName userName) {
        this.userName = userName;
    }

    public void setPassword(TObjectName password) {
        this.password = password;
    }

    public void setIsolationLevel(ETransactionIsolationLevel isolationLevel) {
        this.isolationLevel = isolationLevel;
    }

    private ESetStatementType setStatementType;
    private TObjectName characterSetName;
    private TObjectName collationName;
    private TObjectName userName;
    private TObjectName password;
    private ETransactionIsolationLevel isolationLevel;
}
