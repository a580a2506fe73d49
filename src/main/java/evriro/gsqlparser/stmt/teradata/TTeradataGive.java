/*
 * Holds the two names of a Teradata GIVE statement: the database or user being given and the
 * recipient. doParseStatement copies both from the GIVE parse node after the base parse runs.
 * Visitors see only this node and not the names.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TTeradataGiveSqlNode;

public class TTeradataGive extends TCustomSqlStatement {

    public TTeradataGive(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatagive;
    }

    public TObjectName getDb_or_user_name() {
        return db_or_user_name;
    }

    public TObjectName getRecipient_name() {
        return recipient_name;
    }

    /**
     * Null until doParseStatement returns 0 or a setter is called.
     */
    private TObjectName db_or_user_name;
    private TObjectName recipient_name;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node it returns -1 and both names keep their current values. Otherwise the
        // node must be a GIVE node for the two casts below.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        db_or_user_name = ((TTeradataGiveSqlNode) rootNode).getDb_or_user_name();
        recipient_name = ((TTeradataGiveSqlNode) rootNode).getRecipient_name();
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

    public void setDb_or_user_name(TObjectName db_or_user_name) {
        this.db_or_user_name = db_or_user_name;
    }

    public void setRecipient_name(TObjectName recipient_name) {
        this.recipient_name = recipient_name;
    }
}
