/*
 * Holds an ALTER FUNCTION statement's function name and argument type list. Both are copied from
 * the TAlterFunctionSqlNode root after the base parse, and visitors see the statement as a single
 * node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterFunctionStmt extends TCustomSqlStatement {

    private TObjectName functionName;
    private TParameterDeclarationList argTypeList;


    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }

    public TAlterFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterfunction;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node the method returns -1 and leaves both fields untouched; otherwise it
        // returns 0.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        // This cast assumes the root is a TAlterFunctionSqlNode and throws ClassCastException for
        // any other node type.
        TAlterFunctionSqlNode node = (TAlterFunctionSqlNode)rootNode;
        functionName = node.getFunctionName( );
        argTypeList = node.getArgTypeList( );

        return 0;
    }


    /**
     * Calls preVisit and postVisit on this statement only, without descending into the function
     * name or argument list.
     */
    public void accept( TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }

    public void acceptChildern(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit( this );
    }
}
