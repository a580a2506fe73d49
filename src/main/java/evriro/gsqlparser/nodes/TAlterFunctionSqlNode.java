/*
 * Holds the function name of an ALTER FUNCTION and its optional argument type list, both set
 * together by init.
 */
package evriro.gsqlparser.nodes;

public class TAlterFunctionSqlNode extends TParseTreeNode {
    private TObjectName functionName;
    private TParameterDeclarationList argTypeList;

    /** argTypeList may be null. */
    public void init(Object functionName, Object argTypeList) {
        this.functionName = (TObjectName) functionName;
        // Argument types are kept as parameter declarations; a null list stays null, and callers
        // must check for it.
        this.argTypeList = (TParameterDeclarationList) argTypeList;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }
}
