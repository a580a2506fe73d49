/*
 * Holds a Netezza GROOM TABLE: the table name and the optional mode and reclaim choices, each of
 * them a separate node.
 */
package evriro.gsqlparser.nodes.netezza;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * GROOM TABLE name [mode_choice] [reclaim_choice].
 */
public class TGroomTableSqlNode extends TParseTreeNode {
    private TObjectName tableName;
    private TModeChoice modeChoice;
    private TReclaimChoice reclaimChoice;

    /** modeChoice and reclaimChoice may be null. */
    @Override
    public void init(Object tableName, Object modeChoice, Object reclaimChoice) {
        // All three are cast and stored as given, so a second init replaces each of them,
        // including with null.
        this.tableName = (TObjectName) tableName;
        this.modeChoice = (TModeChoice) modeChoice;
        this.reclaimChoice = (TReclaimChoice) reclaimChoice;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TModeChoice getModeChoice() {
        return modeChoice;
    }

    public TReclaimChoice getReclaimChoice() {
        return reclaimChoice;
    }
}
