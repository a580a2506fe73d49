/*
 * Schema object for a table or view, holding an optional definition text and an ordered list of
 * columns with no repeated names. addColumn checks searchColumn first, so a name that already
 * matches a column by TSQLColumn.compareTo is not added again.
 */
package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;
import java.util.List;

public class TSQLTable extends TSQLSchemaObject {
    private boolean isView = false;
    private String definition;

    /**
     * Only the flag changes here; dataObjectType stays dotTable even when the table is marked as a
     * view.
     */
    public void setView( boolean view ) {
        isView = view;
    }

    public boolean isView( ) {
        return isView;
    }

    public void setDefinition( String definition ) {
        this.definition = definition;
    }

    public String getDefinition( ) {
        return definition;
    }

    public TSQLTable( TSQLSchema sqlSchema,String tableName) {
        super( sqlSchema,tableName );
        dataObjectType = ESQLDataObjectType.dotTable;
    }

    public List<TSQLColumn> getColumnList( ) {
        return columnList;
    }

    private List<TSQLColumn>  columnList  = new ArrayList<TSQLColumn >();

    public void addColumn( String columnName ){
        if (!searchColumn( columnName )){
            this.columnList.add(new TSQLColumn( this,columnName ));
        }
    }

    /**
     * Linear scan that stops at the first column whose compareTo against the name returns 0; it
     * returns false for an empty list.
     */
    public boolean searchColumn( String columnName){
        boolean isFound = false;
        for ( TSQLColumn column : columnList){
            if ( column.compareTo( columnName ) == 0){
                isFound = true;
                break;
            }
        }
        return isFound;
    }
}
