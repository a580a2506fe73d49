/*
 * Holds a statement typed sstCopyInto built from a TCopyIntoNode root. The target table name is
 * copied directly, and an optional subquery node is wrapped in a new TSelectSqlStatement and
 * parsed with this statement as its parent. Visitors see only this statement, not the nested
 * query.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class TCopyIntoStmt extends TCustomSqlStatement {
    private TObjectName tableName;
    private TSelectSqlStatement subQuery;

    public TCopyIntoStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCopyInto;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setSubQuery(TSelectSqlStatement subQuery) {
        this.subQuery = subQuery;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if ( (rootNode) == null) return -1;

        super.doParseStatement(psql);

        TCopyIntoNode node = (TCopyIntoNode)rootNode;
        this.tableName = node.getTableName();

        // With no subquery node, subQuery is left as it was, which is null unless setSubQuery ran.
        // The nested statement uses the same vendor, and its rootNode is assigned before
        // doParseStatement is called on it.
        if (node.getSubquery() != null) {
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = node.getSubquery();
            subQuery.doParseStatement(this);
        }

        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
