/*
 * Models an abort node with a message text plus an optional from-table list and where clause. init
 * takes the message from a source token, and the two clauses arrive through their setters.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TWhereClause;

public class TAbortSqlNode extends TParseTreeNode {
    private TFromTableList fromTableList;
    private TWhereClause whereClause;
    private String abortMessage;

    /**
     * Only the token's text is kept, not the token itself; a non-token argument throws
     * ClassCastException.
     */
    public void init(Object message){
        this.abortMessage = ((TSourceToken)message).astext;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }

    public void setWhereClause(TWhereClause whereClause) {
        this.whereClause = whereClause;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }

    public String getAbortMessage() {
        return abortMessage;
    }
}
