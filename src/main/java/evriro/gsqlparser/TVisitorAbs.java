package evriro.gsqlparser;

/**
 * Base of the visitors handed to the statements' iterate methods.
 */
public abstract class TVisitorAbs {
}
