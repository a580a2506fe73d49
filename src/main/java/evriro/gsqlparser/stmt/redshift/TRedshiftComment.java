/*
 * Models a COMMENT ON statement: the commented object's name, its kind, the comment text and, for
 * constraints, the object the constraint belongs to. doParseStatement fills these from a TDummy
 * root, using int1 to choose the object kind, and the getters read them back.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftComment extends TCustomSqlStatement {

    private EDbObjectType dbObjectType;
    private TObjectName objectName;
    /**
     * Set only for constraint comments (int1 5), taken from node2; after a fresh parse it stays
     * null for every other kind.
     */
    private TObjectName onObjectName;
    private String commentText;

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    public TObjectName getOnObjectName() {
        return onObjectName;
    }

    public String getCommentText() {
        return commentText;
    }

    public TRedshiftComment(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftComment;
    }

    public int doParseStatement(TCustomSqlStatement psql){
        // Returns -1 with no field touched when there is no root node.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy) rootNode;

        objectName = (TObjectName) dummy.node1;
        // The stored text is whatever st1's toString gives. objectName and commentText are stored
        // before the switch, whatever int1 holds.
        commentText = dummy.st1.toString();

        // int1 maps to the object kind: 1 column, 2 table, 3 view, 4 database, 5 constraint. For a
        // constraint comment int1 is 5, so dbObjectType becomes constraint and onObjectName is
        // read from node2. Any value outside 1 to 5 leaves dbObjectType unset.
        switch (dummy.int1) {
            case 1:
                dbObjectType = EDbObjectType.column;
                break;
            case 2:
                dbObjectType = EDbObjectType.table;
                break;
            case 3:
                dbObjectType = EDbObjectType.view;
                break;
            case 4:
                dbObjectType = EDbObjectType.database;
                break;
            case 5:
                dbObjectType = EDbObjectType.constraint;
                onObjectName = (TObjectName) dummy.node2;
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


    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }

    public void setOnObjectName(TObjectName onObjectName) {
        this.onObjectName = onObjectName;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }
}
