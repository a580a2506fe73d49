/*
 * Parses a VAR ... RETURN block. The variable names are pushed on the statement's variable stack,
 * so references to them are treated as variables rather than tables. Then the return expression is
 * parsed, then each variable's definition, and the names are popped again. The result table is
 * whatever default table the return expression left on this node.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDaxReturn extends TDaxFunction{

    @Override
    public void init(Object name, Object option, Object returnExpr, Object variables) {
        init(name,option,returnExpr);
        this.variables = (TPTNodeList<TDaxVar>) variables;
    }

    public void init(Object name, Object option, Object returnExpr) {
        init(name, option);
        this.returnExpr = (TExpression) returnExpr;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Being on the function stack lets nested calls in the return expression set this node's
        // default table, which then becomes its return table.
        psql.getDaxFunctionStack().push(this);
        if (variables != null) {
            for (int i = 0; i < variables.size(); i++) {
                if (variables.getElement(i).getVariableName() != null) {
                    // Only named variables are pushed, and the pop loop checks the same condition,
                    // so both stacks end balanced.
                    psql.getVariableStack().push(variables.getElement(i).getVariableName());
                }
            }
        }

        returnExpr.doParse(psql, plocation);
        setReturnTable(getDefaultTable());

        if (variables != null) {
            for (int i = 0; i < variables.size(); i++) {
                // Definitions are parsed while all names are still on the variable stack, so one
                // definition referring to another variable treats it as a variable.
                variables.getElement(i).doParse(psql, plocation);

            }
        }



        if (variables != null) {
            for (int i = 0; i < variables.size(); i++) {
                if (variables.getElement(i).getVariableName() != null) {
                    psql.getVariableStack().pop();
                }
            }
        }
        psql.getDaxFunctionStack().pop();

        // Unlike the base doParse, an empty function stack leaves the statement's default table
        // unchanged.
        if (getReturnTable() != null) {
            if (psql.getDaxFunctionStack().size() > 0) {
                ((TDaxFunction) psql.getDaxFunctionStack().peek()).setDefaultTable(getReturnTable());
            }


        }
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setVariables(TPTNodeList<TDaxVar> variables) {
        this.variables = variables;
    }

    public void setReturnExpr(TExpression returnExpr) {
        this.returnExpr = returnExpr;
    }

    private TPTNodeList<TDaxVar> variables;
    private TExpression returnExpr;

    public TPTNodeList<TDaxVar> getVariables() {
        return variables;
    }

    public TExpression getReturnExpr() {
        return returnExpr;
    }
}
