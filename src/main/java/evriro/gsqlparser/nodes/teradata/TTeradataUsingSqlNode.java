/*
 * Parse tree node for a Teradata USING request modifier. It holds the host variable definitions as
 * a column definition list and the statement node of the request, both stored by init and returned
 * unchanged.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * USING (name type, ...) statement: the host variable definitions and the request that uses them.
 */
public class TTeradataUsingSqlNode extends TParseTreeNode {
    private TColumnDefinitionList columnDefinitionList;
    private TStatementSqlNode stmtSqlNode;

    @Override
    public void init(Object columnDefinitionList, Object stmtSqlNode) {
        // Both casts let null through, and nothing here checks that either part is present.
        this.columnDefinitionList = (TColumnDefinitionList) columnDefinitionList;
        this.stmtSqlNode = (TStatementSqlNode) stmtSqlNode;
    }

    public TColumnDefinitionList getColumnDefinitionList() {
        return columnDefinitionList;
    }

    public TStatementSqlNode getStmtSqlNode() {
        return stmtSqlNode;
    }
}
