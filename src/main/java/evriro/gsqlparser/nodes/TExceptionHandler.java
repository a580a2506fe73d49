/*
 * Models one exception handler: the exception names it catches and the statement nodes of its
 * body. doParse parses those nodes and collects each resulting statement into a separate, lazily
 * created list, and visitors walk the names and that parsed list, not the raw nodes.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

public class TExceptionHandler extends TParseTreeNode {
    private TStatementListSqlNode stmts = null;
    private TObjectNameList exceptionNames = null;

    public TObjectNameList getExceptionNames() {
        return exceptionNames;
    }

    public TExceptionHandler() {
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    /**
     * A null argument leaves its field as it was, so a handler with no names keeps exceptionNames
     * null.
     */
    public void init(Object names, Object body) {
        if (names != null) {
            exceptionNames = (TObjectNameList) names;
        }
        if (body != null) {
            stmts = (TStatementListSqlNode) body;
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (stmts != null) {
            stmts.doParse(psql, plocation);
            for (int i = 0; i < stmts.size(); i++) {
                getStatements().add(stmts.getStatementSqlNode(i).getStmt());
            }
        }
    }

    /**
     * Unlike getStmts, which returns the unparsed nodes, this list is filled only by doParse or
     * setStatements.
     */
    public TStatementList getStatements() {
        if (statements == null) statements = new TStatementList();
        return statements;
    }

    private TStatementList statements = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Statements are read through the getter, so an unparsed handler yields an empty list rather
     * than null.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getExceptionNames() != null) {
            getExceptionNames().acceptChildren(v);
        }
        getStatements().acceptChildren(v);
        v.postVisit(this);
    }

    public void setExceptionNames(TObjectNameList exceptionNames) {
        this.exceptionNames = exceptionNames;
    }

    public void setStatements(TStatementList statements) {
        this.statements = statements;
    }
}
