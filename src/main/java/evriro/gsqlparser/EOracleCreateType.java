/*
 * The kinds of type an Oracle CREATE TYPE statement defines.
 */
package evriro.gsqlparser;

public enum EOracleCreateType {
    octIncomplete, octNestedTable, octObject, octVarray
}
