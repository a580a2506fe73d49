/*
 * Parses a statement tagged sstmssqlbegindialog by copying three names from its
 * TMssqlBeginDialogSqlNode root after the base parse: the dialog handle, the initiator service and
 * the target service. Setters can replace each name afterward, and visitors see the statement as a
 * leaf.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mssql.TMssqlBeginDialogSqlNode;

public class TMssqlBeginDialog extends TCustomSqlStatement {
    public TMssqlBeginDialog(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlbegindialog;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    /**
     * These stay null until doParseStatement runs or a setter assigns them.
     */
    private TObjectName dialogHandle = null;
    private TObjectName initiatorServiceName = null;
    private TObjectName targetServiceName = null;

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        // The cast comes before the base parse, so a root of the wrong type fails with
        // ClassCastException before any parsing starts.
        TMssqlBeginDialogSqlNode node = (TMssqlBeginDialogSqlNode) rootNode;
        super.doParseStatement(psql);

        // References returned by the node, including null ones, are stored as they are.
        dialogHandle = node.getDialogHandle();
        initiatorServiceName = node.getInitiatorServiceName();
        targetServiceName = node.getTargetServiceName();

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

    /**
     * A value set here is replaced if doParseStatement runs again, because parsing reassigns all
     * three fields.
     */
    public void setDialogHandle(TObjectName dialogHandle) {
        this.dialogHandle = dialogHandle;
    }

    public void setInitiatorServiceName(TObjectName initiatorServiceName) {
        this.initiatorServiceName = initiatorServiceName;
    }

    public void setTargetServiceName(TObjectName targetServiceName) {
        this.targetServiceName = targetServiceName;
    }

}
