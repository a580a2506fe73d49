/*
 * Stores two object names, one for a database or user and one for the recipient, both set together
 * by init.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TTeradataGiveSqlNode extends TParseTreeNode {
    private TObjectName db_or_user_name;
    private TObjectName recipient_name;

    public TObjectName getDb_or_user_name() {
        return db_or_user_name;
    }

    public TObjectName getRecipient_name() {
        return recipient_name;
    }

    /**
     * Both arguments are cast without a type check.
     */
    public void init(Object db_or_user_name,Object recipient_name){
        this.db_or_user_name = (TObjectName) db_or_user_name;
        this.recipient_name = (TObjectName) recipient_name;
    }


}
