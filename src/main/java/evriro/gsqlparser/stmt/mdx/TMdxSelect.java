/*
 * Holds the parts of an MDX SELECT, copied from its TMdxSelectNode root after the base parse: the
 * axis list, the cube name and the slicer. None of them is parsed further here. acceptChildren
 * visits the axes and then the slicer, but never the cube name.
 */
package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mdx.TMdxExpNode;
import evriro.gsqlparser.nodes.mdx.TMdxSelectNode;

/**
 * MDX SELECT: its axes, the cube and the optional slicer (WHERE).
 */
public class TMdxSelect extends TCustomSqlStatement {
    private TPTNodeList<TMdxExpNode> axisList;
    private TObjectName cubeName;
    private TMdxExpNode slicer;

    public TMdxSelect(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxselect;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root the method returns -1 before any field is set, so all three getters then
        // return null.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TMdxSelectNode node = (TMdxSelectNode) rootNode;
        axisList = node.getAxisList();
        cubeName = node.getCubeName();
        slicer = node.getSlicer();
        return 0;
    }

    public TPTNodeList<TMdxExpNode> getAxisList() {
        return axisList;
    }

    public TObjectName getCubeName() {
        return cubeName;
    }

    public TMdxExpNode getSlicer() {
        return slicer;
    }

    /**
     * accept reports only this statement; a visitor needs acceptChildren to reach the axis and
     * slicer nodes.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (axisList != null) axisList.acceptChildren(v);
        if (slicer != null) slicer.acceptChildren(v);
        v.postVisit(this);
    }
}
