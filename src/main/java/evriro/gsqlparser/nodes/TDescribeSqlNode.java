/*
 * Parse tree node for the target of a describe statement. init records the object type and name,
 * then routes the name by type. A table name is also stored as tableName and tagged with the table
 * object type, and a column name is also stored as columnName. Other kinds keep only the generic
 * object name. The setters let callers fill tableName, columnName and the describe token directly.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;

public class TDescribeSqlNode extends TParseTreeNode
{
    private TObjectName tableName;
    private TObjectName columnName;
    private TSourceToken descToken;

    private TObjectName dbObjectName;
    private EDbObjectType dbObjectType;

    public TObjectName getDbObjectName( )
    {
        return dbObjectName;
    }

    public EDbObjectType getDbObjectType( )
    {
        return dbObjectType;
    }

    public TObjectName getColumnName( )
    {
        return columnName;
    }

    public TSourceToken getDescToken( )
    {
        return descToken;
    }

    public TObjectName getTableName( )
    {
        return tableName;
    }

    public void setTableName( TObjectName tableName )
    {
        this.tableName = tableName;
    }

    public void setColumnName( TObjectName columnName )
    {
        this.columnName = columnName;
    }

    public void setDescToken( TSourceToken descToken )
    {
        this.descToken = descToken;
    }

    public void init( Object objectType , Object objectName )
    {
        dbObjectType = (EDbObjectType) objectType;
        dbObjectName = (TObjectName) objectName;
        // A null objectType makes this switch throw a NullPointerException.
        switch ( dbObjectType )
        {
            case table:
                tableName = dbObjectName;
                // tableName and dbObjectName are the same object here, so the table tag is visible
                // through both getters.
                tableName.setDbObjectType( dbObjectType );
                break;
            case column:
                columnName = dbObjectName;
                break;
            default:
                break;
        }
    }
}
