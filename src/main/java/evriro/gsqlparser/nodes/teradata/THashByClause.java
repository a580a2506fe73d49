/*
 * Defines a parse tree node that adds no fields or methods of its own.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class THashByClause extends TParseTreeNode {
}
