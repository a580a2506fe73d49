/*
 * Represents a CANCEL statement as a process id and an optional message. Both are kept as text
 * taken from the st1 and st2 entries of a TDummy root.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftCancel extends TCustomSqlStatement {
    /**
     * Held as a string, not a number, exactly as st1's toString renders it.
     */
    private String processId;
    private String message;

    public TRedshiftCancel(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCancel;
    }

    public String getProcessId() {
        return processId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns -1 when there is no root. st1 is read directly, while st2 is checked first, so
     * message stays null when the statement supplies none.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        processId = dummy.st1.toString();
        if (dummy.st2 != null) message = dummy.st2.toString();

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

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
