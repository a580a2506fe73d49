/*
 * Holds the exclude type of a window frame exclusion clause, set by init from an untyped parse
 * value or by the setter.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EWindowExcludeType;

public class TFrameExclusionClause extends TParseTreeNode{
   private EWindowExcludeType excludeType;

    public void setExcludeType(EWindowExcludeType excludeType) {
        this.excludeType = excludeType;
    }

    public EWindowExcludeType getExcludeType() {
        return excludeType;
    }

    public void init(Object type)
    {
        excludeType = (EWindowExcludeType) type;
    }
}
