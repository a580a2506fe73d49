/*
 * Records the names and object type of a drop statement for a generic database object; init sets
 * only the name list, so the type must be set separately through setDbObjectType.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TDropDbObjectSqlNode extends TParseTreeNode {
    public TObjectNameList getObjectNameList() {
        return objectNameList;
    }

    private TObjectNameList objectNameList = null;
    private EDbObjectType dbObjectType;

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public TDropDbObjectSqlNode() {
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public void init(Object value) {
        objectNameList = (TObjectNameList) value;
    }

}
