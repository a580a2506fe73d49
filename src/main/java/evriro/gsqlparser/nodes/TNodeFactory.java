/*
 * Builds TObjectName nodes from tokens outside the grammar's own rules.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * Builds nodes outside the grammar.
 */
public class TNodeFactory {

    /** A name of the given parts, [database.][schema.]object; null parts are left out. */
    public TObjectName createObjectName(TSourceToken database, TSourceToken schema, TSourceToken object) {
        // The three-part init skips nulls, so passing (null, null, t) gives a one-part name whose
        // start and end token are both t.
        TObjectName name = new TObjectName();
        name.init(database, schema, object);
        return name;
    }
}
