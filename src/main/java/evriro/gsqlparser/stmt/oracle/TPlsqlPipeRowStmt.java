/*
 * Marks a PL/SQL PIPE ROW statement by type only: it stores no fields, defaults to the Oracle
 * vendor, and its visitor methods report this node without descending into any child.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlPipeRowStmt extends TCustomSqlStatement {
    public TPlsqlPipeRowStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlPipeRowStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_piperowstmt;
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
