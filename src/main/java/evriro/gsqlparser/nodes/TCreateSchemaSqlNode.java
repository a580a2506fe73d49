/*
 * Parse tree node holding a schema name, an owner name and a statement list. Init sets only the
 * statement list, and setSchemaNameClause sets both names.
 */
package evriro.gsqlparser.nodes;

public class TCreateSchemaSqlNode extends TParseTreeNode{
    private TObjectName schemaName = null;
    private TObjectName ownerName;
    private TStatementListSqlNode statementListSqlNode;

    public TStatementListSqlNode getStatementListSqlNode() {
        return statementListSqlNode;
    }

    public void setSchemaNameClause(TDummy dummy)
    {
        // node1 is cast to the schema name and node2 to the owner name, so a non-TObjectName in
        // either slot throws ClassCastException.
        schemaName = (TObjectName)dummy.node1;
        ownerName = (TObjectName)dummy.node2;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TCreateSchemaSqlNode()
    {
    }

    @Override
    public void init(Object statementList)
    {
        statementListSqlNode = (TStatementListSqlNode)statementList;
    }

    public TObjectName getSchemaName()
    {
        return schemaName;
    }
}
