/*
 * Represents a RENAME statement and records the object type, the old and new names and, when
 * present, a list of rename pairs. doParseStatement reads everything from a TDummy root node. It
 * tags every old and new name with the statement's object type. Visitors see only the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRenameStmt extends TCustomSqlStatement {
    private TObjectName oldName;
    private TObjectName newName;
    /**
     * Stays table until doParseStatement replaces it with the type from the root node.
     */
    private EDbObjectType objectType = EDbObjectType.table;

    public TPTNodeList<TObjectNameList> getRenamedObjectList() {
        return renamedObjectList;
    }

    /**
     * Set only when the root node carries a pair list; it stays null otherwise.
     */
    private TPTNodeList<TObjectNameList> renamedObjectList;

    public TRenameStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstrename;
    }


    public TObjectName getNewName() {
        return newName;
    }

    public EDbObjectType getObjectType() {
        return objectType;
    }

    public TObjectName getOldName() {
        return oldName;
    }

    /**
     * Returns -1 without a root node. In the list form, index 0 of each element is the old name
     * and index 1 is the new name. For two pairs (a, b) and (c, d), all four names get the object
     * type, while oldName is a and newName is b. The list must be non-empty, and every element
     * must hold at least two names.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy) rootNode;
        objectType = dummy.objectType;
        if (dummy.objectNameListTPTNodeList != null){
            renamedObjectList = dummy.objectNameListTPTNodeList;
            for(int k=0;k<renamedObjectList.size();k++){
                renamedObjectList.getElement(k).getObjectName(0).setDbObjectType(objectType);
                renamedObjectList.getElement(k).getObjectName(1).setDbObjectType(objectType);
            }
            oldName =  renamedObjectList.getElement(0).getObjectName(0);
            newName = renamedObjectList.getElement(0).getObjectName(1);
        }else {
            // Without a list, the two names come from node1 and node2; both must be TObjectName
            // instances and non-null.
            oldName = (TObjectName) dummy.node1;
            newName = (TObjectName) dummy.node2;
            oldName.setDbObjectType(objectType);
            newName.setDbObjectType(objectType);
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setOldName(TObjectName oldName) {
        this.oldName = oldName;
    }

    public void setNewName(TObjectName newName) {
        this.newName = newName;
    }

    public void setObjectType(EDbObjectType objectType) {
        this.objectType = objectType;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
