/*
 * Holds one COMMENT ON. init sets the object kind, the object name and the message constant, and a
 * separate integer kind code can be set afterwards.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * COMMENT ON object-kind name IS 'message'.
 */
public class TCommentSqlNode extends TParseTreeNode {
    /**
     * Starts as unknown, and init only overwrites it with a non-null kind, so getDbObjectType
     * never returns null.
     */
    private EDbObjectType dbObjectType = EDbObjectType.unknown;
    private int dbObjType = 0;
    private TObjectName objectName;
    private TConstant message;

    /** dbObjectType null keeps unknown. */
    public void init(Object dbObjectType, Object objectName, Object message) {
        if (dbObjectType != null) this.dbObjectType = (EDbObjectType) dbObjectType;
        this.objectName = (TObjectName) objectName;
        // The message is kept as a constant node, not as plain text.
        this.message = (TConstant) message;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    /** Integer code of the object kind, kept beside dbObjectType; 0 when not set. */
    public int getDbObjType() {
        return dbObjType;
    }

    public void setDbObjType(int dbObjType) {
        this.dbObjType = dbObjType;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    public TConstant getMessage() {
        return message;
    }
}
