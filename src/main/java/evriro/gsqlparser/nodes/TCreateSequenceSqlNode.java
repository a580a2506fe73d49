/*
 * Parse node for a sequence definition, keeping its name and optional data type, both set by init.
 */
package evriro.gsqlparser.nodes;

public class TCreateSequenceSqlNode extends TParseTreeNode {
    private TObjectName sequenceName;
    private TTypeName data_type;

    /** data_type (AS type) may be null. */
    public void init(Object sequenceName, Object data_type) {
        this.sequenceName = (TObjectName) sequenceName;
        // A null argument leaves getData_type returning null.
        this.data_type = (TTypeName) data_type;
    }

    public TObjectName getSequenceName() {
        return sequenceName;
    }

    public TTypeName getData_type() {
        return data_type;
    }
}
