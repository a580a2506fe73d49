/*
 * Parse tree node for a RESULT_CACHE clause that keeps only the optional RELIES_ON list; a null
 * list means no RELIES_ON part was written.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * RESULT_CACHE [RELIES_ON (data_source, ...)].
 */
public class TResultCacheClause extends TParseTreeNode {
    private TObjectNameList reliesOnList;

    /** reliesOnList may be null. */
    @Override
    public void init(Object reliesOnList) {
        this.reliesOnList = (TObjectNameList) reliesOnList;
    }

    public TObjectNameList getReliesOnList() {
        return reliesOnList;
    }
}
