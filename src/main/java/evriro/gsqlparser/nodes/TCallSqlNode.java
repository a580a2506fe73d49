/*
 * Holds one CALL. init stores the routine either as a name or as an expression, never both,
 * together with its arguments. Host and indicator variables and an exec parameter list are set
 * afterwards through setters.
 */
package evriro.gsqlparser.nodes;

/**
 * CALL routine(args) [INTO :host [INDICATOR :ind]]; the routine is a name or an expression.
 */
public class TCallSqlNode extends TParseTreeNode {
    private TObjectName routineName;
    private TExpression routineExpr;
    private TExpressionList args;
    private TObjectName hostVariable;
    private TObjectName indicatorVariable;
    /**
     * Set only through setParameterList; init never touches it, so args and this list are
     * independent.
     */
    private TExecParameterList parameterList;

    /** routine is a TObjectName or a TExpression; args may be null. */
    public void init(Object routine, Object args) {
        if (routine instanceof TExpression) {
            routineExpr = (TExpression) routine;
        } else {
            routineName = (TObjectName) routine;
        }
        this.args = (TExpressionList) args;
    }

    public TObjectName getRoutineName() {
        return routineName;
    }

    public TExpression getRoutineExpr() {
        return routineExpr;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public TObjectName getHostVariable() {
        return hostVariable;
    }

    public void setHostVariable(TObjectName hostVariable) {
        this.hostVariable = hostVariable;
    }

    public TObjectName getIndicatorVariable() {
        return indicatorVariable;
    }

    public void setIndicatorVariable(TObjectName indicatorVariable) {
        this.indicatorVariable = indicatorVariable;
    }

    public TExecParameterList getParameterList() {
        return parameterList;
    }

    public void setParameterList(TExecParameterList parameterList) {
        this.parameterList = parameterList;
    }
}
