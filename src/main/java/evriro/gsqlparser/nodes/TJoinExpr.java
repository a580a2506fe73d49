/*
 * Records one binary join from the grammar. init takes the kind and both operands, and the ON
 * condition or USING list is added later by setters, so both are null until set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EJoinType;

/**
 * left [kind] JOIN right [ON condition | USING (columns)], as the grammar reads it; a chain of
 * joins nests on the left.
 */
public class TJoinExpr extends TParseTreeNode {
    private EJoinType joinType;
    /**
     * For a JOIN b JOIN c, leftOperand is a TFromTable of type join wrapping a JOIN b, and
     * rightOperand wraps c.
     */
    private TFromTable leftOperand;
    private TFromTable rightOperand;
    private TExpression onCondition;
    private TObjectNameList usingColumns;

    public void init(Object joinType, Object leftOperand, Object rightOperand) {
        this.joinType = (EJoinType) joinType;
        this.leftOperand = (TFromTable) leftOperand;
        this.rightOperand = (TFromTable) rightOperand;
    }

    public EJoinType getJoinType() {
        return joinType;
    }

    public TFromTable getLeftOperand() {
        return leftOperand;
    }

    public TFromTable getRightOperand() {
        return rightOperand;
    }

    public TExpression getOnCondition() {
        return onCondition;
    }

    public void setOnCondition(TExpression onCondition) {
        this.onCondition = onCondition;
    }

    public TObjectNameList getUsingColumns() {
        return usingColumns;
    }

    public void setUsingColumns(TObjectNameList usingColumns) {
        this.usingColumns = usingColumns;
    }
}
