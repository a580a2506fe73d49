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

    /**
     * Either argument may be null. The matching field then stays null, so both getters can return
     * null.
     */
    public void init(Object o1, Object o2) {
        if (o1 != null) {
            lableName = (TObjectName) o1;
        }
        if (o2 != null) {
            condition = (TExpression) o2;
        }
    }
}
