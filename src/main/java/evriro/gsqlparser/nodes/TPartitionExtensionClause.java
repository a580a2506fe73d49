/*
 * Holds a partition selected either by name or by key values, never both, and tells the two apart
 * by the class of the argument init gets.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * PARTITION (name) or PARTITION (key = value, ...) / PARTITION FOR (values).
 */
public class TPartitionExtensionClause extends TParseTreeNode {
    private TObjectName partitionName;
    private TExpressionList keyValues;

    /** part is the partition's TObjectName or its TExpressionList of keys or key = value pairs. */
    public void init(Object part) {
        // A TExpressionList goes to keyValues; any other argument is cast to TObjectName, so an
        // argument of a third class throws ClassCastException.
        if (part instanceof TExpressionList) {
            keyValues = (TExpressionList) part;
        } else {
            partitionName = (TObjectName) part;
        }
    }

    public TObjectName getPartitionName() {
        return partitionName;
    }

    public TExpressionList getKeyValues() {
        return keyValues;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Only key values are linked; a partition name is not passed to the statement.
        if (keyValues != null) {
            for (int i = 0; i < keyValues.size(); i++) {
                keyValues.getExpression(i).doParse(psql, plocation);
            }
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (partitionName != null) partitionName.acceptChildren(v);
        if (keyValues != null) keyValues.acceptChildren(v);
        v.postVisit(this);
    }
}
