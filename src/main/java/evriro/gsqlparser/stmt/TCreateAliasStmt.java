/*
 * Parses a DB2 CREATE ALIAS statement from a TDummy root node. node1 becomes the alias name and is
 * tagged as an alias. The node's objectType decides which of three target fields receives node2,
 * and that target is tagged with the matching object type.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * DB2:create alias xxx for TABLE | MODULE | SEQUENCE yyy
 */
public class TCreateAliasStmt extends TCustomSqlStatement {

    private TObjectName aliasName;
    /**
     * Copied from the node's objectType; it decides which target field is filled.
     */
    private EDbObjectType aliasType;

    /**
     * At most one of the three target fields is set per statement, chosen by aliasType; the other
     * two stay null.
     */
    private TObjectName tableAlias;
    private TObjectName moduleAlias;
    private TObjectName sequenceAlias;

    public TObjectName getSequenceAlias() {
        return sequenceAlias;
    }

    public TObjectName getModuleAlias() {
        return moduleAlias;
    }

    public TObjectName getTableAlias() {
        return tableAlias;
    }

    public EDbObjectType getAliasType() {
        return aliasType;
    }

    public TObjectName getAliasName() {
        return aliasName;
    }

    public TCreateAliasStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdb2createalias;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root is assumed to be a TDummy whose node1 and node2 are TObjectName instances.
        TDummy node = ((TDummy) rootNode);

        aliasName = (TObjectName) node.node1;
        aliasName.setDbObjectType(EDbObjectType.alias);
        aliasType = node.objectType;

        // For example, objectType table puts node2 in tableAlias tagged as table, and moduleAlias
        // and sequenceAlias stay null. Any other enum value matches no case and sets no target. A
        // null objectType throws NullPointerException at the switch.
        switch (aliasType) {
            case table:
                tableAlias = (TObjectName) node.node2;
                tableAlias.setDbObjectType(EDbObjectType.table);
                break;
            case module:
                moduleAlias = (TObjectName) node.node2;
                moduleAlias.setDbObjectType(EDbObjectType.module);
                break;
            case sequence:
                sequenceAlias = (TObjectName) node.node2;
                sequenceAlias.setDbObjectType(EDbObjectType.sequence);
                break;
        }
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
}
