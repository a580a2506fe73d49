/*
 * Holds an alias name and an optional column list, both set through init from untyped parser
 * values.
 */
package evriro.gsqlparser.nodes;

/**
 * [AS] alias [(column, ...)]. toString() gives the alias name alone.
 */
public class TAliasClause extends TParseTreeNode {
    private TObjectName aliasName;
    private TObjectNameList columns;

    public void init(Object aliasName) {
        this.aliasName = (TObjectName) aliasName;
    }

    /**
     * Reuses the one-argument init so the alias cast stays in one place; columns may be null.
     */
    public void init(Object aliasName, Object columns) {
        init(aliasName);
        this.columns = (TObjectNameList) columns;
    }

    public TObjectName getAliasName() {
        return aliasName;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public String toString() {
        // With no alias name it falls back to TParseTreeNode's toString.
        return aliasName == null ? super.toString() : aliasName.toString();
    }
}
