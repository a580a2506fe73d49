/*
 * The frame units ROWS, RANGE and GROUPS, as in ROWS BETWEEN.
 */
package evriro.gsqlparser;

/** The unit of a window frame. */
public enum ELimitRowType {
    rows, range, groups
}
