/*
 * Models one node of an expression tree and the walks over it. The init overloads build leaves and
 * operator nodes. doParse then resolves names against the enclosing statement and turns subquery
 * nodes into statements, and acceptChildren visits the node's children. inOrderTraverse drives an
 * IExpressionVisitor over the operand tree, and searchColumn and flattenAndOrExpr are built on it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;

/**
 * An expression: a name, a literal, a function call, a subquery, CASE, a list, or an operator
 * (operatorToken) over a left and right operand. A unary operator (NOT, -, EXISTS, parentheses)
 * and IS NULL keep their operand as left operand; IN keeps its list or subquery as right
 * operand; BETWEEN keeps its bounds, and LIKE its ESCAPE, in exprList.
 */
public class TExpression extends TParseTreeNode {
    private EExpressionType expressionType;
    private TSourceToken operatorToken;
    private boolean notOperator;
    private TExpression leftOperand;
    private TExpression rightOperand;
    private TObjectName objectOperand;
    private TConstant constantOperand;
    private TFunctionCall functionCall;
    private TSelectSqlNode subQueryNode;
    private TSelectSqlStatement subQuery;
    private TCaseExpression caseExpression;
    private TExpressionList exprList;

    public TExpression() {
    }

    public TExpression(EExpressionType expressionType) {
        this.expressionType = expressionType;
    }

    /** A leaf expression of the operand's kind: a name, a literal, a call, a subquery or CASE. */
    public void init(Object operand) {
        // The first matching branch wins; an argument of none of these types, null included,
        // leaves every field unchanged.
        if (operand instanceof EExpressionType) {
            expressionType = (EExpressionType) operand;
        } else if (operand instanceof TObjectName) {
            expressionType = EExpressionType.simple_object_name_t;
            objectOperand = (TObjectName) operand;
        } else if (operand instanceof TConstant) {
            expressionType = EExpressionType.simple_constant_t;
            constantOperand = (TConstant) operand;
        } else if (operand instanceof TFunctionCall) {
            expressionType = EExpressionType.function_t;
            functionCall = (TFunctionCall) operand;
        } else if (operand instanceof TSelectSqlNode) {
            expressionType = EExpressionType.subquery_t;
            subQueryNode = (TSelectSqlNode) operand;
        } else if (operand instanceof TCaseExpression) {
            expressionType = EExpressionType.case_t;
            caseExpression = (TCaseExpression) operand;
        } else if (operand instanceof TExpressionList) {
            expressionType = EExpressionType.list_t;
            exprList = (TExpressionList) operand;
        }
        // Only node operands carry tokens, so a bare EExpressionType leaves the start and end
        // tokens unset.
        if (operand instanceof TParseTreeNode) {
            setStartToken(((TParseTreeNode) operand).getStartToken());
            setEndToken(((TParseTreeNode) operand).getEndToken());
        }
    }

    /** An operator expression: its type, operator token and operands (either may be null). */
    public void init(Object type, Object operatorToken, Object left, Object right) {
        // Unlike the one-argument init, this one copies no start or end token from its operands.
        this.expressionType = (EExpressionType) type;
        this.operatorToken = (TSourceToken) operatorToken;
        this.leftOperand = (TExpression) left;
        this.rightOperand = (TExpression) right;
    }

    public EExpressionType getExpressionType() {
        return expressionType;
    }

    public TSourceToken getOperatorToken() {
        return operatorToken;
    }

    public boolean isNotOperator() {
        return notOperator;
    }

    public void setNotOperator(boolean notOperator) {
        this.notOperator = notOperator;
    }

    public TExpression getLeftOperand() {
        return leftOperand;
    }

    public TExpression getRightOperand() {
        return rightOperand;
    }

    public TObjectName getObjectOperand() {
        return objectOperand;
    }

    public TConstant getConstantOperand() {
        return constantOperand;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    /** The subquery as a statement, set once the expression's statement has parsed it. */
    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public TCaseExpression getCaseExpression() {
        return caseExpression;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }

    /** Links the names of the expression to the statement's tables, and parses its subqueries. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (objectOperand != null) {
            psql.linkColumnToTable(objectOperand, plocation);
        }
        if (functionCall != null) functionCall.doParse(psql, plocation);
        if (caseExpression != null) caseExpression.doParse(psql, plocation);
        // The subQuery == null guard builds the statement only once, so a second doParse does not
        // parse the subquery again. The new statement takes the subquery node as its root, along
        // with its token range.
        if (subQueryNode != null && subQuery == null) {
            subQuery = new TSelectSqlStatement(psql.dbvendor);
            subQuery.rootNode = subQueryNode;
            subQuery.setStartToken(subQueryNode.getStartToken());
            subQuery.setEndToken(subQueryNode.getEndToken());
            subQuery.parsestatement(psql, true);
        }
        // Operands and list items are parsed after the node's own name, call, CASE and subquery,
        // with the same statement and clause.
        if (leftOperand != null) leftOperand.doParse(psql, plocation);
        if (rightOperand != null) rightOperand.doParse(psql, plocation);
        if (exprList != null) exprList.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (leftOperand != null) leftOperand.acceptChildren(v);
        if (objectOperand != null) objectOperand.acceptChildren(v);
        if (constantOperand != null) constantOperand.acceptChildren(v);
        if (functionCall != null) functionCall.acceptChildren(v);
        if (caseExpression != null) caseExpression.acceptChildren(v);
        // Visits the built statement rather than subQueryNode, so a subquery is walked only after
        // doParse has run.
        if (subQuery != null) subQuery.acceptChildren(v);
        if (exprList != null) exprList.acceptChildren(v);
        if (rightOperand != null) rightOperand.acceptChildren(v);
        v.postVisit(this);
    }

    /**
     * Walks the expression in order: left operand, list items (IN list, BETWEEN bounds), this node,
     * right operand. A node with none of them is a leaf. With andOrOnly, only AND/OR and
     * parentheses are walked into, so every other expression is a leaf. Stops when the visitor
     * returns false.
     */
    private boolean inOrderTraverse(IExpressionVisitor visitor, boolean andOrOnly) {
        // Full mode treats any node with a left or right operand, or a list, as inner. In AND/OR
        // mode only logical_and_t, logical_or_t and parenthesis_t are inner, whatever their
        // operands.
        boolean inner = andOrOnly
                ? expressionType == EExpressionType.logical_and_t || expressionType == EExpressionType.logical_or_t
                        || expressionType == EExpressionType.parenthesis_t
                : leftOperand != null || rightOperand != null || exprList != null;
        // A function call, CASE or subquery expression has no operands here, so it is visited as a
        // leaf and never walked into.
        if (!inner) return visitor.exprVisit(this, true);
        // A false from any visit returns straight up the recursion, so nothing later is visited.
        // For a = 1 AND b = 2 in full mode, the order is a, =, 1, AND, b, =, 2, with a, 1, b and 2
        // reported as leaves.
        if (leftOperand != null && !leftOperand.inOrderTraverse(visitor, andOrOnly)) return false;
        // List items are skipped in AND/OR mode and always walked in full mode, before this node
        // is visited; x BETWEEN 1 AND 5, for example, visits x, 1, 5, then BETWEEN.
        if (!andOrOnly && exprList != null) {
            for (int i = 0; i < exprList.size(); i++) {
                if (!exprList.getExpression(i).inOrderTraverse(visitor, false)) return false;
            }
        }
        if (!visitor.exprVisit(this, false)) return false;
        return rightOperand == null || rightOperand.inOrderTraverse(visitor, andOrOnly);
    }

    public void inOrderTraverse(IExpressionVisitor visitor) {
        // Public entry point; always walks in full mode.
        inOrderTraverse(visitor, false);
    }

    /** Every expression in this one that names the column: "t.c" matches t.c only, "c" any c. */
    public TExpressionList searchColumn(String columnName) {
        TExpressionList result = new TExpressionList();
        // Full mode reaches names inside IN lists and BETWEEN bounds, but not inside function
        // calls or subqueries, which are seen only as leaves; each call returns a new list filled
        // by the visitor.
        inOrderTraverse(new searchColumnVisitor(columnName, result), false);
        return result;
    }

    /** The leaf conditions of a chain of AND/OR, left to right. */
    public ArrayList flattenAndOrExpr() {
        TFlattenVisitor visitor = new TFlattenVisitor();
        // AND/OR mode hands the visitor each non-AND/OR condition as a leaf. For (a = 1 OR b = 2)
        // AND c = 3, it sees a = 1, OR, b = 2, the parentheses, AND, then c = 3.
        inOrderTraverse(visitor, true);
        return visitor.getFlattenedAndOrExprs();
    }
}
