package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;

/**
 * One item of a FROM list: a named table, a subquery, a join or a table function, with its
 * alias, PARTITION (...) clause and table hints.
 */
public class TFromTable extends TNodeWithAliasClause {
    private ETableSource fromtableType;
    private TObjectName tableObjectName;
    private TSelectSqlNode subquerynode;
    private TJoinExpr joinExpr;
    private TFunctionCall funcCall;
    private TXmlTable xmlTable;
    private TPartitionExtensionClause partitionExtensionClause;
    private TPTNodeList<TWithTableLock> tableHints;

    /** The source: a TObjectName, TSelectSqlNode, TJoinExpr, TFunctionCall or TXmlTable. */
    public void init(Object source) {
        if (source instanceof TObjectName) {
            fromtableType = ETableSource.objectname;
            tableObjectName = (TObjectName) source;
        } else if (source instanceof TSelectSqlNode) {
            fromtableType = ETableSource.subquery;
            subquerynode = (TSelectSqlNode) source;
        } else if (source instanceof TJoinExpr) {
            fromtableType = ETableSource.join;
            joinExpr = (TJoinExpr) source;
        } else if (source instanceof TFunctionCall) {
            fromtableType = ETableSource.function;
            funcCall = (TFunctionCall) source;
        } else if (source instanceof TXmlTable) {
            fromtableType = ETableSource.xmltable;
            xmlTable = (TXmlTable) source;
        }
    }

    public void init(Object source, Object aliasClause) {
        init(source);
        setAliasClause((TAliasClause) aliasClause);
    }

    public ETableSource getFromtableType() {
        return fromtableType;
    }

    public TObjectName getTableObjectName() {
        return tableObjectName;
    }

    public TSelectSqlNode getSubquerynode() {
        return subquerynode;
    }

    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    public TFunctionCall getFuncCall() {
        return funcCall;
    }

    public TXmlTable getXmlTable() {
        return xmlTable;
    }

    public TPartitionExtensionClause getPartitionExtensionClause() {
        return partitionExtensionClause;
    }

    public void setPartitionExtensionClause(TPartitionExtensionClause partitionExtensionClause) {
        this.partitionExtensionClause = partitionExtensionClause;
    }

    public TPTNodeList<TWithTableLock> getTableHints() {
        return tableHints;
    }

    public void setTableHints(TPTNodeList<TWithTableLock> tableHints) {
        this.tableHints = tableHints;
    }
}
