/*
 * Statement typed ssthiveCreateFunction that, once parsed, exposes the function name and the AS
 * name read from a TCreateFunctionSqlNode root. Both fields stay null until doParseStatement
 * succeeds or a setter assigns them.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveCreateFunction extends TCustomSqlStatement {

    private TObjectName functionName = null;
    private TObjectName asName;

    public THiveCreateFunction(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveCreateFunction;
    }

    public TObjectName getAsName() {
        return asName;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        // Assumes the root node is a TCreateFunctionSqlNode; a different node class fails the cast
        // with ClassCastException.
        TCreateFunctionSqlNode node = (TCreateFunctionSqlNode) rootNode;
        functionName = node.getFunctionName();
        asName = node.getAsName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * No child nodes are visited; the two names are reachable only through the getters.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }

    public void setAsName(TObjectName asName) {
        this.asName = asName;
    }
}
