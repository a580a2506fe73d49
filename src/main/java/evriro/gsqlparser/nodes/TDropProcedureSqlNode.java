package evriro.gsqlparser.nodes;

/**
 * parsetree node for drop procedure statement.
 * SQL syntax is:
 * <p/>
 * <p/>
 * DROP { PROC | PROCEDURE }  procedure_name1 [,...n]
 */
public class TDropProcedureSqlNode extends TParseTreeNode {

    private TObjectName procedureName;

    public TObjectName getProcedureName() {
        return procedureName;
    }

    private TObjectNameList procedureNameList = null;

    public TObjectNameList getProcedureNameList() {
        return procedureNameList;
    }

    /**
     * Stores either the list or the single name by runtime type. Null or any other type leaves
     * both as they were, null by default.
     */
    public void init(Object value) {
        if (value instanceof TObjectNameList) {
            procedureNameList = (TObjectNameList) value;
        } else if (value instanceof TObjectName) {
            procedureName = (TObjectName) value;
        }
    }

}
