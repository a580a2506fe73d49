/*
 * Represents a statement that creates a database link, keeping only the link's name. That name
 * comes from node1 of the TDummy root after the base parse, and it can also be replaced through
 * the setter.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateDatabaseLinkStmt extends TCustomSqlStatement {


    private TObjectName databaseLinkName;

    public TObjectName getDatabaseLinkName() {
        return databaseLinkName;
    }

    public TCreateDatabaseLinkStmt(EDbVendor dbvendor)
    {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstoraclecreatedatabaselink;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        // Without a root node the method returns -1 and the name stays null.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root is assumed to be a TDummy whose node1 is a TObjectName; its other parts are not
        // read.
        databaseLinkName = (TObjectName) ((TDummy) rootNode).node1;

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

        v.postVisit(this);

    }

    public void setDatabaseLinkName(TObjectName databaseLinkName) {
        this.databaseLinkName = databaseLinkName;
    }
}
