/*
 * Holds the statement name and the text to prepare of a MySQL PREPARE.
 */
package evriro.gsqlparser.nodes.mysql;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * PREPARE stmt_name FROM preparable_stmt, where preparable_stmt is a quoted string or a
 * @variable; its source text is kept as written, quotes included.
 */
public class TMySQLPrepareSqlNode extends TParseTreeNode {
    private TObjectName stmtName;
    private String preparableStmt = "";

    /** preparableStmt is the string literal or user-variable token after FROM. */
    @Override
    public void init(Object stmtName, Object preparableStmt) {
        this.stmtName = (TObjectName) stmtName;
        // The text comes from toString of whatever object is passed, and it keeps its initial
        // value when the argument is null.
        if (preparableStmt != null) this.preparableStmt = preparableStmt.toString();
        // Only a token argument moves the end token, so the node's span then ends at the prepared
        // text.
        if (preparableStmt instanceof TSourceToken) setEndToken((TSourceToken) preparableStmt);
    }

    public TObjectName getStmtName() {
        return stmtName;
    }

    public String getPreparableStmt() {
        return preparableStmt;
    }
}
