/*
 * Represents a CALL statement. doParseStatement copies from the TCallSqlNode root the routine as a
 * name and as an expression, the argument list, the host and indicator variables, and the
 * parameter list. None of these is parsed further here. Both visitor methods report only this
 * node, so a visitor reaches none of the arguments or parameters.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCallSqlNode;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCallStatement extends TCustomSqlStatement {
    private TObjectName routineName = null;
    private TObjectName hostVariable = null;
    private TObjectName indicatorVariable = null;
    private TExpressionList args = null;
    private TExpression  routineExpr = null;
    private TExecParameterList parameterList =   null;

    public TCallStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcall;
    }

    public TExecParameterList getParameterList() {
        return parameterList;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public TObjectName getHostVariable() {
        return hostVariable;
    }

    public TObjectName getIndicatorVariable() {
        return indicatorVariable;
    }

    public TObjectName getRoutineName()
    {
        return routineName;
    }

    public TExpression getRoutineExpr()
    {
        return routineExpr;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
        // Returns -1 with all fields unchanged when no node is attached, otherwise 0. A root of
        // any other type makes the cast throw.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TCallSqlNode callSqlNode = (TCallSqlNode)rootNode;
        // Each of the six fields is assigned whatever the node holds, null included, so values
        // given through the setters are replaced on every parse that has a root.
        routineExpr = callSqlNode.getRoutineExpr();
        args = callSqlNode.getArgs();
        routineName = callSqlNode.getRoutineName();
        indicatorVariable = callSqlNode.getIndicatorVariable();
        hostVariable = callSqlNode.getHostVariable();
        parameterList = callSqlNode.getParameterList();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setRoutineName(TObjectName routineName) {
        this.routineName = routineName;
    }

    public void setHostVariable(TObjectName hostVariable) {
        this.hostVariable = hostVariable;
    }

    public void setIndicatorVariable(TObjectName indicatorVariable) {
        this.indicatorVariable = indicatorVariable;
    }

    public void setArgs(TExpressionList args) {
        this.args = args;
    }

    public void setRoutineExpr(TExpression routineExpr) {
        this.routineExpr = routineExpr;
    }

    public void setParameterList(TExecParameterList parameterList) {
        this.parameterList = parameterList;
    }

    /**
     * Does the same as accept: preVisit then postVisit on this node, with no children entered.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
