/*
 * Represents a savepoint statement. The constructor tags the statement type, parsing hands
 * everything to the parent, and visitors see only this one node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TSavepointStmt extends TCustomSqlStatement {

    public TSavepointStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstsavepoint;
    }

    /**
     * Unlike its sibling statements, it does not return -1 when the root node is missing. It calls
     * the parent regardless and always reports 0.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        super.doParseStatement(psql);
        return 0;
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    /**
     * Makes the same pre and post visit as accept, since this statement holds no child nodes to
     * walk.
     */
    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }
}
