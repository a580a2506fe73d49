/*
 * Parse tree node for a PARALLEL_ENABLE clause. It stores the partition argument, the partition
 * method keyword as a raw token and the partition column list as init receives them, and the
 * getters return them unchanged.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * PARALLEL_ENABLE [(PARTITION argument BY {ANY | HASH (columns) | RANGE (columns) | VALUE (column)})
 * [streaming_clause]]; all parts are null for a bare PARALLEL_ENABLE.
 */
public class TParallelEnableClause extends TParseTreeNode {
    private TObjectName partitionArgument;
    private TSourceToken partitionKind;
    private TObjectNameList columnList;

    /** partitionKind is the ANY/HASH/RANGE/VALUE keyword; columnList is null for ANY. */
    @Override
    public void init(Object partitionArgument, Object partitionKind, Object columnList) {
        this.partitionArgument = (TObjectName) partitionArgument;
        // The method is kept as the source token, not as an enum, so ANY, HASH, RANGE and VALUE
        // are told apart only by the token's text.
        this.partitionKind = (TSourceToken) partitionKind;
        this.columnList = (TObjectNameList) columnList;
    }

    public TObjectName getPartitionArgument() {
        return partitionArgument;
    }

    public TSourceToken getPartitionKind() {
        return partitionKind;
    }

    public TObjectNameList getColumnList() {
        // Null both for ANY and for a bare PARALLEL_ENABLE, so check it before iterating.
        return columnList;
    }
}
