/*
 * Stands for a statement the parser could not recognise, typed as sstinvalid. It parses like any
 * statement but is then marked as not parsed.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TParseErrorSqlStatement extends TCustomSqlStatement {
    public TParseErrorSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstinvalid;
    }

    /**
     * Returns -1 when there is no root node.
     */
    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        // Reset after the base processing, so the statement reports as unparsed whatever the base
        // set.
        isparsed = false;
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
}
