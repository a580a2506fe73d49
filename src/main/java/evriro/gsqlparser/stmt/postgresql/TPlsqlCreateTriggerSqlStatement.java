/*
 * Holds a PostgreSQL CREATE TRIGGER statement. After the base parse, doParseStatement copies the
 * trigger name, the table it is on and the function call from the TCreateTriggerSqlNode root, and
 * the setters can replace them later. Both visitor methods visit only the statement itself, not
 * these parts.
 */
package evriro.gsqlparser.stmt.postgresql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TPlsqlCreateTriggerSqlStatement extends TCustomSqlStatement {
    private TObjectName triggerName;

    public TPlsqlCreateTriggerSqlStatement(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlCreateTrigger;
    }

    /**
     * Stays null until doParseStatement or setOnTable fills it.
     */
    private TTable onTable = null;
    private TFunctionCall functionCall;

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public TTable getOnTable() {
        return onTable;
    }

    public TObjectName getTriggerName() {
        return triggerName;
    }



    public int doParseStatement(TCustomSqlStatement psql){
        // Returns -1 without a root node, and otherwise 0 whatever the base parse returned. The
        // root must be a TCreateTriggerSqlNode or the cast below fails.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TCreateTriggerSqlNode sqlNode = (TCreateTriggerSqlNode) rootNode;
        triggerName = sqlNode.getTriggerName();
        onTable = sqlNode.getOnTable();
        functionCall = sqlNode.getFunctionCall();

        return 0;
    }

    public void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTriggerName(TObjectName triggerName) {
        this.triggerName = triggerName;
    }

    public void setOnTable(TTable onTable) {
        this.onTable = onTable;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }
}
