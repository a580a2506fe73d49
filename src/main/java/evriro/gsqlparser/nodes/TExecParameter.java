/*
 * Represents one passed parameter: its value expression, an optional name and a numeric mode. The
 * init overloads chain, each adding one part on top of the shorter form, and doParse resolves only
 * the value.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

public class TExecParameter extends TParseTreeNode {
    private TObjectName parameterName = null;

    public int getParameterMode() {
        return parameterMode;
    }

    public TObjectName getParameterName() {
        return parameterName;
    }

    public TExpression getParameterValue() {
        return parameterValue;
    }

    private TExpression parameterValue = null;
    /**
     * Stays 0 unless init sees an out or output mode token or setParameterMode changes it.
     */
    private int parameterMode = 0;

    public void init(Object value) {
        parameterValue = (TExpression) value;
    }

    public void init(Object value, Object name) {
        init(value);
        if (name != null) {
            parameterName = (TObjectName) name;
        }
    }

    /**
     * The mode text is matched ignoring case: OUTPUT gives 4 and out gives 2, while any other
     * token keeps the mode at 0.
     */
    public void init(Object value, Object name, Object mode) {
        init(value, name);
        if (mode != null) {
            TSourceToken st = (TSourceToken) mode;
            if (st.toString().equalsIgnoreCase("out")) {
                parameterMode = 2; //Out(Return)
            } else if (st.toString().equalsIgnoreCase("output")) {
                parameterMode = 4; //InOut
            }
        }
    }

    /**
     * Needs a value from init or setParameterValue; the name is not parsed here.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        parameterValue.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setParameterName(TObjectName parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterValue(TExpression parameterValue) {
        this.parameterValue = parameterValue;
    }

    public void setParameterMode(int parameterMode) {
        this.parameterMode = parameterMode;
    }
}
