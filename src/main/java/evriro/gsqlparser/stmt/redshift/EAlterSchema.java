/*
 * Kinds of ALTER SCHEMA change: a new owner or a new name.
 */
package evriro.gsqlparser.stmt.redshift;

public enum EAlterSchema {
    easOwnerTo, easRenameTo
}
