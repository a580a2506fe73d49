/*
 * The join kinds, from plain JOIN to inner, outer, cross and natural.
 */
package evriro.gsqlparser;

public enum EJoinType {
    join, inner, left, right, full, cross, natural
}
