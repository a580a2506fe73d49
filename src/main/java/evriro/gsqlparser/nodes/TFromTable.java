/*
 * Holds one FROM-list item as the grammar builds it. init records which kind of source it wraps in
 * fromtableType and stores the object in the matching field, leaving the other fields null.
 * Clauses that can follow any kind of item arrive afterwards through setters, and the alias goes
 * to the inherited alias clause. These clauses are the PARTITION clause, table hints, a keyspace
 * reference and USE KEYS / USE INDEX. Readers check getFromtableType first and then read the one
 * field it names.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.nodes.bigquery.TUnnestClause;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.teradata.TTDUnpivot;

/**
 * One item of a FROM list: a named table, a subquery, a join or a table function, with its
 * alias, PARTITION (...) clause and table hints; BigQuery's UNNEST (...), and Couchbase's keyspace
 * reference with its USE KEYS / USE INDEX (or the ON KEYS of a lookup join).
 */
public class TFromTable extends TNodeWithAliasClause {
    /**
     * Null until init sees a recognised source, and it stays null if the source matches none of
     * the branches.
     */
    private ETableSource fromtableType;
    private TObjectName tableObjectName;
    private TSelectSqlNode subquerynode;
    private TJoinExpr joinExpr;
    private TFunctionCall funcCall;
    private TXmlTable xmlTable;
    private TPartitionExtensionClause partitionExtensionClause;
    private TPTNodeList<TWithTableLock> tableHints;
    private TUnnestClause unnestClause;
    private TKeyspaceRef keyspaceRef;
    private TUseKeyIndex useKeyIndex;
    private TTDUnpivot tdUnpivot;

    /** The source: a TObjectName, TSelectSqlNode, TJoinExpr, TFunctionCall, TXmlTable, TUnnestClause or TTDUnpivot. */
    public void init(Object source) {
        // Branches are tested in order and only the first match runs. A source of any other class,
        // or null, sets nothing, so the type and every source getter return null.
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
        } else if (source instanceof TUnnestClause) {
            fromtableType = ETableSource.unnest;
            unnestClause = (TUnnestClause) source;
        } else if (source instanceof TTDUnpivot) {
            // TD_UNPIVOT is tagged function too, so a caller seeing the function type must check
            // both getFuncCall and getTdUnpivot, since funcCall stays null here.
            fromtableType = ETableSource.function;
            tdUnpivot = (TTDUnpivot) source;
        }
    }

    /**
     * Sets the source first and then the alias. aliasClause must be a TAliasClause or null; any
     * other class throws ClassCastException at the cast.
     */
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

    public TUnnestClause getUnnestClause() {
        return unnestClause;
    }

    /**
     * init never sets this, so a keyspace item keeps whatever fromtableType init gave it, or null.
     */
    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    /** Teradata's TD_UNPIVOT table function; null for other tables. */
    public TTDUnpivot getTdUnpivot() {
        return tdUnpivot;
    }

    public TUseKeyIndex getUseKeyIndex() {
        return useKeyIndex;
    }

    public void setUseKeyIndex(TUseKeyIndex useKeyIndex) {
        this.useKeyIndex = useKeyIndex;
    }
}
