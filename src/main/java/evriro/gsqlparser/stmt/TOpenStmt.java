/*
 * Represents an OPEN cursor statement with an optional list of cursor parameters. The parser fills
 * the cursor name, and optionally the parameters, through init, not through the root node.
 * doParseStatement then performs only the base processing. Visitors see the statement alone.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TOpenStmt extends TCustomSqlStatement {

    /**
     * Without an explicit vendor the statement is built for Oracle.
     */
    public TOpenStmt() {
       this(EDbVendor.dbvoracle);
    }

    public TOpenStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_openstmt;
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


    public TExpressionList getCursorParameterNames() {
        return cursorParameterNames;
    }

    private TExpressionList cursorParameterNames = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    private TObjectName cursorName = null;

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        return 0;
    }

    /**
     * The argument is cast to TObjectName, so another type throws ClassCastException and null
     * fails on setObjectType. The name is tagged with object type code 17 before it is stored.
     */
    public void init(Object name){
        cursorName = (TObjectName) name;
        cursorName.setObjectType(17);
    }

    /**
     * The one-argument init runs first so that the cursor name is tagged as well. The parameter
     * list is stored as given and may be null.
     */
    public void init(Object name,Object parameterNames){
        init(name);
        cursorParameterNames = (TExpressionList)parameterNames;
    }
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorParameterNames(TExpressionList cursorParameterNames) {
        this.cursorParameterNames = cursorParameterNames;
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }
}
