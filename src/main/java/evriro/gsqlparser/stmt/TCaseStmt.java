/*
 * Wraps a CASE expression used as a statement. The expression comes from init or setCaseExpr, not
 * from a root node, and doParseStatement parses it in the unknown clause after the shared
 * statement parse.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCaseStmt extends TCustomSqlStatement {
    /**
     * With no vendor given, the statement is created for Oracle.
     */
    public TCaseStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TCaseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_casestmt;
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

    private TCaseExpression caseExpr = null;

     /**
      * caseExpr must be a TCaseExpression or null, otherwise the cast throws.
      */
     public void init(Object caseExpr) {
        this.caseExpr = (TCaseExpression) caseExpr;
    }
    public TCaseExpression getCaseExpr() {
        return caseExpr;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // Does not check rootNode. caseExpr must be set before this call because it is
        // dereferenced unconditionally. Always returns 0.
        super.doParseStatement(psql);
        caseExpr.doParse(this, ESqlClause.unknown);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The case expression is not passed to the visitor; only this node is reported.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCaseExpr(TCaseExpression caseExpr) {
        this.caseExpr = caseExpr;
    }
}
