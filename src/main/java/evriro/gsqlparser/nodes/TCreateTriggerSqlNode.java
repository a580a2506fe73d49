/*
 * Gathers a trigger definition into one node. init sets only the name and the triggering clause;
 * everything else, including the body, comes in through setters, so any field not set keeps its
 * default. Only the setters fill the body fields, so a reader checks stmt, blcok, stmts,
 * triggerAction and functionCall for null to find the one in use.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETriggerTimingPoint;

/**
 * CREATE (or ALTER) TRIGGER: name, timing and triggering clause, then the body, which is a single
 * statement (Oracle, MySQL), a block (MySQL), a statement list, a DB2 trigger action, or a
 * function call (PostgreSQL EXECUTE PROCEDURE f()).
 */
public class TCreateTriggerSqlNode extends TParseTreeNode {
    private TObjectName triggerName;
    /**
     * False unless setAlterTrigger(true) marks an ALTER TRIGGER.
     */
    private boolean alterTrigger;
    private int fireMode = 0; // 0 not given, 1 FOR EACH ROW, 2 FOR EACH STATEMENT
    /**
     * Starts as ttpAfter, so a trigger whose timing is never set reports AFTER.
     */
    private ETriggerTimingPoint timingPoint = ETriggerTimingPoint.ttpAfter;
    private TTriggeringClause triggeringClause;
    private TTable onTable;
    private TExpression whenCondition;
    /**
     * Null unless setFollowsTriggerList is called; unlike referencingNames, it has no default
     * list.
     */
    private TObjectNameList followsTriggerList;
    /**
     * Created with the node and never replaced, so getReferencingNames never returns null; callers
     * add names to this list instead of setting a new one.
     */
    private final TObjectNameList referencingNames = new TObjectNameList();

    private TStatementSqlNode stmt;
    private TBlockSqlNode blcok;
    private TStatementListSqlNode stmts;
    private TTriggerAction triggerAction;
    /**
     * Set for a body that calls a function instead of running statements; null unless
     * setFunctionCall is called.
     */
    private TFunctionCall functionCall;

    /** triggeringClause may be null where the dialect has none (PostgreSQL gives onTable instead). */
    public void init(Object triggerName, Object triggeringClause) {
        this.triggerName = (TObjectName) triggerName;
        // Leaves every other field at its default; an argument of the wrong type throws
        // ClassCastException.
        this.triggeringClause = (TTriggeringClause) triggeringClause;
    }

    public TObjectName getTriggerName() {
        return triggerName;
    }

    public TTriggeringClause getTriggeringClause() {
        return triggeringClause;
    }

    public boolean isAlterTrigger() {
        return alterTrigger;
    }

    public void setAlterTrigger(boolean alterTrigger) {
        this.alterTrigger = alterTrigger;
    }

    public int getFireMode() {
        return fireMode;
    }

    /**
     * No check is made, so a value outside 0 to 2 is stored as given.
     */
    public void setFireMode(int fireMode) {
        this.fireMode = fireMode;
    }

    public ETriggerTimingPoint getTimingPoint() {
        return timingPoint;
    }

    public void setTimingPoint(ETriggerTimingPoint timingPoint) {
        this.timingPoint = timingPoint;
    }

    public TTable getOnTable() {
        return onTable;
    }

    public void setOnTable(TTable onTable) {
        this.onTable = onTable;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    public void setWhenCondition(TExpression whenCondition) {
        this.whenCondition = whenCondition;
    }

    public TObjectNameList getFollowsTriggerList() {
        return followsTriggerList;
    }

    public void setFollowsTriggerList(TObjectNameList followsTriggerList) {
        this.followsTriggerList = followsTriggerList;
    }

    public TStatementSqlNode getStmt() {
        return stmt;
    }

    public void setStmt(TStatementSqlNode stmt) {
        this.stmt = stmt;
    }

    /** The BEGIN ... END body of a MySQL trigger. */
    public TBlockSqlNode getBlcok() {
        return blcok;
    }

    public void setBlcok(TBlockSqlNode blcok) {
        this.blcok = blcok;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public void setStmts(TStatementListSqlNode stmts) {
        this.stmts = stmts;
    }

    public TTriggerAction getTriggerAction() {
        return triggerAction;
    }

    public void setTriggerAction(TTriggerAction triggerAction) {
        this.triggerAction = triggerAction;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    /** The names REFERENCING gives the new and old rows or tables (NEW AS nw). */
    public TObjectNameList getReferencingNames() {
        return referencingNames;
    }
}
