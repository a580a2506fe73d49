/*
 * Represents a T-SQL EXECUTE. doParseStatement copies every part of its TExecuteSqlNode root into
 * fields: module name, return status, parameters, string values, prepared value, option and
 * execType. It then parses each parameter, each string expression and the prepared value with this
 * statement as owner, skipping whichever is null. The getters hand back these fields, and
 * acceptChildren walks only the parameters and the string values.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;

/**
 * SQL Server EXEC[UTE]: [@return_status =] module [params] [WITH option], or EXEC ('string' ...).
 */
public class TMssqlExecute extends TCustomSqlStatement {
    private TObjectName moduleName;
    private TObjectName returnStatus;
    private TExecParameterList parameters;
    private TExpressionList stringValues;
    private TExpression preparedValue;
    private TExecuteOption executeOption;
    /**
     * Copied unchanged from the node's getExecType; no code in this class branches on it.
     */
    private int execType;

    public TMssqlExecute(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlexec;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TExecuteSqlNode node = (TExecuteSqlNode) rootNode;
        moduleName = node.getModuleName();
        returnStatus = node.getReturnStatus();
        parameters = node.getParameters();
        stringValues = node.getStringValues();
        preparedValue = node.getPreparedValue();
        executeOption = node.getExecuteOption();
        execType = node.getExecType();
        // Every part may be absent, since a module call and a string execution fill different
        // parts, so each list is checked for null before its items are parsed.
        if (parameters != null) {
            for (int i = 0; i < parameters.size(); i++) {
                // Parameters are parsed one by one, in source order, with this statement as owner.
                parameters.getExecParameter(i).doParse(this, ESqlClause.unknown);
            }
        }
        if (stringValues != null) {
            for (int i = 0; i < stringValues.size(); i++) {
                stringValues.getExpression(i).doParse(this, ESqlClause.unknown);
            }
        }
        // The prepared value is parsed here, but acceptChildren does not visit it.
        if (preparedValue != null) preparedValue.doParse(this, ESqlClause.unknown);
        return 0;
    }

    public TObjectName getModuleName() {
        return moduleName;
    }

    public TObjectName getReturnStatus() {
        return returnStatus;
    }

    public TExecParameterList getParameters() {
        return parameters;
    }

    public TExpressionList getStringValues() {
        return stringValues;
    }

    public TExpression getPreparedValue() {
        return preparedValue;
    }

    public TExecuteOption getExecuteOption() {
        return executeOption;
    }

    public int getExecType() {
        return execType;
    }

    /**
     * accept reports only this statement and does not descend into any of its parts.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Parameters are visited before string values; moduleName, returnStatus, preparedValue and
        // executeOption are not walked.
        if (parameters != null) parameters.acceptChildren(v);
        if (stringValues != null) stringValues.acceptChildren(v);
        v.postVisit(this);
    }
}
