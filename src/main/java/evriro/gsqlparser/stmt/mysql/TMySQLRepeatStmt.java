/*
 * Builds a MySQL REPEAT block from its parse node. The end condition is stored as given, and each
 * nested statement is parsed with this statement as parent and then added to the body list.
 * acceptChildren walks only the body; the condition is available to callers through getCondition
 * and is not visited.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TRepeatSqlNode;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TMySQLRepeatStmt extends TBlockSqlStatement {
    public TMySQLRepeatStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlrepeatstmt;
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

        // -1 is returned before the cast when there is no parse node, so condition and body stay
        // as they were.
        if (rootNode == null) return -1;


        TRepeatSqlNode repeatSqlNode = (TRepeatSqlNode) rootNode;
        super.doParseStatement(psql);
        // The condition is copied as it is; unlike the nested statements, it is not parsed here.
        condition = repeatSqlNode.getCondition();
        repeatSqlNode.getStmts().doParse(this, ESqlClause.unknown);
        for (int i = 0; i < repeatSqlNode.getStmts().size(); i++) {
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

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().accept(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }
}
