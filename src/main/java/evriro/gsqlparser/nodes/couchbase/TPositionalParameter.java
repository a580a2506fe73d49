/*
 * Expression node for a positional query parameter, keeping the token that holds its number.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPositionalParameter extends TExpression {

    private TSourceToken positionToken;
    private int position;

    public int getPosition() {
        // Parsed again from the token's string form on every call: a token reading 2 gives 2, and
        // text that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(positionToken.toString());
    }

    public void init(Object positionTokenIn) {
        this.positionToken = (TSourceToken) positionTokenIn;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
