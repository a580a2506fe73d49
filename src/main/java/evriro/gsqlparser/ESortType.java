/*
 * Sort direction of an ordering item; none when neither ASC nor DESC is written.
 */
package evriro.gsqlparser;

public enum ESortType {
    none, asc, desc
}
