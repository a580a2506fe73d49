/*
 * Holds the function name of a drop function statement, passed as the sole init argument and cast
 * to TObjectName; no other state is kept.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveDropFunctionSqlNode extends TParseTreeNode {
    private TObjectName functionName;

    public THiveDropFunctionSqlNode() {
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    @Override
    public void init(Object functionName) {
        this.functionName = (TObjectName) functionName;
    }
}
