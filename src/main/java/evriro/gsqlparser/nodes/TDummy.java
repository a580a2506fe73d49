/*
 * Generic holder whose public fields a grammar action fills directly. The three init overloads
 * fill only node1 to node3, each calling the shorter overload first.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESortType;
import evriro.gsqlparser.TSourceToken;

/**
 * A generic root for statements that need no node class of their own. Each statement's
 * doParseStatement reads the fields the grammar filled for it.
 */
public class TDummy extends TParseTreeNode {
    public TParseTreeNode node1;
    public TParseTreeNode node2;
    public TParseTreeNode node3;
    public TParseTreeNode list1;
    public int int1;
    public TSourceToken st1;
    public TSourceToken st2;
    public TSourceToken st3;
    public TObjectNameList objectNameList;
    public TPTNodeList<TObjectNameList> objectNameListTPTNodeList;
    public EDbObjectType objectType;
    public EIndexType indexType;
    public ESortType sortType;

    public void init(Object arg1) {
        // Any non-null argument that is not a TParseTreeNode throws ClassCastException.
        node1 = (TParseTreeNode) arg1;
    }

    public void init(Object arg1, Object arg2) {
        // Because of the chaining, init(x, null, z) leaves node1 as x, node2 null and node3 as z,
        // while the list, token and enum fields keep whatever was assigned directly.
        init(arg1);
        node2 = (TParseTreeNode) arg2;
    }

    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        node3 = (TParseTreeNode) arg3;
    }
}
