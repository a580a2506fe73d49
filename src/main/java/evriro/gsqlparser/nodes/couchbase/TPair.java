/*
 * One key/value entry of an object literal, for example fname : 'john'. Both the key and the value
 * are expressions, so the key is not limited to a plain name; init sets both at once.
 */
package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPair extends TParseTreeNode {
    
    private TExpression keyName;
    private TExpression keyValue;
    
    public TExpression getKeyName() {
        return keyName;
    }
    
    public TExpression getKeyValue() {
        return keyValue;
    }
    
    public void init(Object keyNameIn, Object keyValueIn) {
        this.keyName = (TExpression) keyNameIn;
        this.keyValue = (TExpression) keyValueIn;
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
