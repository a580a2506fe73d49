/*
 * Holds a statement typed sstredshiftUnload whose parse tree root is a TDummy. doParseStatement
 * copies the text of the dummy's st1, st2 and st3 slots into three string fields, which getters
 * expose and setters can replace. Visitors see only the statement itself, with no children.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftUnload extends TCustomSqlStatement {

    private String selectStmt;
    private String s3;
    private String credentials;

    public String getSelectStmt() {
        return selectStmt;
    }

    public String getS3() {
        return s3;
    }

    public String getCredentials() {
        return credentials;
    }

    public TRedshiftUnload(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftUnload;
    }

    /**
     * Returns -1 without touching the fields when no root node is set, and otherwise 0 after the
     * base parse step. Each slot must be non-null, because calling toString on a null slot throws
     * a NullPointerException.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy) rootNode;
        this.selectStmt = dummy.st1.toString();
        this.s3 = dummy.st2.toString();
        this.credentials = dummy.st3.toString();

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

    public void setSelectStmt(String selectStmt) {
        this.selectStmt = selectStmt;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }
}
