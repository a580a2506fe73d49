/*
 * Carries the parts of an analyze statement: the target table, two scan flags and an optional
 * column list. The parser fills it through the init overloads, and the flags record only whether
 * their keyword tokens were present.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveAnalyzeSqlNode extends TParseTreeNode {

    private TFromTable fromTable;

    private boolean noScan;

    private boolean partitionScan;

    private TObjectNameList columns;

    public THiveAnalyzeSqlNode() {
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public boolean isNoScan() {
        return noScan;
    }

    public boolean isPartitionScan() {
        return partitionScan;
    }

    @Override
    public void init(Object fromTable) {
        this.fromTable = (TFromTable) fromTable;
    }

    @Override
    public void init(Object fromTable, Object noScanToken, Object partitionScanToken, Object columns) {
        init(fromTable);
        this.noScan = noScanToken != null;
        this.partitionScan = partitionScanToken != null;
        this.columns = (TObjectNameList) columns;
    }
}
