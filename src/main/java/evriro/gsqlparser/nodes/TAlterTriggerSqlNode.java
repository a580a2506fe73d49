/*
 * Holds an ALTER TRIGGER's trigger name, the chosen option and, for a rename, the new name, all
 * set at once by init.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EAlterTriggerOption;

public class TAlterTriggerSqlNode extends TParseTreeNode {
    private TObjectName triggerName;
    private EAlterTriggerOption alterTriggerOption;
    private TObjectName newTriggerName;

    /** newTriggerName is given only for a rename. */
    public void init(Object triggerName, Object alterTriggerOption, Object newTriggerName) {
        this.triggerName = (TObjectName) triggerName;
        // The option is cast from an untyped value, so the parser must pass an EAlterTriggerOption
        // or null.
        this.alterTriggerOption = (EAlterTriggerOption) alterTriggerOption;
        this.newTriggerName = (TObjectName) newTriggerName;
    }

    public TObjectName getTriggerName() {
        return triggerName;
    }

    public EAlterTriggerOption getAlterTriggerOption() {
        return alterTriggerOption;
    }

    public TObjectName getNewTriggerName() {
        return newTriggerName;
    }
}
