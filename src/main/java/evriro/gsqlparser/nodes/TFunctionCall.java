/*
 * Represents one function call in an expression and, through doParse, resolves the names inside
 * its parts against the statement psql. The name is set by init. Arguments, window, inner ORDER
 * BY, cast target, XML clauses and call target are attached by setters as the grammar finds them,
 * and any of them may stay null. acceptChildren walks the parts for a visitor, bracketed by
 * preVisit and postVisit.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * name(args) [OVER (...)]; WITHIN GROUP and KEEP sit in the window definition.
 */
public class TFunctionCall extends TParseTreeNode {
    private TObjectName functionName;
    /**
     * Defaults to udf_t, so a call built with the one-argument init counts as a user-defined
     * function. That holds until setFunctionType or the two-argument init changes it.
     */
    private EFunctionType functionType = EFunctionType.udf_t;
    private TExpressionList args;
    private TWindowDef windowDef;
    private TOrderBy sortClause;
    private TExplicitDataTypeConversion dataTypeConversion;
    private TXMLAttributesClause xmlAttributesClause;
    private TXMLPassingClause xmlPassingClause;
    private TExpressionCallTarget callTarget;

    /**
     * functionName must be a TObjectName or null; any other class throws ClassCastException.
     */
    public void init(Object functionName) {
        this.functionName = (TObjectName) functionName;
    }

    /**
     * functionType must be an EFunctionType; passing null replaces the udf_t default with null.
     */
    public void init(Object functionName, Object functionType) {
        init(functionName);
        this.functionType = (EFunctionType) functionType;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public EFunctionType getFunctionType() {
        return functionType;
    }

    public void setFunctionType(EFunctionType functionType) {
        this.functionType = functionType;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public void setArgs(TExpressionList args) {
        this.args = args;
    }

    public TWindowDef getWindowDef() {
        return windowDef;
    }

    public void setWindowDef(TWindowDef windowDef) {
        this.windowDef = windowDef;
    }

    /** ORDER BY inside the parentheses (string_agg(x ORDER BY y), DAX sort arguments). */
    public TOrderBy getSortClause() {
        return sortClause;
    }

    public void setSortClause(TOrderBy sortClause) {
        this.sortClause = sortClause;
    }

    /** The target type of CAST(x AS type) and x::type. */
    public TExplicitDataTypeConversion getDataTypeConversion() {
        return dataTypeConversion;
    }

    public void setDataTypeConversion(TExplicitDataTypeConversion dataTypeConversion) {
        this.dataTypeConversion = dataTypeConversion;
    }

    /** XMLATTRIBUTES(...) of XMLELEMENT. */
    public TXMLAttributesClause getXmlAttributesClause() {
        return xmlAttributesClause;
    }

    public void setXmlAttributesClause(TXMLAttributesClause xmlAttributesClause) {
        this.xmlAttributesClause = xmlAttributesClause;
    }

    /** PASSING ... of XMLQUERY, XMLEXISTS. */
    public TXMLPassingClause getXmlPassingClause() {
        return xmlPassingClause;
    }

    public void setXmlPassingClause(TXMLPassingClause xmlPassingClause) {
        this.xmlPassingClause = xmlPassingClause;
    }

    /** The expression a method is called on: (expr).name(args). */
    public TExpressionCallTarget getCallTarget() {
        return callTarget;
    }

    public void setCallTarget(TExpressionCallTarget callTarget) {
        this.callTarget = callTarget;
    }

    /**
     * Passes the caller's clause location down to every part except the inner sort clause. That
     * clause is always parsed as orderby, so its names are marked as ordering items. The function
     * name itself is not parsed by this method.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (args != null) args.doParse(psql, plocation);
        if (windowDef != null) windowDef.doParse(psql, plocation);
        if (sortClause != null) sortClause.doParse(psql, ESqlClause.orderby);
        if (xmlAttributesClause != null) xmlAttributesClause.doParse(psql, plocation);
        if (xmlPassingClause != null) xmlPassingClause.doParse(psql, plocation);
        if (callTarget != null) callTarget.doParse(psql, plocation);
    }

    /**
     * Visits the name before the call target and arguments, so a visitor meets the function name
     * first and the window definition last.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (functionName != null) functionName.acceptChildren(v);
        if (callTarget != null) callTarget.acceptChildren(v);
        if (args != null) args.acceptChildren(v);
        if (xmlAttributesClause != null) xmlAttributesClause.acceptChildren(v);
        if (xmlPassingClause != null) xmlPassingClause.acceptChildren(v);
        if (windowDef != null) windowDef.acceptChildren(v);
        v.postVisit(this);
    }
}
