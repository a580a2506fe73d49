/*
 * Holds the list of trigger events. init casts without checking element types, and visiting walks
 * the list between this node's pre and post visits, skipping it when it is null.
 */
package evriro.gsqlparser.nodes;

/**
 * The events of a trigger (INSERT OR UPDATE OF c ...); TDmlEventClause adds the ON table.
 */
public class TTriggerEventClause extends TParseTreeNode {
    private TPTNodeList<TTriggerEventItem> eventItems;

    @SuppressWarnings("unchecked")
    public void init(Object eventItems) {
        this.eventItems = (TPTNodeList<TTriggerEventItem>) eventItems;
    }

    public TPTNodeList<TTriggerEventItem> getEventItems() {
        return eventItems;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (eventItems != null) eventItems.acceptChildren(v);
        v.postVisit(this);
    }
}
