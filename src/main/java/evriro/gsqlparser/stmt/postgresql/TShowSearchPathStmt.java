/*
 * Statement of type sstpostgresqlShowSearchPath with no parts of its own. Parsing runs only the
 * base parse, and visitors see just the statement itself.
 */
package evriro.gsqlparser.stmt.postgresql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TShowSearchPathStmt extends TCustomSqlStatement {

    /**
     * Defaults the vendor to PostgreSQL.
     */
    public TShowSearchPathStmt(){
        this(EDbVendor.dbvpostgresql);
    }

    public TShowSearchPathStmt(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlShowSearchPath;

    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without a root node, and 0 otherwise, ignoring the base parse's result.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);


        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
