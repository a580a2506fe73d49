/*
 * Represents an OPEN cursor FOR statement, whose source is a SELECT statement, a raw SELECT node
 * or a dynamic string expression. init sorts the source by its runtime type into one of three
 * fields. doParseStatement then turns either SELECT form into a parsed subquery; the dynamic
 * string is left as given. Only the subquery is passed to visitors through acceptChildren.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;

public class TOpenforStmt extends TCustomSqlStatement {

    public TOpenforStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TOpenforStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_openforstmt;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    private TSelectSqlStatement subquery = null;
    /**
     * Kept only between init and doParseStatement, which wraps it in a new TSelectSqlStatement.
     */
    private TSelectSqlNode selectSqlNode = null;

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
     * A source that is neither select form is cast to TExpression; any other type throws
     * ClassCastException. A null source fails both instanceof tests and is stored as a null
     * dynamic string.
     */
    public void init(Object cursorVariable,Object source){
        cursorVariableName = (TObjectName) cursorVariable;
        if (source instanceof TSelectSqlStatement){
            subquery = (TSelectSqlStatement)source;
        } else if (source instanceof TSelectSqlNode){
            selectSqlNode = (TSelectSqlNode)source;
        }else {
            dynamic_string = (TExpression)source;
        }
    }

    /**
     * Both select forms end as a parsed subquery with this statement as its parent. An existing
     * statement goes through parsestatement. A bare node gets a new statement of the same vendor
     * whose rootNode is the node. The dynamic string case parses nothing.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        if (subquery != null) subquery.parsestatement(this, false);
        else if (selectSqlNode != null) {
            subquery = new TSelectSqlStatement(dbvendor);
            subquery.rootNode = selectSqlNode;
            subquery.doParseStatement(this);
        }
        return 0;
    }

    private TObjectName cursorVariableName = null;

    public TObjectName getCursorVariableName() {
        return cursorVariableName;
    }

    private TExpression dynamic_string = null;
    public TExpression getDynamic_string() {
        return dynamic_string;
    }
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits the subquery's children between this statement's pre- and post-visit; the cursor
     * variable and the dynamic string are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        if (subquery != null) subquery.acceptChildren(v);
        v.postVisit(this);
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public void setCursorVariableName(TObjectName cursorVariableName) {
        this.cursorVariableName = cursorVariableName;
    }

    public void setDynamic_string(TExpression dynamic_string) {
        this.dynamic_string = dynamic_string;
    }
}
