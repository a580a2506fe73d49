/*
 * Parse node holding a procedure's name, parameter list and statement body, all fixed in one init
 * call and read through getters.
 */
package evriro.gsqlparser.nodes;

public class TCreateProcedureSqlNode extends TParseTreeNode {
    private TObjectName procedureName;
    private TParameterDeclarationList parameters;
    private TStatementListSqlNode stmts;

    /** parameters and stmts may be null. */
    public void init(Object procedureName, Object parameters, Object stmts) {
        // Each cast lets null through for the optional parts and throws ClassCastException for a
        // node of another type.
        this.procedureName = (TObjectName) procedureName;
        this.parameters = (TParameterDeclarationList) parameters;
        this.stmts = (TStatementListSqlNode) stmts;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
