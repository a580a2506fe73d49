/*
 * Captures a lock clause as two raw tokens, the one held in database_table_view and the lock mode,
 * plus the locked object's name; init sets all three, and only the name has a setter.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataLockClause extends TParseTreeNode{
    private TSourceToken database_table_view;
    private TObjectName objectName;
    private TSourceToken lockMode;

    public TSourceToken getDatabase_table_view() {
        return database_table_view;
    }

    public TSourceToken getLockMode() {
        return lockMode;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    /**
     * The two tokens are stored as token objects, not as text, so callers get the tokens
     * themselves.
     */
    public void init(Object database_table_view,Object name,Object lockMode){
        this.database_table_view = (TSourceToken)database_table_view;
        this.objectName = (TObjectName)name;
        this.lockMode = (TSourceToken)lockMode;
    }

   /**
    * Visits only this node; the object name is not visited.
    */
   public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }
}
