/*
 * Represents a RETURN statement with an optional return expression. init supplies the expression,
 * and doParseStatement parses it with this statement as owner. Visitors see only the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TReturnStmt extends TCustomSqlStatement {

    /**
     * Without an explicit vendor the statement is built for Oracle.
     */
    public TReturnStmt() {
       this(EDbVendor.dbvoracle);
    }

    public TReturnStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_returnstmt;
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


    public TExpression getExpression() {
        return expression;
    }

    private TExpression expression = null;

    /**
     * A non-TExpression argument throws ClassCastException. A null argument leaves a bare RETURN
     * with no expression.
     */
    public void init(Object value){
        expression = (TExpression) value;
    }

    /**
     * The expression is parsed after the base processing, with clause kind unknown. A null
     * expression is skipped.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        if (expression != null) expression.doParse(this, ESqlClause.unknown);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setExpression(TExpression expression) {
        this.expression = expression;
    }
}
