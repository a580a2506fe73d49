/*
 * Holds a CLOSE statement's cursor name, which doParseStatement copies from node1 of a TDummy
 * root.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftClose extends TCustomSqlStatement {

    private TObjectName cursorName;

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TRedshiftClose(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftClose;
    }

    /**
     * Returns -1 when there is no root node. Otherwise it runs the inherited processing first,
     * then reads node1 and returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        cursorName = (TObjectName) dummy.node1;

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only this statement reaches the visitor; cursorName is not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }
}
