/*
 * Typed list of WITH items whose doParse parses each item in order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TCTEList extends TParseTreeNodeList {

    public void addCTE(TCTE cte) {
        addElement(cte);
    }

    public TCTE getCTE(int index) {
        return index < size() ? (TCTE) elementAt(index) : null;
    }

    void addParseTreeNode(Object node) {
        addCTE((TCTE) node);
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        for (int i = 0; i < size(); i++) {
            // Every item is parsed at the cte clause location, whatever plocation was given.
            getCTE(i).doParse(psql, ESqlClause.cte);
        }
    }
}
