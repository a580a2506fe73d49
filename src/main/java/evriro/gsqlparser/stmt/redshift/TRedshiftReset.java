/*
 * Represents a RESET statement. doParseStatement checks for a root node and hands the rest to the
 * base class. No parameter name or ALL flag is stored here, and visitors see only the statement
 * itself.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

//RESET { parameter_name | ALL }
public class TRedshiftReset  extends  TCustomSqlStatement {

    public TRedshiftReset(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftReset;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when no root node is attached, and 0 after the base class has run.
        if (rootNode == null) return -1;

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
