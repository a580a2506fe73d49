/*
 * Models a CLOSE cursor statement that holds only the cursor name. The name is set by init or
 * setCursorName, or taken from a TCloseSqlNode root during parsing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCloseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCloseStmt extends TCustomSqlStatement {
    public TCloseStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TCloseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_closestmt;
    }

    private TObjectName cursorName = null;

    public TObjectName getCursorName()
    {
        return cursorName;
    }

    /**
     * cursorName must be a TObjectName or null, otherwise the cast throws.
     */
    public void init(Object cursorName) {
        this.cursorName = (TObjectName)cursorName;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }


    public int doParseStatement(TCustomSqlStatement psql)
    {
        // The shared parse runs even without a root node, and the method always returns 0. With a
        // root, cursorName is replaced by the node's name; without one, a name given through init
        // or the setter is kept.
        super.doParseStatement(psql);
        if (rootNode != null){
            TCloseSqlNode node = (TCloseSqlNode) rootNode;
            cursorName = node.getCursorName();
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only this node is reported; the cursor name is not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }
}
