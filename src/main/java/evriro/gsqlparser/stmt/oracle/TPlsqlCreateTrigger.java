/*
 * Turns a parsed CREATE TRIGGER node into a statement object. doParseStatement copies the trigger
 * name, triggering clause, event clause, WHEN condition, function call and FOLLOWS list from the
 * root node. It parses the triggering clause, the WHEN condition and the body with this statement
 * as parent, and keeps the body as a single statement in triggerBody. acceptChildren walks the
 * event clause, FOLLOWS list, WHEN condition and body in that order, while accept touches only
 * this node.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTriggeringClause;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPlsqlCreateTrigger extends TCommonStoredProcedureSqlStatement {

    /**
     * Set only by doParseStatement; its event clause becomes eventClause.
     */
    private TTriggeringClause triggeringClause;

    /**
     * The trigger name serves as the stored-procedure name that the superclass contract asks for.
     */
    @Override
    public TObjectName getStoredProcedureName() {
        return triggerName;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    private TFunctionCall functionCall;

    public TPlsqlCreateTrigger(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_createtrigger;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs visitor) {

    }

    private TObjectName triggerName;
    private TParseTreeNode eventClause;
    private TExpression whenCondition;
    private TCustomSqlStatement triggerBody;
    private TObjectNameList followsTriggerList;

    public TTriggeringClause getTriggeringClause() {
        return triggeringClause;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without touching this class's fields when there is no root node or the
        // superclass parse fails.
        if (rootNode == null) return -1;

        if (super.doParseStatement(psql) != 0) return -1;
        TCreateTriggerSqlNode createTriggerNode = (TCreateTriggerSqlNode) rootNode;
        triggerName = createTriggerNode.getTriggerName();
        triggeringClause = createTriggerNode.getTriggeringClause();
        // The triggering clause and the statement body are used without a null check, so the node
        // must carry both.
        triggeringClause.doParse(this, ESqlClause.unknown);
        eventClause = triggeringClause.getEventClause();
        // Referencing names go to declareNames after the triggering clause is parsed and before
        // the WHEN condition and the body are parsed.
        declareNames(createTriggerNode.getReferencingNames(), createTriggerNode);

        // whenCondition stays null when the trigger has no WHEN clause, and acceptChildren then
        // skips it.
        if (createTriggerNode.getWhenCondition() != null) {
            createTriggerNode.getWhenCondition().doParse(this, ESqlClause.unknown);
            whenCondition = createTriggerNode.getWhenCondition();
        }
        functionCall = createTriggerNode.getFunctionCall();
        followsTriggerList = createTriggerNode.getFollowsTriggerList();

        createTriggerNode.getStmt().doParse(this, ESqlClause.unknown);
        // Only the statement wrapped by the body node is kept; the node itself is not stored.
        triggerBody = createTriggerNode.getStmt().getStmt();

        return 0;
    }


    public TObjectName getTriggerName() {
        return triggerName;
    }

    public TParseTreeNode getEventClause() {
        return eventClause;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    public TCustomSqlStatement getTriggerBody() {
        return triggerBody;
    }

    public TObjectNameList getFollowsTriggerList() {
        return followsTriggerList;
    }


    /**
     * Visits this node alone; acceptChildren is the method that descends into the parts.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * eventClause and triggerBody are visited without null checks, so both must be set first.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        eventClause.acceptChildren(v);
        if (followsTriggerList != null) followsTriggerList.acceptChildren(v);
        if (whenCondition != null) whenCondition.acceptChildren(v);
        triggerBody.acceptChildren(v);
        v.postVisit(this);
    }

    public void setTriggerName(TObjectName triggerName) {
        this.triggerName = triggerName;
    }

    public void setEventClause(TParseTreeNode eventClause) {
        this.eventClause = eventClause;
    }

    public void setWhenCondition(TExpression whenCondition) {
        this.whenCondition = whenCondition;
    }

    public void setTriggerBody(TCustomSqlStatement triggerBody) {
        this.triggerBody = triggerBody;
    }

    public void setFollowsTriggerList(TObjectNameList followsTriggerList) {
        this.followsTriggerList = followsTriggerList;
    }
}
