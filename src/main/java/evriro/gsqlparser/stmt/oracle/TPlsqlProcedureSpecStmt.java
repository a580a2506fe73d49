/*
 * Stands for a PL/SQL procedure specification, identified only by its statement type and built
 * through the vendor constructor. It keeps no fields, its pretty text is an empty string, and both
 * visitor methods report this node without descending.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlProcedureSpecStmt extends TCustomSqlStatement{
    public TPlsqlProcedureSpecStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_procedurespec;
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

    int doparsestatement(TCustomSqlStatement psql) {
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
