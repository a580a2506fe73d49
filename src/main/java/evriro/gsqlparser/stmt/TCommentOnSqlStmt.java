/*
 * Holds a COMMENT ON statement. doParseStatement first runs the base parse, then copies four
 * values from the TCommentSqlNode root into fields: the object name, the message constant, an int
 * object type and an enum object type. Getters and setters expose those fields. Both visitor
 * methods report only this node and never descend into the name or the message.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCommentSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCommentOnSqlStmt extends TCustomSqlStatement {


    public TCommentOnSqlStmt(EDbVendor dbvendor)
    {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCommentOn;
    }

    void buildsql(){
    }



    void clear(){
    }

    String getasprettytext(){
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node the method returns -1 before the base parse runs, so every field keeps
        // its default.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // The cast assumes the root node is a TCommentSqlNode; a root of any other class throws
        // ClassCastException.
        TCommentSqlNode commentSqlNode = ((TCommentSqlNode)rootNode);

        objectName = commentSqlNode.getObjectName();
        message = commentSqlNode.getMessage();
        // Two separate object-type values are kept: this int code and the enum read on the next
        // line.
        dbObjType = commentSqlNode.getDbObjType();
        dbObjectType = commentSqlNode.getDbObjectType();

        return 0;
    }

    private TObjectName objectName = null;
    private TConstant message = null;
    /**
     * Reads as unknown until doParseStatement or setDbObjectType replaces it.
     */
    private EDbObjectType dbObjectType = EDbObjectType.unknown;

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public int getDbObjType() {
        return dbObjType;
    }

    public TConstant getMessage() {
        return message;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    /**
     * Stays 0 until doParseStatement or setDbObjType assigns it.
     */
    private int dbObjType = 0;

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

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }

    public void setMessage(TConstant message) {
        this.message = message;
    }

    public void setDbObjType(int dbObjType) {
        this.dbObjType = dbObjType;
    }
}
