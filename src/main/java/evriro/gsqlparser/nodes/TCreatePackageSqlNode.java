/*
 * Parse node for a package specification or body. init fixes the kind, the name and the
 * declaration list. A body's BEGIN section is added afterward through setInitialization, and the
 * invoker rights and label names come through their setters; each of these is null until set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.oracle.TInvokerRightsClause;

/**
 * Oracle CREATE PACKAGE (kind 1, specification) or PACKAGE BODY (kind 2).
 */
public class TCreatePackageSqlNode extends TParseTreeNode {
    /**
     * Defaults to 1 until init runs.
     */
    private int kind = 1;
    private TObjectName packageName;
    private TStatementListSqlNode definitions_or_declarations;
    private TStatementListSqlNode stmts;
    private TExceptionClause exceptionClause;
    private TInvokerRightsClause invokerRightsClause;
    private TObjectName labelName;
    private TObjectName endlabelName;

    /** kind is an Integer (1 spec, 2 body); the declarations may be null. */
    public void init(Object kind, Object packageName, Object definitions_or_declarations) {
        // A null kind throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException. No range check is made, so a value other than 1 or 2 is stored as
        // given.
        this.kind = (Integer) kind;
        this.packageName = (TObjectName) packageName;
        this.definitions_or_declarations = (TStatementListSqlNode) definitions_or_declarations;
    }

    public int getKind() {
        return kind;
    }

    public TObjectName getPackageName() {
        return packageName;
    }

    public TStatementListSqlNode getDefinitions_or_declarations() {
        return definitions_or_declarations;
    }

    /** The initialization part of a package body: BEGIN statements [EXCEPTION ...]. */
    public void setInitialization(TStatementListSqlNode stmts, TExceptionClause exceptionClause) {
        // Sets both fields in one call, so passing null for the exception clause clears an earlier
        // one; without this call both stay null.
        this.stmts = stmts;
        this.exceptionClause = exceptionClause;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public TInvokerRightsClause getInvokerRightsClause() {
        return invokerRightsClause;
    }

    public void setInvokerRightsClause(TInvokerRightsClause invokerRightsClause) {
        this.invokerRightsClause = invokerRightsClause;
    }

    /** The name after END. */
    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }
}
