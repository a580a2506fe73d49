/*
 * Holds a PL/SQL GOTO statement whose only data is the target label name, passed to init(Object)
 * as a TObjectName. Parsing adds nothing beyond the inherited step and returns 0. Both visitor
 * entry points report just this node without visiting the label.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlGotoStmt extends TCustomSqlStatement{

    public TObjectName getGotolabelName() {
        return gotolabelName;
    }

    private TObjectName gotolabelName;

    @Override
    public void init(Object labelName) {
	    // The cast throws ClassCastException for any argument that is not a TObjectName; a null
	    // argument leaves the label null.
	    this.gotolabelName = (TObjectName)labelName;
    }

    public TPlsqlGotoStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlGotoStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_gotostmt;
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

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
	    super.doParseStatement(psql);
	    return 0;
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

    public void setGotolabelName(TObjectName gotolabelName) {
        this.gotolabelName = gotolabelName;
    }
}
