/*
 * The kind of a syntax error; sperror is the only kind.
 */
package evriro.gsqlparser;

public enum EErrorType {
    sperror
}
