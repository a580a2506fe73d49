/*
 * Lists the kinds of option that a create-function node can carry.
 */
package evriro.gsqlparser.nodes;

public enum ECreateFunctionOptionType {
    block, common, language, objfile, stmts, window
}
