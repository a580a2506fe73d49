/*
 * Holds the view name of an ALTER MATERIALIZED VIEW statement. The name is read from the first
 * slot of a generic TDummy root node after the base parse, and visitors treat the statement as a
 * leaf.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterMaterializedViewStmt extends TCustomSqlStatement {
    
    private TObjectName materializedViewName;

    public TAlterMaterializedViewStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterMaterializedView;
    }
    
    public TObjectName getMaterializedViewName( ) {
        return materializedViewName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        
        // The root is expected to be a TDummy whose node1 holds the view name. A null node1 yields
        // a null name, and a node1 of another type throws ClassCastException.
        TDummy node = (TDummy)rootNode;
        materializedViewName = (TObjectName)node.node1;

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
