/*
 * Stands for a Teradata statement that the parser gives no inner structure. Its type is
 * sstteradatanotimplement, and visitors see only this node.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataNotImplement extends TCustomSqlStatement {
    public TTeradataNotImplement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatanotimplement;
    }
    @Override
    protected int dochecksyntax(TCustomSqlStatement psql) {
        // set the parsed flag to true
        isparsed = true;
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
