/*
 * Names the table of a describe statement together with an optional partition spec. The
 * two-argument init reuses the one-argument init for the table part, so one call sets both fields,
 * and the setters let either be replaced afterwards.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;

public class THiveDescTablePartition extends TParseTreeNode {
    // db_name.table_name
    private THiveDescTabType descTabType;

    // PARTITION (part_spec)
    private TPartitionExtensionClause partition;

    public THiveDescTablePartition() {
    }

    @Override
    public void init(Object descTabType) {
        this.descTabType = (THiveDescTabType) descTabType;
    }

    public THiveDescTabType getDescTabType() {
        return descTabType;
    }

    public TPartitionExtensionClause getPartition() {
        return partition;
    }

    @Override
    public void init(Object descTabType, Object partition) {
        init(descTabType);
        this.partition = (TPartitionExtensionClause) partition;
    }

    public void setDescTabType(THiveDescTabType descTabType) {
        this.descTabType = descTabType;
    }

    public void setPartition(TPartitionExtensionClause partition) {
        this.partition = partition;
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
}
