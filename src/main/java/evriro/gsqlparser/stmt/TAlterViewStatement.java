/*
 * Models an ALTER VIEW statement. doParseStatement copies the option, the view, new view and owner
 * names, and the partition specs from the TAlterViewSqlNode root. When the node carries a query,
 * it also builds and parses a nested TSelectSqlStatement with this statement passed as parent.
 * acceptChildren hands a visitor only to that nested select; the names and partition specs are not
 * visited.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EAlterViewOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;

public class TAlterViewStatement extends TCustomSqlStatement{
    private TObjectName viewName;
    private EAlterViewOption alterViewOption;
    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    private TObjectName newViewName;

    private TPTNodeList<TPartitionExtensionClause> partitionSpecs;
    private TSelectSqlStatement selectSqlStatement;
    private TObjectName ownerName;

    public TAlterViewStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterview;
    }

    public TObjectName getViewName() {
        return viewName;
    }

    public EAlterViewOption getAlterViewOption() {
        return alterViewOption;
    }

    public TObjectName getNewViewName() {
        return newViewName;
    }

    public TPTNodeList<TPartitionExtensionClause> getPartitionSpecs() {
        return partitionSpecs;
    }

    public TSelectSqlStatement getSelectSqlStatement() {
        return selectSqlStatement;
    }


    public int doParseStatement(TCustomSqlStatement psql)
    {
        // Returns -1 and changes nothing when no node is attached, otherwise 0. A root of any
        // other type makes the cast throw.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TAlterViewSqlNode node = (TAlterViewSqlNode)rootNode;
        alterViewOption = node.getAlterViewOption();
        viewName = node.getViewName();
        newViewName = node.getNewViewName();
        ownerName = node.getOwnerName();
        partitionSpecs = node.getPartitionSpecs();
        if (node.getSelectSqlNode() != null)
        {
            // The nested select is created with the Hive vendor constant, whatever this
            // statement's vendor is. Its root node, start token and end token all come from the
            // same select node, so its token range spans exactly that node.
            selectSqlStatement = new TSelectSqlStatement(EDbVendor.dbvhive);
            selectSqlStatement.rootNode = node.getSelectSqlNode();
            selectSqlStatement.setStartToken(node.getSelectSqlNode());
            selectSqlStatement.setEndToken(node.getSelectSqlNode());
            // This alter statement is passed as psql, so it is the enclosing statement while the
            // select parses.
            selectSqlStatement.doParseStatement(this);
        }
        return 0;
    }


    public void setViewName(TObjectName viewName) {
        this.viewName = viewName;
    }

    public void setAlterViewOption(EAlterViewOption alterViewOption) {
        this.alterViewOption = alterViewOption;
    }

    public void setNewViewName(TObjectName newViewName) {
        this.newViewName = newViewName;
    }

    public void setPartitionSpecs(TPTNodeList<TPartitionExtensionClause> partitionSpecs) {
        this.partitionSpecs = partitionSpecs;
    }

    /**
     * doParseStatement replaces this value only when the node has a select. Otherwise a value set
     * here survives parsing.
     */
    public void setSelectSqlStatement(TSelectSqlStatement selectSqlStatement) {
        this.selectSqlStatement = selectSqlStatement;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Calls accept, not acceptChildren, on the select, so the visitor sees the select node
        // itself but not the select's children.
        if (selectSqlStatement != null) selectSqlStatement.accept(v);
        v.postVisit(this);
    }

}
