/*
 * Holds the current and new names of an ALTER SYNONYM statement. They are read from the node1 and
 * node2 slots of a generic TDummy root after the base parse, and visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterSynonymStmt extends TCustomSqlStatement {

    private TObjectName synonymName;
    private TObjectName newSynonymName;


    public TObjectName getSynonymName() {
        return synonymName;
    }

    public TObjectName getNewSynonymName() {
        return newSynonymName;
    }

    public TAlterSynonymStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterSynonym;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root the method returns -1 and both names keep their previous values;
        // otherwise it returns 0.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        // The root must be a TDummy, or the cast throws ClassCastException. A null slot gives a
        // null name, and a slot holding a non-TObjectName also throws.
        TDummy node = (TDummy)rootNode;
        synonymName = (TObjectName)node.node1;
        newSynonymName = (TObjectName)node.node2;

        return 0;
    }

    /**
     * Calls preVisit and postVisit on this statement only; neither name node is visited.
     */
    public void accept( TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    public void acceptChildern(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }
}
