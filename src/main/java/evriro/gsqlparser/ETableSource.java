/*
 * What a FROM item is; analyzeFromTable and analyzeJoin branch on join.
 */
package evriro.gsqlparser;

public enum ETableSource {
    objectname, subquery, join, function, xmltable, unnest
}
