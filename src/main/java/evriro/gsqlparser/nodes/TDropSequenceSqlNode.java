package evriro.gsqlparser.nodes;

/**
 * <p/>
 * The parsetree node of 'drop sequence' statement.
 * <p/>
 * DROP SEQUENCE [schema.]sequence_name
 * <p/>
 * DROP SEQUENCE [schema.]sequence_name [, [schema.]sequence_name , ] ...
 */
public class TDropSequenceSqlNode extends TParseTreeNode {
    private TObjectName sequenceName;
    private TObjectNameList sequenceNameList;

    public TObjectNameList getSequenceNameList() {
        return sequenceNameList;
    }

    /**
     * The 'sequence name' object in the statement 'drop sequence'.
     */
    public TObjectName getSequenceName() {
        return sequenceName;
    }

    /**
     * Only one of the two fields is set per call, chosen by runtime type. Null or another type
     * leaves both unchanged, so callers must check both getters.
     */
    public void init(Object value) {
        if (value instanceof TObjectName) {
            sequenceName = (TObjectName) value;
        } else if (value instanceof TObjectNameList) {
            sequenceNameList = (TObjectNameList) value;
        }
    }

}
