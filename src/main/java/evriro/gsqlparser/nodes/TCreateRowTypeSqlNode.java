/*
 * Parse tree node whose init stores a row type name and, when supplied, a column definition list.
 * The super table name arrives separately through its setter.
 */
package evriro.gsqlparser.nodes;

public class TCreateRowTypeSqlNode extends TParseTreeNode {
    private TObjectName superTableName;
    private TObjectName rowTypeName;
    private TColumnDefinitionList columnList;

    public TColumnDefinitionList getColumnList() {
        return columnList;
    }

    public void setSuperTableName(TObjectName superTableName) {
        this.superTableName = superTableName;
    }

    public TObjectName getRowTypeName() {
        return rowTypeName;
    }

    public TObjectName getSuperTableName() {
        return superTableName;
    }

    public TCreateRowTypeSqlNode()
    {
    }

    @Override
    public void init(Object name,Object columns)
    {
        this.rowTypeName = (TObjectName)name;

        // A null columns argument leaves columnList null, so getColumnList then returns null.
        if (columns != null) {
            this.columnList = (TColumnDefinitionList)columns;
        }

    }
}
