/*
 * Pairs a condition expression with a statement list; init casts its two arguments, so each must
 * be of that type or null, or a ClassCastException follows.
 */
package evriro.gsqlparser.nodes;

public class TWhileSqlNode extends TParseTreeNode
{
    private TExpression condition= null;
    private TStatementListSqlNode stmts=null;

    public void init( Object pCond, Object pStmts ) {
        this.condition = ( TExpression )pCond;
        this.stmts = ( TStatementListSqlNode )pStmts;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TStatementListSqlNode getStmts(){
        return stmts;
    }
}
