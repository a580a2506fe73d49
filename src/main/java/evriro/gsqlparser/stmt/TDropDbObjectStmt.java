/*
 * Copies the dropped names and their object type from the parse node, then stamps that type on
 * every name in the list, so each name reports which kind of object it refers to. A single type
 * applies to all the names of one statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropDbObjectSqlNode;
import evriro.gsqlparser.nodes.TObjectNameList;

/**
 * DROP ALIAS|MODULE|MACRO name [, name ...]: the dropped objects and their type.
 */
public class TDropDbObjectStmt extends TCustomSqlStatement {
    private TObjectNameList objectNameList;
    private EDbObjectType dbObjectType;

    public TDropDbObjectStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdropdbobject;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A null or different root node returns -1, leaving the list and the type null.
        if (!(rootNode instanceof TDropDbObjectSqlNode)) return -1;
        TDropDbObjectSqlNode node = (TDropDbObjectSqlNode) rootNode;
        super.doParseStatement(psql);
        objectNameList = node.getObjectNameList();
        dbObjectType = node.getDbObjectType();
        // The list must not be null, and an empty list leaves nothing to tag. Example: DROP MACRO
        // m1, m2 tags both m1 and m2 with the node's type.
        for (int i = 0; i < objectNameList.size(); i++) objectNameList.getObjectName(i).setDbObjectType(dbObjectType);
        return 0;
    }

    public TObjectNameList getObjectNameList() {
        return objectNameList;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }
}
