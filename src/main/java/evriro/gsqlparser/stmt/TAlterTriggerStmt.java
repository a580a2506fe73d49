/*
 * Holds an ALTER TRIGGER statement. doParseStatement copies the alter option, the trigger name and
 * the new trigger name out of the TAlterTriggerSqlNode root into the fields the getters return.
 * Visitors see only this node; the names are not walked as children.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EAlterTriggerOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterTriggerSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterTriggerStmt extends TCustomSqlStatement {
    private TObjectName triggerName;

    public TAlterTriggerStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltertrigger;
    }

    public TObjectName getTriggerName()
    {
        return triggerName;
    }

    public TObjectName getNewTriggerName()
    {
      return    newTriggerName;
    }

    public EAlterTriggerOption getAlterTriggerOption() {
      return    alterTriggerOption;
    }

    private TObjectName newTriggerName;
    private EAlterTriggerOption alterTriggerOption;

    public void setTriggerName(TObjectName triggerName) {
        this.triggerName = triggerName;
    }

    public void setNewTriggerName(TObjectName newTriggerName) {
        this.newTriggerName = newTriggerName;
    }

    public void setAlterTriggerOption(EAlterTriggerOption alterTriggerOption) {
        this.alterTriggerOption = alterTriggerOption;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
       // Returns -1 with every field unchanged when no node is attached. Otherwise the shared
       // parse runs first, then all three fields are replaced by the node's values, so earlier
       // setter calls are lost. A root of any other type makes the cast throw.
       if (rootNode == null) return -1;
      super.doParseStatement(psql);
      TAlterTriggerSqlNode node = (TAlterTriggerSqlNode)rootNode;
      alterTriggerOption = node.getAlterTriggerOption();
      triggerName = node.getTriggerName();
      newTriggerName = node.getNewTriggerName();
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
}
