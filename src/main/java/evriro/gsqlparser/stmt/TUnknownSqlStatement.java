/*
 * Stands for a statement the parser did not recognize. It is tagged unknown, its syntax check
 * simply marks it parsed and reports success, and its package-private helpers do nothing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUnknownSqlStatement extends TCustomSqlStatement{
    public TUnknownSqlStatement( EDbVendor dbvendor )
    {
        super( dbvendor );
        sqlstatementtype = ESqlStatementType.sstunknown;
    }
    void buildsql(){
    };
    void clear(){};
    /**
     * Returns an empty string, not text rebuilt from tokens.
     */
    String getasprettytext(){
        return "";
    };
    void iterate(TVisitorAbs pvisitor){};
    /**
     * Because of its lower-case spelling, this is a separate method from doParseStatement, not an
     * override of it. It does no work and returns 0.
     */
    int doparsestatement(TCustomSqlStatement psql){
        return 0;
    };

    /**
     * Marks the statement parsed and returns 0, so any text that lands here passes the syntax
     * check.
     */
    protected int dochecksyntax( TCustomSqlStatement psql )
    {
        isparsed = true;
        return 0;
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }
}
