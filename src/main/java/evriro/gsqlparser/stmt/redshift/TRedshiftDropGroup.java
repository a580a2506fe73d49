/*
 * Holds a parsed drop-group statement. doParseStatement takes the group name from the first node
 * of the TDummy root, and the getter and setter expose it. Visitors see only the statement itself,
 * not the name.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/*
 * drop group definition
 */
public class TRedshiftDropGroup extends TCustomSqlStatement{

    public TObjectName getGroupName(){
        return groupName;
    }

    private TObjectName groupName;

    public TRedshiftDropGroup(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftDropGroup;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // No root node yields -1 and leaves groupName unchanged. A present root must be a TDummy
        // for the cast to succeed.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        // node1 is copied without a null check, so an empty slot sets groupName to null.
        groupName = (TObjectName)dummy.node1;

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

   public void setGroupName(final TObjectName groupName) {
        this.groupName = groupName;
    }
}
