/*
 * Holds the rights choice of an AUTHID clause as a single flag, set from the keyword token passed
 * to init; isDefiner is simply the negation of isCurrentUser.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * AUTHID { CURRENT_USER | DEFINER }.
 */
public class TInvokerRightsClause extends TParseTreeNode {
    private boolean currentUser;

    /** rightsToken is the CURRENT_USER or DEFINER keyword. */
    @Override
    public void init(Object rightsToken) {
        TSourceToken st = (TSourceToken) rightsToken;
        // The match ignores case, so Current_User counts, and any other token text yields definer
        // rights, not only DEFINER.
        currentUser = st.toString().equalsIgnoreCase("current_user");
        setEndToken(st);
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public boolean isDefiner() {
        return !currentUser;
    }
}
