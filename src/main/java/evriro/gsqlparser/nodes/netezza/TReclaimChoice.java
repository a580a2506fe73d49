/*
 * Holds the RECLAIM BACKUPSET choice of GROOM TABLE: its kind and, for an explicit backupset, the
 * id token.
 */
package evriro.gsqlparser.nodes.netezza;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * RECLAIM BACKUPSET { NONE | DEFAULT | backupset_id } of GROOM TABLE.
 */
public class TReclaimChoice extends TParseTreeNode {
    public enum EReclaimType { none, defaultBackupset, backupsetId }

    private EReclaimType reclaimType;
    private TSourceToken backupsetId;

    @Override
    public void init(Object reclaimType) {
        this.reclaimType = (EReclaimType) reclaimType;
    }

    /** The backupset_id form. */
    @Override
    public void init(Object reclaimType, Object backupsetId) {
        // Reuses the one-argument form for the kind; backupsetId is set only here, so it stays
        // null for a node built through the one-argument init.
        init(reclaimType);
        this.backupsetId = (TSourceToken) backupsetId;
    }

    public EReclaimType getReclaimType() {
        return reclaimType;
    }

    public TSourceToken getBackupsetId() {
        return backupsetId;
    }
}
