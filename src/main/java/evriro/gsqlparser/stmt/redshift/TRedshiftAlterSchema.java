/*
 * Captures an ALTER SCHEMA statement that either renames a schema or changes its owner.
 * doParseStatement unpacks a TDummy root: node1 is the schema, int1 picks the action, and node2
 * becomes either the new name or the owner. As a result, a single parse sets only one of
 * newSchemaName and ownerName.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftAlterSchema extends TCustomSqlStatement {
    private EAlterSchema alterSchemaType;
    private TObjectName schemaName;
    private TObjectName newSchemaName;
    private TObjectName ownerName;

    public EAlterSchema getAlterSchemaType() {
        return alterSchemaType;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TObjectName getNewSchemaName() {
        return newSchemaName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TRedshiftAlterSchema(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftAlterSchema;
    }

    /**
     * Returns -1 and leaves all fields as they were when no root node exists; otherwise it returns
     * 0.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy) rootNode;

        schemaName = (TObjectName)dummy.node1;
        // node2 fills a different field for each action: with int1 1 it becomes newSchemaName, and
        // with 2 it becomes ownerName. Any other int1 value sets neither field and leaves
        // alterSchemaType unset.
        switch (dummy.int1){
            case 1://RENAME TO
                alterSchemaType = EAlterSchema.easRenameTo;
                newSchemaName = (TObjectName)dummy.node2;
                break;
            case 2://OWNER TO
                alterSchemaType = EAlterSchema.easOwnerTo;
                ownerName = (TObjectName)dummy.node2;
                break;
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setAlterSchemaType(EAlterSchema alterSchemaType) {
        this.alterSchemaType = alterSchemaType;
    }

    public void setSchemaName(TObjectName schemaName) {
        this.schemaName = schemaName;
    }

    public void setNewSchemaName(TObjectName newSchemaName) {
        this.newSchemaName = newSchemaName;
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }
}
