/*
 * Captures a drop-schema statement as one schema name or a list, plus the drop-behavior token kept
 * as raw source text, unlike the drop-table node, which turns that token into flags.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TDropSchemaSqlNode extends TParseTreeNode {
    private TSourceToken dropBehavior;
    private TObjectName schemaName;

    public void setDropBehavior(TSourceToken dropBehavior) {
        this.dropBehavior = dropBehavior;
    }

    public TSourceToken getDropBehavior() {
        return dropBehavior;
    }

    /**
     * Gets the 'schema name' object in the statement 'drop schema'
     */
    public TObjectName getSchemaName() {
        return schemaName;
    }

    private TObjectNameList schemaNameList = null;

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    /**
     * Only the field matching the value's type changes, and a value of any other type is ignored.
     */
    public void init(Object value) {
        if (value instanceof TObjectNameList) {
            schemaNameList = (TObjectNameList) value;
        } else if (value instanceof TObjectName) {
            schemaName = (TObjectName) value;
        }
    }

}
