/*
 * The levels a RAISE statement can name, listed alphabetically.
 */
package evriro.gsqlparser;

public enum ERaiseLevel {
    debug, exception, info, log, notice, warning
}
