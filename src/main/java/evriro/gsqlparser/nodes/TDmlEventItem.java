/*
 * Holds one DML trigger event: the statement type, the event name kept by the parent class, and an
 * optional column list. The init methods fill these from parser values, and both visitor methods
 * visit only this node.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlStatementType;

public class TDmlEventItem extends TTriggerEventItem {
    private ESqlStatementType dmlType;
    private TObjectNameList columnList;

    public void setDmlType(ESqlStatementType dmlType) {
        this.dmlType = dmlType;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public TDmlEventItem() {
    }

    public ESqlStatementType getDmlType() {
        return dmlType;
    }

    /**
     * A null columns value stores null, so any earlier column list is cleared.
     */
    public void init(Object eventType, Object columns) {
        init(eventType);
        this.columnList = (TObjectNameList) columns;
    }

    /**
     * Only delete, insert and update set an event name, and other types leave the earlier name
     * unchanged. Calling setDmlType directly never updates the name, and a null eventType fails at
     * the switch.
     */
    public void init(Object eventType) {
        this.dmlType = (ESqlStatementType) eventType;
        switch (dmlType) {
            case sstdelete:
                this.setEventName("delete");
                break;
            case sstinsert:
                this.setEventName("insert");
                break;
            case sstupdate:
                this.setEventName("update");
                break;
            default:
                break;
        }
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


}
