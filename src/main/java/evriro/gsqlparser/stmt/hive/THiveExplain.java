/*
 * Wraps another statement: doParseStatement parses the nested statement node held by the
 * THiveExplainSqlNode root, then keeps the resulting statement in stmt. acceptChildren forwards
 * the visitor to that inner statement, while accept visits only this node.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveExplainSqlNode;

public class THiveExplain extends TCustomSqlStatement {

    TCustomSqlStatement stmt; /*the statement being explained*/

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    public THiveExplain(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveExplain;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        THiveExplainSqlNode explainSqlNode = (THiveExplainSqlNode) rootNode;
        // The inner node is parsed first, with this statement passed as parent and
        // ESqlClause.unknown as the clause, and its statement is read afterwards.
        explainSqlNode.getStmtSqlNode().doParse(this, ESqlClause.unknown);
        stmt = explainSqlNode.getStmtSqlNode().getStmt();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // stmt is set only by a successful parse or by setStmt, so calling this before either
        // throws NullPointerException.
        stmt.accept(v);
        v.postVisit(this);
    }

    public void setStmt(TCustomSqlStatement stmt) {
        this.stmt = stmt;
    }
}
