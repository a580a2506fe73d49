/*
 * Builds a MySQL WHILE block from its parse node by keeping the loop condition and turning each
 * nested statement node into a body statement. The nested statements are parsed with this
 * statement as parent before they are copied, in order, into the body list. acceptChildren walks
 * that body; the condition is read through getCondition and is not visited.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhileSqlNode;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TMySQLWhileStmt extends TBlockSqlStatement {
    public TMySQLWhileStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlwhilestmt;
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

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;


        // The cast expects a WHILE parse node; any other node type throws ClassCastException
        // before any field is set.
        TWhileSqlNode whileSqlNode = (TWhileSqlNode) rootNode;
        super.doParseStatement(psql);
        condition = whileSqlNode.getCondition();
        whileSqlNode.getStmts().doParse(this, ESqlClause.unknown);
        for (int i = 0; i < whileSqlNode.getStmts().size(); i++) {
            getBodyStatements().add(whileSqlNode.getStmts().getStatementSqlNode(i).getStmt());
        }

        return 0;
    }

    public TExpression getCondition() {return condition;}
    private TExpression condition = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().accept(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }
}
