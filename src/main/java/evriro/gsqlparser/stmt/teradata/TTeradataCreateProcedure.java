/*
 * Builds the statement form of a Teradata CREATE PROCEDURE from its parse node. doParseStatement
 * takes the procedure name and parameter list from the node and pushes every parameter onto the
 * top statement's symbol table. It then parses the body statements, collects them into the body
 * list, and pops the same number of entries. acceptChildren visits the parameters and then the
 * body, while accept visits only this node.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

public class TTeradataCreateProcedure extends TStoredProcedureSqlStatement {

    public TTeradataCreateProcedure(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacreateprocedure;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    private TObjectName procedureName = null;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 with no state changed when there is no node or the node is not a procedure
        // node, so the name and body stay empty.
        if (rootNode == null) return -1;
        if (!(rootNode instanceof TCreateProcedureSqlNode)) return -1;

        TCreateProcedureSqlNode createProcedureNode = (TCreateProcedureSqlNode) rootNode;
        super.doParseStatement(psql);
        procedureName = createProcedureNode.getProcedureName();

        setParameterDeclarations(createProcedureNode.getParameters());
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                // Parameters are pushed before the body is parsed so references inside the body
                // can find them, and this count must match the pops below.
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }

        if (createProcedureNode.getStmts() != null) {
            createProcedureNode.getStmts().doParse(this, evriro.gsqlparser.ESqlClause.unknown);
            for (int i = 0; i < createProcedureNode.getStmts().size(); i++) {
                getBodyStatements().add(createProcedureNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }
        if (getParameterDeclarations() != null) {
            // Pops exactly as many entries as were pushed, which restores the top statement's
            // symbol table for whatever is parsed next.
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getParameterDeclarations() != null) {
            getParameterDeclarations().acceptChildren(v);
        }
        if (getBodyStatements().size() > 0) {
            getBodyStatements().acceptChildren(v);
        }
        v.postVisit(this);
    }


    public void setProcedureName(TObjectName procedureName) {
        this.procedureName = procedureName;
    }
}
