/*
 * Classifies a SET statement; unknown when none of the listed forms matches.
 */
package evriro.gsqlparser;

/** Kind of SET statement: SET var = value, SET NAMES, SET CHARACTER SET, SET PASSWORD, SET TRANSACTION. */
public enum ESetStatementType {
    unknown, variable, names, characterSet, password, transaction
}
