/*
 * Trigger event clause naming the table, and optionally a nested table column, that the event
 * applies to. The two-argument init passes the event to the base class and sets object type code 3
 * and the table kind on the name. The three-argument form also adds the nested column.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TDmlEventClause extends TTriggerEventClause{

    public TObjectName getTableName() {
	return tableName;
    }


    TObjectName tableName = null;
    private TObjectName nestedTableColumn;


    public TObjectName getNestedTableColumn() {
	return nestedTableColumn;
    }

    public void setTableName(TObjectName tableName) {
	this.tableName = tableName;
        this.tableName.setDbObjectType(EDbObjectType.table);
    }

    public void init(Object event, Object table, Object col){
	init(event, table);
	nestedTableColumn =   (TObjectName) col;
    }
    public void init(Object event, Object table) {
	super.init(event);
	tableName = (TObjectName) table;
	tableName.setObjectType(3);
        tableName.setDbObjectType(EDbObjectType.table);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getEventItems() != null) getEventItems().acceptChildren(v);
        // tableName is used without a null check, so init or setTableName must run before
        // visiting.
        tableName.acceptChildren(v);
        v.postVisit(this);
    }
}
