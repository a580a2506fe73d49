/*
 * Collects the parts of a create-index statement. The index name comes through init, and the index
 * type and clustered flags are derived from keyword tokens. The table, columns, options, filters
 * and further clauses arrive through plain setters. Index type starts as itNormal and
 * setIndexTypeViaToken or setIndexType may replace it; the clustered and nonclustered flags start
 * false. No method depends on another having run first, and no setter checks its argument, so
 * unset parts read back as null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

public class TCreateIndexSqlNode extends TParseTreeNode {
    private TDummyList optionList;
    private TExpression filterPredicate;

    public void setOptionList(TDummyList optionList) {
        this.optionList = optionList;
    }

    public TDummyList getOptionList() {
        return optionList;
    }

    public void setFilterPredicate(TExpression filterPredicate) {
        this.filterPredicate = filterPredicate;
    }

    public TExpression getFilterPredicate() {
        return filterPredicate;
    }

    private TObjectName indexName = null;
    /**
     * Default for indexes built without a type keyword; a later setIndexTypeViaToken call with an
     * unrecognised word keeps whatever value is here.
     */
    private EIndexType indexType = EIndexType.itNormal;
    private TObjectName tableName = null;
    /**
     * Indexed columns as order-by items; set only by setColumnNameList.
     */
    private TOrderByItemList columnNameList = null;

    private TObjectName asTypeName;

    /**
     * Set only through setDeferredRebuildIndex; false until then.
     */
    private boolean deferredRebuildIndex;

    public void setIndexType(EIndexType indexType) {
        this.indexType = indexType;
    }

    /**
     * These storage fields, like the table ones below, are never derived; each reads back exactly
     * what its setter stored.
     */
    private THiveIndexProperties indexProperties;
    private TObjectName inTableName;
    private THiveRowFormat tableRowFormat;
    private THiveTableFileFormat tableFileFormat;
    private TObjectName tableLocation;
    private THiveTableProperties tableProperties;
    private TObjectName indexComment;

    private boolean unique = false;

    /**
     * Each starts false and is raised by setClusteredToken; no method lowers either one.
     */
    private boolean isClustered = false;
    private boolean isNonClustered = false;

    /**
     * Keyspace reference, key terms, partition, where and with expressions are held only for
     * callers; no method here combines or checks them.
     */
    private TKeyspaceRef keyspaceRef;
    private TPTNodeList<TIndexKeyTerm> indexTerms;
    private TExpressionList indexPartition;
    private TExpression indexWhere;
    private TExpression indexWith;


    public boolean isClustered() {
        return isClustered;
    }

    public boolean isNonClustered() {
        return isNonClustered;
    }

    public void setClusteredToken(TSourceToken st) {
        // A null token is ignored, so callers can pass an optional keyword straight through.
        if (st == null) {
            return;
        }

        // Matching is case-insensitive on the token text, so CLUSTERED and Clustered both set
        // isClustered; any other word leaves both flags unchanged, and a later call can set the
        // second flag without clearing the first.
        if (st.toString().equalsIgnoreCase("clustered")) {
            isClustered = true;
        } else if (st.toString().equalsIgnoreCase("nonclustered")) {
            isNonClustered = true;
        }
    }

    public void setIndexComment(TObjectName indexComment) {
        this.indexComment = indexComment;
    }

    public TObjectName getIndexComment() {
        return indexComment;
    }

    public void setTableProperties(THiveTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public THiveTableProperties getTableProperties() {
        return tableProperties;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
        this.tableFileFormat = tableFileFormat;
    }

    public THiveTableFileFormat getTableFileFormat() {
        return tableFileFormat;
    }

    public void setTableRowFormat(THiveRowFormat tableRowFormat) {
        this.tableRowFormat = tableRowFormat;
    }

    public THiveRowFormat getTableRowFormat() {
        return tableRowFormat;
    }

    public void setInTableName(TObjectName inTableName) {
        this.inTableName = inTableName;
    }

    public TObjectName getInTableName() {
        return inTableName;
    }

    public void setDeferredRebuildIndex(boolean deferredRebuildIndex) {
        this.deferredRebuildIndex = deferredRebuildIndex;
    }

    public void setIndexProperties(THiveIndexProperties indexProperties) {
        this.indexProperties = indexProperties;
    }

    public boolean isDeferredRebuildIndex() {
        return deferredRebuildIndex;
    }

    public THiveIndexProperties getIndexProperties() {
        return indexProperties;
    }

    public TCreateIndexSqlNode() {
    }

    public void setAsTypeName(TObjectName asTypeName) {
        this.asTypeName = asTypeName;
    }

    public TObjectName getAsTypeName() {
        return asTypeName;
    }

    public TOrderByItemList getColumnNameList() {
        return columnNameList;
    }

    public void setColumnNameList(TOrderByItemList columnNameList) {
        this.columnNameList = columnNameList;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public void setIndexTypeViaToken(TSourceToken st) {
        // With no type keyword the index type keeps its current value.
        if (st == null) {
            return;
        }

        // The UNIQUE keyword is recognised by token code and the others by case-insensitive text;
        // for example a token reading BITMAP sets itBitMap.
        switch (st.tokencode) {
            case 514: // token code of the UNIQUE keyword
                indexType = EIndexType.itUnique;
                break;
            default:
                // A word outside the three checked here leaves indexType unchanged, so itNormal or
                // an earlier choice survives.
                if (st.toString().equalsIgnoreCase("bitmap")) {
                    indexType = EIndexType.itBitMap;
                } else if (st.toString().equalsIgnoreCase("fulltext")) {
                    indexType = EIndexType.itFulltext;
                } else if (st.toString().equalsIgnoreCase("spatial")) {
                    indexType = EIndexType.itSpatial;
                }
        }
    }

    public EIndexType getIndexType() {
        return indexType;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public void init(Object name) {
        // A null name leaves indexName null and skips the object type tag, so getIndexName can
        // return null after init.
        if (name != null) {
            indexName = (TObjectName) name;
            indexName.setObjectType(15);
        }
    }

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public void setIndexTerms(TPTNodeList<TIndexKeyTerm> indexTerms) {
        this.indexTerms = indexTerms;
    }

    public TPTNodeList<TIndexKeyTerm> getIndexTerms() {
        return indexTerms;
    }

    public void setIndexPartition(TExpressionList indexPartition) {
        this.indexPartition = indexPartition;
    }

    public TExpressionList getIndexPartition() {
        return indexPartition;
    }

    public void setIndexWhere(TExpression indexWhere) {
        this.indexWhere = indexWhere;
    }

    public TExpression getIndexWhere() {
        return indexWhere;
    }

    public void setIndexWith(TExpression indexWith) {
        this.indexWith = indexWith;
    }

    public TExpression getIndexWith() {
        return indexWith;
    }
}
