/*
 * Parse tree node whose init casts its argument to the stored user name.
 */
package evriro.gsqlparser.nodes;

public class TCreateUserSqlNode extends TParseTreeNode {
    private TObjectName userName;

    public TObjectName getUserName() {
	return userName;
    }

    public void init(Object name) {
	userName = (TObjectName) name;
    }

}
