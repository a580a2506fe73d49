/*
 * Statement object for ALTER SESSION that records only its statement type. Visitors see it as a
 * leaf, with preVisit and postVisit called on this node alone.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterSessionStatement extends TCustomSqlStatement {
    /**
     * The statement type is the only state the constructor sets beyond what the base constructor
     * does with the vendor.
     */
    public TAlterSessionStatement(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltersession;
    }

    void buildsql() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    void clear() {
    }

    int doparsestatement(TCustomSqlStatement psql) {
        return 0;
    }



    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }
}
