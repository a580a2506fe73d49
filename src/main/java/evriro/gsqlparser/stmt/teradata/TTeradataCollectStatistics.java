/*
 * Builds COLLECT STATISTICS from a TDummy root whose slots hold the table, the column or index
 * items and the FROM option. The table is analysed before the items are parsed, so it is already
 * on this statement when each item is parsed. Each part may be absent and is then skipped.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TCollectColumnIndex;
import evriro.gsqlparser.nodes.teradata.TCollectFromOption;

/** Teradata COLLECT STATISTICS [COLUMN ..|INDEX .., ...] ON table [FROM ...]; its columns are linked to the table. */
public class TTeradataCollectStatistics extends TCustomSqlStatement {
    private TObjectName tableName;
    private TPTNodeList<TCollectColumnIndex> columnIndexList;
    /**
     * Kept exactly as read from node2; nothing in this class parses it.
     */
    private TCollectFromOption fromOption;

    public TTeradataCollectStatistics(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacollectstatistics;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TPTNodeList<TCollectColumnIndex> getColumnIndexList() {
        return columnIndexList;
    }

    public TCollectFromOption getFromOption() {
        return fromOption;
    }

    /** The root is a TDummy: node1 the table name, list1 the column/index items, node2 the FROM option. */
    @SuppressWarnings("unchecked")
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 for a null root or for any root that is not a TDummy, before the base parse.
        if (!(rootNode instanceof TDummy)) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy) rootNode;
        tableName = (TObjectName) dummy.node1;
        columnIndexList = (TPTNodeList<TCollectColumnIndex>) dummy.list1;
        fromOption = (TCollectFromOption) dummy.node2;
        if (tableName != null) analyzeTablename(tableName);
        // The null test sits in the loop condition, so a missing list runs zero times; otherwise
        // items are parsed in list order with this statement as owner.
        for (int i = 0; columnIndexList != null && i < columnIndexList.size(); i++) {
            columnIndexList.getElement(i).doParse(this, ESqlClause.unknown);
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visitors see only this statement, not the table, the items or the FROM option.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
