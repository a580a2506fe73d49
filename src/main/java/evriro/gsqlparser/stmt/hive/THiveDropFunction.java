/*
 * Statement typed ssthiveDropFunciton whose parse step reads only the function name from a
 * THiveDropFunctionSqlNode root; visitors treat it as a leaf.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveDropFunctionSqlNode;

public class THiveDropFunction extends TCustomSqlStatement {

    private TObjectName functionName;

    public THiveDropFunction(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveDropFunciton;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        // Runs after the base parse; the cast fails with ClassCastException if the root is a
        // different node class.
        THiveDropFunctionSqlNode node = (THiveDropFunctionSqlNode) rootNode;
        functionName = node.getFunctionName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Overwrites the parsed name; a later doParseStatement call replaces it again from the root
     * node.
     */
    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }
}
