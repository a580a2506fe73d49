/*
 * Holds the three names of BEGIN DIALOG: the dialog handle variable, the initiator service and the
 * target service. Only these names are kept; the clause's other options are not stored in this
 * node.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * BEGIN DIALOG [CONVERSATION] @dialog_handle FROM SERVICE initiator_service_name
 * TO SERVICE 'target_service_name' [...].
 */
public class TMssqlBeginDialogSqlNode extends TParseTreeNode {
    private TObjectName dialogHandle;
    private TObjectName initiatorServiceName;
    private TObjectName targetServiceName;

    @Override
    public void init(Object dialogHandle, Object initiatorServiceName, Object targetServiceName) {
        // All three names are assigned in one call, each cast to TObjectName, so a second call
        // replaces every name.
        this.dialogHandle = (TObjectName) dialogHandle;
        this.initiatorServiceName = (TObjectName) initiatorServiceName;
        this.targetServiceName = (TObjectName) targetServiceName;
    }

    public TObjectName getDialogHandle() {
        return dialogHandle;
    }

    public TObjectName getInitiatorServiceName() {
        return initiatorServiceName;
    }

    public TObjectName getTargetServiceName() {
        return targetServiceName;
    }
}
