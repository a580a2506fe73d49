/*
 * Classifies a literal: numbers, strings, date and time values, intervals, bind variables,
 * booleans and null.
 */
package evriro.gsqlparser;

public enum ELiteralType {
    etNumber, etFloat, etString, etStringLiteralSequence, etDate, etTime, etTimestamp, etInterval, etBindVar,
    etBoolean, etNull, current_schema
}
