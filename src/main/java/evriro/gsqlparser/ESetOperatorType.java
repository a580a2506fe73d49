/*
 * How a query combines with another one; none for a plain query.
 */
package evriro.gsqlparser;

public enum ESetOperatorType {
    none, union, intersect, except, minus
}
