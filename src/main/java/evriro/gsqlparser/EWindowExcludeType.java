/*
 * Which rows a frame's EXCLUDE option removes from each window.
 */
package evriro.gsqlparser;

/** EXCLUDE CURRENT ROW | GROUP | TIES | NO OTHERS of a window frame. */
public enum EWindowExcludeType {
    currentRow, group, ties, noOthers
}
