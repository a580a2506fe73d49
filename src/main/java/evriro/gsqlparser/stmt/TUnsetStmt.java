/*
 * Represents an UNSET statement: it tags its statement type, parsing checks only that a root node
 * exists before handing off to the parent, and visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUnsetStmt extends TCustomSqlStatement {

    public TUnsetStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstunset;
    }

    public int doParseStatement(TCustomSqlStatement psql){
        // Returns -1 without calling the parent when there is no root node, and 0 otherwise.
        if (this.rootNode == null) return -1;
        super.doParseStatement(psql);
        return 0;
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    /**
     * Matches accept, because no child nodes are kept to walk.
     */
    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }
}
