/*
 * Models a for-update clause: its kind, an optional list of column references, and wait and nowait
 * flags with an optional wait value. setWaitNoWait derives the flags from a TDummy carrying
 * keyword tokens. init stores the column references, and doParse passes them on to be parsed
 * within the given statement and clause.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The for update clause in select statement
 */
public class TForUpdate extends TParseTreeNode {
     /**
      * Compares st1 without regard to case. wait sets its flag and copies st2's text as the wait
      * value, nowait sets only its own flag, and a null argument or any other keyword changes
      * nothing. Flags are only ever set to true here, so calling it first with wait and then with
      * nowait leaves both flags true.
      */
     public void setWaitNoWait(TDummy dummy){
        if (dummy == null) return;
        if (dummy.st1.toString().equalsIgnoreCase("wait") ){
            wait = true;
            waitValue = dummy.st2.toString();
        }else if (dummy.st1.toString().equalsIgnoreCase("nowait") ){
            nowait = true;            
        }
    }

    private boolean wait = false;
    private boolean nowait = false;
    private String waitValue;

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public void setNowait(boolean nowait) {
        this.nowait = nowait;
    }

    public void setWaitValue(String waitValue) {
        this.waitValue = waitValue;
    }

    public boolean isWait() {
        return wait;
    }

    public boolean isNowait() {
        return nowait;
    }

    public String getWaitValue() {
        return waitValue;
    }

    public static enum EForUpdateType {
        forUpdate, forUpdateOf, forReadOnly
    }
    /**
     * Stays forUpdate unless setForUpdateType changes it.
     */
    private EForUpdateType forUpdateType = EForUpdateType.forUpdate;
    private TObjectNameList columnRefs;

    public void setForUpdateType(EForUpdateType forUpdateType) {
        this.forUpdateType = forUpdateType;
    }

    public EForUpdateType getForUpdateType() {
        return forUpdateType;
    }

    public TObjectNameList getColumnRefs() {
        return columnRefs;
    }

    public void init(Object columnRefs)
    {
        this.columnRefs = (TObjectNameList) columnRefs;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation)
    {
        if (columnRefs != null){
            columnRefs.doParse(psql, plocation);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    /**
     * columnRefs is not traversed, so visitors see only the clause node itself.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }
    
	public void setColumnRefs(TObjectNameList columnRefs) {
		this.columnRefs = columnRefs;
	}

}
