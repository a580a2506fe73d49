/*
 * Represents one table a statement touches, built either from a bare name or from a FROM-clause
 * entry whose kind, alias and token span it copies. The kind is fixed at construction, while the
 * effect, subquery and link table are set later. The two name lists are created once and filled by
 * other code, such as column linking. Visiting walks the name, then the subquery, then the alias.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.nodes.bigquery.TUnnestClause;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * A table a statement reads or writes: a named table or a subquery, its alias, what the
 * statement does to it, and the column names linked to it.
 */
public class TTable extends TParseTreeNode {
    private TObjectName tableName;
    private TAliasClause aliasClause;
    /**
     * Defaults to a named table and has no setter, so only the TFromTable constructor can change
     * it; a table made from a name alone always stays a base table.
     */
    private ETableSource tableType = ETableSource.objectname;
    /**
     * Stays tetSelect until setEffectType records another use.
     */
    private ETableEffectType effectType = ETableEffectType.tetSelect;
    private TSelectSqlStatement subquery;
    private TTable linkTable;
    private TFromTable fromTable;
    /**
     * Final and created here, so the list is never null and callers always add to this same
     * instance.
     */
    private final TObjectNameList linkedColumns = new TObjectNameList();
    private final TObjectNameList objectNameReferences = new TObjectNameList();

    public TTable(TObjectName tableName) {
        this.tableName = tableName;
        if (tableName != null) {
            setStartToken(tableName.getStartToken());
            setEndToken(tableName.getEndToken());
        }
    }

    public TTable(TFromTable fromTable) {
        // Delegating first sets the name and the name's token span; the lines after it then
        // replace that span with the FROM entry's own start and end tokens.
        this(fromTable.getTableObjectName());
        this.fromTable = fromTable;
        this.tableType = fromTable.getFromtableType();
        this.aliasClause = fromTable.getAliasClause();
        setStartToken(fromTable.getStartToken());
        setEndToken(fromTable.getEndToken());
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /** The table's own name, its last part; the alias of a subquery. */
    public String getName() {
        if (tableName != null) return tableName.getObjectString();
        // With no name, as for a subquery, the alias text is used; the result is null when there
        // is no alias either.
        return getAliasName();
    }

    public String getFullName() {
        // Returns the name's whole text, unlike getName, and returns null for a table with no
        // name.
        return tableName == null ? null : tableName.toString();
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    /** The UNNEST (array) this table stands for; null for other tables. */
    public TUnnestClause getUnnestClause() {
        // Also null for a table built from a name alone, because its fromTable stays null.
        return fromTable == null ? null : fromTable.getUnnestClause();
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }

    public String getAliasName() {
        return aliasClause == null ? null : aliasClause.toString();
    }

    public ETableSource getTableType() {
        return tableType;
    }

    public boolean isBaseTable() {
        return tableType == ETableSource.objectname;
    }

    public ETableEffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(ETableEffectType effectType) {
        this.effectType = effectType;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public TTable getLinkTable() {
        return linkTable;
    }

    public void setLinkTable(TTable linkTable) {
        this.linkTable = linkTable;
    }

    /** The column names tied to this table by linkColumnToTable. */
    public TObjectNameList getLinkedColumns() {
        return linkedColumns;
    }

    public TObjectNameList getObjectNameReferences() {
        return objectNameReferences;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        if (subquery != null) subquery.acceptChildren(v);
        if (aliasClause != null) aliasClause.acceptChildren(v);
        v.postVisit(this);
    }

    public String toString() {
        // A table with no name falls back to the base node's text.
        return tableName != null ? tableName.toString() : super.toString();
    }
}
