/*
 * Holds one ALTER VIEW. init sets the view and the option, and the parser then fills through
 * setters only the part that option uses: a new name, an owner, partition specs or a select node.
 * Unused parts stay null, so readers check getAlterViewOption before reading them.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EAlterViewOption;

/**
 * ALTER VIEW name with one option: a new name, an owner, partitions, or a new query (AS SELECT).
 */
public class TAlterViewSqlNode extends TParseTreeNode {
    private TObjectName viewName;
    private EAlterViewOption alterViewOption;
    private TObjectName newViewName;
    private TObjectName ownerName;
    /**
     * A list, so one statement can carry several partition specs.
     */
    private TPTNodeList<TPartitionExtensionClause> partitionSpecs;
    /**
     * Kept as the select syntax node; this class does not build a statement from it.
     */
    private TSelectSqlNode selectSqlNode;

    public void init(Object viewName, Object alterViewOption) {
        this.viewName = (TObjectName) viewName;
        this.alterViewOption = (EAlterViewOption) alterViewOption;
    }

    public TObjectName getViewName() {
        return viewName;
    }

    public EAlterViewOption getAlterViewOption() {
        return alterViewOption;
    }

    public TObjectName getNewViewName() {
        return newViewName;
    }

    public void setNewViewName(TObjectName newViewName) {
        this.newViewName = newViewName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    public TPTNodeList<TPartitionExtensionClause> getPartitionSpecs() {
        return partitionSpecs;
    }

    public void setPartitionSpecs(TPTNodeList<TPartitionExtensionClause> partitionSpecs) {
        this.partitionSpecs = partitionSpecs;
    }

    public TSelectSqlNode getSelectSqlNode() {
        return selectSqlNode;
    }

    public void setSelectSqlNode(TSelectSqlNode selectSqlNode) {
        this.selectSqlNode = selectSqlNode;
    }
}
