/*
 * Holds a parsed drop-schema statement. doParseStatement takes a list of names from the first list
 * slot of the TDummy root, and the getter and setter expose it. Both visit methods report the
 * statement alone and never the listed names.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftDropSchema  extends  TCustomSqlStatement{

    private TObjectNameList nameList;

    public TObjectNameList getNameList() {
        return nameList;
    }


    public TRedshiftDropSchema(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftDropSchema;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and keeps any earlier nameList when no root node is attached. Otherwise the
        // root must be a TDummy.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        // The list is taken as is, so an empty slot sets nameList to null.
        nameList = (TObjectNameList)dummy.list1;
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

    public void setNameList(final TObjectNameList nameList) {
        this.nameList = nameList;
    }
}
