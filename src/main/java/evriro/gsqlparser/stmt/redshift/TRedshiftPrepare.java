/*
 * Holds a parsed prepare statement. doParseStatement reads a plan name, an optional list of type
 * names and the prepared statement from the TDummy root. The class of the inner statement is
 * chosen by the node type of the root's second node; that node becomes its root, and it is parsed
 * with this statement as parent. acceptChildren visits the inner statement between this
 * statement's pre and post visits, and accept does not.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeNameList;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;

public class TRedshiftPrepare  extends  TCustomSqlStatement  {

    public TRedshiftPrepare(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftPrepare;
    }

    private TObjectName planName;
    /**
     * Typed as the common base class so it can hold any of the four statement classes chosen in
     * doParseStatement.
     */
    private TCustomSqlStatement statement;
    private TTypeNameList datatypeList;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // -1 means no root node was attached; none of the three fields is read or changed.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;
        planName = (TObjectName)dummy.node1;

        // The type list is copied only when node3 is present. Otherwise a list stored earlier
        // through setDatatypeList stays in place.
        if (dummy.node3 != null){
            datatypeList = (TTypeNameList)dummy.node3;
        }

        // node type codes of the prepared select, delete, update and insert statements
        switch (dummy.node2.getNodeType()){
            // For example, a node2 whose getNodeType returns 102 creates a TUpdateSqlStatement,
            // which then receives node2 as its root below.
            case 100:
                statement = new TSelectSqlStatement(dbvendor);
                break;
            case 101:
                statement = new TDeleteSqlStatement(dbvendor);
                break;
            case 102:
                statement = new TUpdateSqlStatement(dbvendor);
                break;
            case 103:
                statement = new TInsertSqlStatement(dbvendor);
                break;
            default:
                break;
        }

        // In the four matched cases a new instance replaces any statement stored through
        // setStatement. Its root is assigned before its own doParseStatement runs with this
        // statement as parent.
        statement.rootNode = dummy.node2;
        statement.doParseStatement(this);

        return 0;
    }

    public TTypeNameList getDatatypeList() {
        return datatypeList;
    }

    public TObjectName getPlanName() {
        return planName;
    }

    public TCustomSqlStatement getStatement() {
        return statement;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The inner statement is visited through accept, not acceptChildren.
        statement.accept(v);
        v.postVisit(this);
    }

    public void setDatatypeList(final TTypeNameList datatypeList) {
        this.datatypeList = datatypeList;
    }

    public void setPlanName(final TObjectName planName) {
        this.planName = planName;
    }

    public void setStatement(final TCustomSqlStatement statement) {
        this.statement = statement;
    }
}
