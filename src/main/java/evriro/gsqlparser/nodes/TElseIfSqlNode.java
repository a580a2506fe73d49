/*
 * Holds one ELSIF branch: its condition and the statement nodes of its body. doParse resolves the
 * condition, then parses the body nodes and copies each resulting statement into a lazily created
 * statement list, which callers read through getStmts.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

/**
 * parsetree node for the 'elsif' keyword in if statement in plsql / plpgsql.
 * Just found in PL statement.
 *
 */
public class TElseIfSqlNode extends TParseTreeNode {
    private TExpression condition = null;
    private TStatementListSqlNode stmtNodes = null;

    public TExpression getCondition() {
        return condition;
    }

    private TStatementList stmts = null;

    public TStatementList getStmts() {
        // The list is created on first use, so getStmts never returns null.
        if (stmts == null) {
            stmts = new TStatementList();
        }
        return stmts;
    }

    public void init(Object expr) {
        condition = (TExpression) expr;
    }

    public void init(Object expr, Object nodes) {
        condition = (TExpression) expr;
        stmtNodes = (TStatementListSqlNode) nodes;
    }

    /**
     * Needs a condition from init or setCondition. Each call appends the body statements to the
     * existing list rather than replacing it.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        condition.doParse(psql, plocation);
        if (stmtNodes != null) {
            stmtNodes.doParse(psql, plocation);
            for (int i = 0; i < stmtNodes.size(); i++) {
                getStmts().add(stmtNodes.getStatementSqlNode(i).getStmt());
            }
        }
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }

    public void setStmtNodes(TStatementListSqlNode stmtNodes) {
        this.stmtNodes = stmtNodes;
    }

    public void setStmts(TStatementList stmts) {
        this.stmts = stmts;
    }
}
