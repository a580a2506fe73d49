/*
 * Represents a query written with its from clause first, followed by one or more body parts, with
 * an optional CTE list set separately. init stores the table list and the body list, and
 * convertToSelect turns a single select body back into an ordinary select node by giving it this
 * node's table list and start token.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;

public class THiveFromQuerySqlNode extends TParseTreeNode {
    // Body
    private TPTNodeList<TParseTreeNode> hiveBodyList;
    private TFromTableList fromTableList;
    private TCTEList cteList;

    public void setCteList(TCTEList cteList) {
        this.cteList = cteList;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public THiveFromQuerySqlNode() {
    }

    @Override
    public void init(Object fromTableList) {
        this.fromTableList = (TFromTableList) fromTableList;
    }

    public TPTNodeList<TParseTreeNode> getHiveBodyList() {
        return hiveBodyList;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    @Override
    public void init(Object fromTableList, Object hiveBodyList) {
        init(fromTableList);
        this.hiveBodyList = (TPTNodeList<TParseTreeNode>) hiveBodyList;
    }

    public TSelectSqlNode convertToSelect() {
        // Several body parts cannot become one select, so a body list of size 2 or more returns
        // null.
        if (hiveBodyList.size() > 1) {
            return null;
        }
        if (!(hiveBodyList.getElement(0) instanceof TSelectSqlNode)) {
            return null;
        }

        TSelectSqlNode ret = (TSelectSqlNode)hiveBodyList.getElement(0);
        // The select takes this node's table list and start token, so it reads as if the leading
        // from clause and the query start were its own.
        ret.setFromTableList(getFromTableList());
        ret.setStartToken(getStartToken());

        return ret;
    }
}
