/*
 * The nine table lock modes a LOCK TABLE statement can request.
 */
package evriro.gsqlparser;

/** LOCK TABLE ... IN mode MODE. */
public enum ELockMode {
    accessShare, rowShare, rowExclusive, shareUpdate, shareUpdateExclusive, share, shareRowExclusive, exclusive, accessExclusive
}
