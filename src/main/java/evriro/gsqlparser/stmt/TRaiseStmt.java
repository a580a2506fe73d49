/*
 * Represents a RAISE statement. It may carry an exception name, a raise level, option expressions
 * and further parts such as a condition name, format string, expression list or SQL state. init
 * fills the exception name or raise level from a name argument, and its two-argument form also
 * stores the options. The other parts arrive only through their setters. doParseStatement adds
 * nothing beyond the base processing, and visitors see only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ERaiseLevel;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRaiseStmt extends TCustomSqlStatement {


    /**
     * Without an explicit vendor the statement is built for Oracle.
     */
    public TRaiseStmt() {
       this(EDbVendor.dbvoracle);
    }

    public TRaiseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstl_raisestmt;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }


    /**
     * Only one of exceptionName and raiseLevel is set by a single init call, depending on whether
     * it received a name or a keyword token.
     */
    private TObjectName exceptionName = null;
    private TExpressionList exprList;
    private TObjectName conditionName;
    private TConstant formatString;
    private TExpressionList options;
    private TConstant sqlState;
    private ERaiseLevel raiseLevel;

    public TObjectName getExceptionName() {
        return exceptionName;
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    public void setConditionName(TObjectName conditionName) {
        this.conditionName = conditionName;
    }

    public TObjectName getConditionName() {
        return conditionName;
    }

    public void setFormatString(TConstant formatString) {
        this.formatString = formatString;
    }

    public TConstant getFormatString() {
        return formatString;
    }

    public TExpressionList getOptions() {
        return options;
    }

    public void setSqlState(TConstant sqlState) {
        this.sqlState = sqlState;
    }

    public TConstant getSqlState() {
        return sqlState;
    }

    public ERaiseLevel getRaiseLevel() {
        return raiseLevel;
    }

    /**
     * The name is handled first, then the options are cast to TExpressionList and stored; a null
     * option list is kept as null.
     */
    public void init(Object name,Object optionList){
        init(name);
        options  = (TExpressionList)optionList;
    }

    /**
     * A TObjectName becomes the exception name, and a TSourceToken is mapped to a raise level. Any
     * other argument, including null, changes nothing.
     */
    public void init(Object name){
        if (name instanceof TObjectName)
            exceptionName = (TObjectName) name;
        else if (name instanceof TSourceToken) {
            TSourceToken st = (TSourceToken) name;
            // token codes of the raise level keywords
            switch (st.tokencode) {
                case 542:
                    raiseLevel = ERaiseLevel.debug;
                    break;
                case 543:
                    raiseLevel = ERaiseLevel.exception;
                    break;
                case 544:
                    raiseLevel = ERaiseLevel.notice;
                    break;
                case 545:
                    raiseLevel = ERaiseLevel.info;
                    break;
                case 546:
                    raiseLevel = ERaiseLevel.warning;
                    break;
                case 547:
                    raiseLevel = ERaiseLevel.log;
                    break;
            }
        }
    }

    /**
     * Always returns 0; the fields filled by init and the setters are not touched here.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The exception name, options and other parts are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setExceptionName(TObjectName exceptionName) {
        this.exceptionName = exceptionName;
    }

    public void setOptions(TExpressionList options) {
        this.options = options;
    }

    public void setRaiseLevel(ERaiseLevel raiseLevel) {
        this.raiseLevel = raiseLevel;
    }
}
