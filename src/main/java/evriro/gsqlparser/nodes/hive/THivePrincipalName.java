/*
 * Holds one GRANT/REVOKE grantee: its name and its kind, which is derived from the optional
 * keyword in front of it.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * A grantee of GRANT/REVOKE: [USER | GROUP | ROLE] name.
 */
public class THivePrincipalName extends TParseTreeNode {
    public enum EPrincipalType { user, group, role }

    /**
     * USER is the default and is kept when no type keyword is given.
     */
    private EPrincipalType principalType = EPrincipalType.user;
    private TObjectName principalName;

    /** typeToken is the USER/GROUP/ROLE keyword, or null. */
    @Override
    public void init(Object typeToken, Object principalName) {
        if (typeToken != null) {
            // Lower-casing makes the match case-insensitive, so "ROLE" becomes role; any text
            // other than group or role maps to user.
            String s = ((TSourceToken) typeToken).toString().toLowerCase();
            principalType = s.equals("group") ? EPrincipalType.group
                    : s.equals("role") ? EPrincipalType.role : EPrincipalType.user;
        }
        this.principalName = (TObjectName) principalName;
    }

    public EPrincipalType getPrincipalType() {
        return principalType;
    }

    public TObjectName getPrincipalName() {
        return principalName;
    }
}
