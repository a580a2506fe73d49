/*
 * Keeps the key and value tokens of one property pair and sets the node's source span from them.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * One 'key' = 'value' pair of a Hive property list (DBPROPERTIES, IDXPROPERTIES, TBLPROPERTIES, ...).
 */
public class THiveKeyValueProperty extends TParseTreeNode {
    private TSourceToken keyString;
    private TSourceToken valueString;

    @Override
    public void init(Object keyString, Object valueString) {
        this.keyString = (TSourceToken) keyString;
        this.valueString = (TSourceToken) valueString;
        setStartToken(this.keyString);
        // A pair with no value token ends at its key, so the span is still complete for a bare
        // key.
        setEndToken(this.valueString != null ? this.valueString : this.keyString);
    }

    public TSourceToken getKeyString() {
        return keyString;
    }

    public TSourceToken getValueString() {
        return valueString;
    }
}
