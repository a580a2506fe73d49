/*
 * Five bound kinds: unbounded or offset preceding or following, and the current row.
 */
package evriro.gsqlparser;

/** A bound of a window frame (ROWS/RANGE BETWEEN ... AND ...). */
public enum EBoundaryType {
    ebtUnboundedPreceding, ebtUnboundedFollowing, ebtCurrentRow, ebtPreceding, ebtFollowing
}
