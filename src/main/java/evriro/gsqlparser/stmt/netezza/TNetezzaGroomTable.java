/*
 * Holds the parts of a Netezza GROOM TABLE statement: the target table, the mode choice and the
 * reclaim choice. doParseStatement fills all three from the TGroomTableSqlNode root after the
 * inherited parse has run. Getters and setters then expose them to callers. Before that parse, or
 * when it is skipped, the getters return null.
 */
package evriro.gsqlparser.stmt.netezza;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.netezza.TGroomTableSqlNode;
import evriro.gsqlparser.nodes.netezza.TModeChoice;
import evriro.gsqlparser.nodes.netezza.TReclaimChoice;

public class TNetezzaGroomTable extends TCustomSqlStatement {

    private TObjectName tableName;
    private TModeChoice modeChoice;
    private TReclaimChoice reclaimChoice;

    public TModeChoice getModeChoice() {
        return modeChoice;
    }

    public TReclaimChoice getReclaimChoice() {
        return reclaimChoice;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TNetezzaGroomTable(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstnetezzaGroomTable;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and leaves the fields null when no syntax node was built. The cast that
        // follows throws ClassCastException unless rootNode is a TGroomTableSqlNode.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TGroomTableSqlNode sqlNode = (TGroomTableSqlNode) rootNode;
        tableName = sqlNode.getTableName();
        // The mode and reclaim choices are copied as the node holds them, so either one is null
        // whenever the node has none.
        modeChoice = sqlNode.getModeChoice();
        reclaimChoice = sqlNode.getReclaimChoice();
        return 0;
    }

    /**
     * Only this statement is pre and post visited; the table name and the choice nodes are not
     * walked. acceptChildren does the same.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }


    public void setModeChoice(TModeChoice modeChoice) {
        this.modeChoice = modeChoice;
    }

    public void setReclaimChoice(TReclaimChoice reclaimChoice) {
        this.reclaimChoice = reclaimChoice;
    }
}
