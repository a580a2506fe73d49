/*
 * Represents the PL/SQL NULL statement, which carries no data of its own. The Oracle vendor is the
 * default, and the statement type is fixed in the constructor. Parsing only runs the inherited
 * step, and accept and acceptChildren behave alike, reporting this node with preVisit and
 * postVisit and nothing else.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlNullStmt extends TCustomSqlStatement{
    public TPlsqlNullStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlNullStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_nullstmt;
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

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
	    // The inherited parse result is discarded; this method returns 0 in every case.
	    super.doParseStatement(psql);
	    return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
	    v.preVisit(this);
	    v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
	    v.preVisit(this);
	    v.postVisit(this);
    }
}
