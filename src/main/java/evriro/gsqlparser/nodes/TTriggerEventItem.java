/*
 * Holds one event's name as a plain string, which stays null until setEventName is called.
 */
package evriro.gsqlparser.nodes;

/**
 * One event a trigger fires on; TDmlEventItem is the DML kind.
 */
public class TTriggerEventItem extends TParseTreeNode {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
