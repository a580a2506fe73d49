/*
 * Holds an optional loop label and an optional when-condition, both filled by one init call.
 */
package evriro.gsqlparser.nodes;

public class TContinueSqlNode extends TParseTreeNode {
    private TObjectName lableName;
    private TExpression condition;

    public TContinueSqlNode() {
    }

    public TObjectName getLableName() {
        return lableName;
    }

    public TExpression getCondition() {
        return condition;
    }

    public void init(Object label, Object whenCondition) {
        // A null argument leaves the existing field untouched rather than clearing it.
        if (label != null) {
            lableName = (TObjectName) label;
        }
        if (whenCondition != null) {
            condition = (TExpression) whenCondition;
        }
    }
}
