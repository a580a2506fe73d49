/*
 * Parse node keeping only the declared condition's name; init casts its argument, so a
 * non-TObjectName throws ClassCastException.
 */
package evriro.gsqlparser.nodes;

/**
 * DB2 DECLARE name CONDITION [FOR SQLSTATE 'value'].
 */
public class TDeclareSqlNode extends TParseTreeNode {
    private TObjectName conditionName;

    public void init(Object conditionName) {
        this.conditionName = (TObjectName) conditionName;
    }

    public TObjectName getConditionName() {
        return conditionName;
    }
}
