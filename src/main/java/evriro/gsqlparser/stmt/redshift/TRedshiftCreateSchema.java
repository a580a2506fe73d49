/*
 * Holds a parsed create-schema statement. doParseStatement copies an optional schema name and an
 * optional user name from the TDummy root into fields, which the getters and setters expose.
 * Visiting reports the statement alone and never its two names.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftCreateSchema  extends  TCustomSqlStatement{

    private TObjectName schemaName;
    private TObjectName userName;

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TObjectName getUserName() {
        return userName;
    }

    public TRedshiftCreateSchema(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCreateSchema;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and reads nothing when no root node is attached. Otherwise the root must be a
        // TDummy for the cast to succeed.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;

        // Each name is copied only when its slot is set. If setSchemaName stored a name and node1
        // is null, that name survives the parse instead of being cleared, and the same holds for
        // userName with node2.
        if (dummy.node1 != null)
            schemaName = (TObjectName)dummy.node1;

        if (dummy.node2 != null)
            userName = (TObjectName)dummy.node2;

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

    public void setSchemaName(final TObjectName schemaName) {
        this.schemaName = schemaName;
    }

    public void setUserName(final TObjectName userName) {
        this.userName = userName;
    }
}
