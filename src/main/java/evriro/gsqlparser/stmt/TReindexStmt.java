/*
 * Represents a REINDEX statement and extracts the name of the index from the root node during
 * parsing. Visitors see only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TReindexStmt extends TCustomSqlStatement {

    public TReindexStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstReindex;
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

    private TObjectName indexName = null;

    public TObjectName getIndexName() {
        return indexName;
    }

    /**
     * Returns -1 without a root node. Otherwise it runs the base processing, casts the root to
     * TDummy and takes node1 as the index name. A root of another type throws ClassCastException,
     * and a node1 that is not a TObjectName does too.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummySqlNode = (TDummy)rootNode;
        indexName = (TObjectName) dummySqlNode.node1;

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
