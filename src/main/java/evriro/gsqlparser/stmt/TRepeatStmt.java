/*
 * Represents a REPEAT loop: a body of statements plus a condition expression. doParseStatement
 * takes the condition from the TRepeatSqlNode root, parses each body statement and adds it to the
 * inherited body list. acceptChildren visits that body.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TRepeatSqlNode;

public class TRepeatStmt extends TBlockSqlStatement {
    public TRepeatStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstRepeat;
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


    /**
     * Returns -1 without a root node. The cast happens before the base processing, so a root of
     * the wrong type throws ClassCastException before anything else runs.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TRepeatSqlNode repeatSqlNode = (TRepeatSqlNode) rootNode;
        super.doParseStatement(psql);

        condition = repeatSqlNode.getCondition();
        // The statements are parsed with this loop as their parent before they are added, so the
        // body holds parsed statements.
        repeatSqlNode.getStmts().doParse(this,ESqlClause.unknown);
        for(int i=0;i<repeatSqlNode.getStmts().size();i++){
            getBodyStatements().add(repeatSqlNode.getStmts().getStatementSqlNode(i).getStmt());
        }

        return 0;
    }

    public TExpression getCondition() {
        return condition;
    }

    private TExpression condition = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The condition is not visited; only the body statements are.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        getBodyStatements().accept(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }
}
