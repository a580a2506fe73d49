/*
 * Holds a parsed cursor declaration. doParseStatement reads the cursor name from the TDummy root,
 * then builds a nested select statement from the root's second node and parses it with this
 * statement as parent. acceptChildren calls the subquery's accept between this statement's own pre
 * and post visits, while accept stays on this statement alone.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class TRedshiftDeclare  extends  TCustomSqlStatement {

    private TObjectName cursorName;
    private TSelectSqlStatement  subquery = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }


    public TRedshiftDeclare(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftDeclare;
    }


    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 before touching either field when no root node is attached.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;

        cursorName = (TObjectName)dummy.node1;
        // A new TSelectSqlStatement is made on every parse, so a subquery stored through
        // setSubquery is replaced. Its rootNode is set before its own doParseStatement runs, and
        // this statement is passed as its parent.
        subquery = new TSelectSqlStatement(dbvendor);
        subquery.rootNode = dummy.node2;
        subquery.doParseStatement(this);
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
        // The subquery is visited through accept, not acceptChildren.
        subquery.accept(v);
        v.postVisit(this);
    }

    public void setCursorName(final TObjectName cursorName) {
        this.cursorName = cursorName;
    }

    public void setSubquery(final TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }
}
