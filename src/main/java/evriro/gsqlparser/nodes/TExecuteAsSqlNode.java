/*
 * Records an execute-as clause: a login token, an optional login name, a cookie name and a
 * no-revert flag. The init overloads chain, so the three-argument form sets the token, login and
 * cookie together, while the flag is set only through setNoRevert.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TExecuteAsSqlNode extends TParseTreeNode {

	private TSourceToken loginToken;
	private TSourceToken nameToken;
	private boolean noRevert;
	private TObjectName cookie;
	private TObjectName loginName;

	public TObjectName getLoginName() {
		return loginName;
	}

	public TSourceToken getLoginToken() {
		return loginToken;
	}

	public TSourceToken getNameToken() {
		return nameToken;
	}

	public void init(Object token) {
		loginToken = (TSourceToken) token;
	}

	public void init(Object token,Object login) {
		init(token);
		loginName = (TObjectName) login;
	}

	public void setNoRevert(boolean noRevert) {
		this.noRevert = noRevert;
	}

	public boolean isNoRevert() {
		return noRevert;
	}

	public TObjectName getCookie() {
		return cookie;
	}

	public void init(Object token,Object login,Object cookieName) {
		init(token,login);
		cookie = (TObjectName) cookieName;
	}
}
