/*
 * Stores the table and optional lock mode of a LOCK TABLE statement exactly as the grammar passes
 * them to init; it has no setters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ELockMode;

/**
 * LOCK TABLE table IN mode MODE.
 */
public class TLockSqlNode extends TParseTreeNode {
    private TFromTable fromTable;
    private ELockMode lockMode;

    /** lockMode may be null. */
    public void init(Object fromTable, Object lockMode) {
        this.fromTable = (TFromTable) fromTable;
        this.lockMode = (ELockMode) lockMode;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public ELockMode getLockMode() {
        return lockMode;
    }
}
