/*
 * Parses a labeled procedural block from a TBlockSqlNode. It opens a stack frame for the block's
 * scope, links that scope to an enclosing routine scope, and then parses declarations, body
 * statements and the exception clause in that order. Parsed declarations and body statements are
 * collected into the inherited lists. Once all three parts are parsed, the declaration symbols are
 * popped and the frame is removed, so the pushes and pops stay paired. Visitors walk the
 * declarations and the body but not the exception clause.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCommonBlock extends TCommonStoredProcedureSqlStatement {

    private TObjectName endlabelName;

    public TCommonBlock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block_with_label;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    private TObjectName labelName = null;
    public TObjectName getLabelName() {
        return labelName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        // The cast happens before the base parse, so the root must already be a TBlockSqlNode.
        TBlockSqlNode blockSqlNode = ((TBlockSqlNode) rootNode);

        super.doParseStatement(psql);

        TStackFrame stackFrame = new TStackFrame(this.stmtScope);
        // peek expects the frame stack to hold at least one frame. The block's scope is linked
        // only when that top frame belongs to a routine; otherwise its enclosing scope is left as
        // it was.
        TStackFrame upFrame = this.getFrameStack().peek();
        if (upFrame.getScope().isRoutine()) {
            stmtScope.setEnclosingScope(upFrame.getScope());
        }

        // The frame is pushed before any child is parsed, so nested statements see it. It must be
        // popped exactly once, after the exception clause.
        stackFrame.pushStack(this.getFrameStack());


        this.labelName = blockSqlNode.getLabelName();
        this.endlabelName = blockSqlNode.getEndlabelName();

        if (blockSqlNode.getDeclareStmts() != null) {
            // One item per declaration is pushed onto the top statement's symbol table as it is
            // parsed, so declared names are visible to the declarations after it, the body and the
            // exception clause.
            parseDeclarations(blockSqlNode.getDeclareStmts());
            for (int i = 0; i < blockSqlNode.getDeclareStmts().size(); i++) {
                this.getDeclareStatements().add(blockSqlNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
            }
        }


        if (blockSqlNode.getStmts() != null) {
            blockSqlNode.getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < blockSqlNode.getStmts().size(); i++) {
                this.getBodyStatements().add(blockSqlNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        if (blockSqlNode.getExceptionClause() != null) {
            // The exception clause is parsed after the body, while the declared symbols are still
            // on the symbol table.
            blockSqlNode.getExceptionClause().doParse(this, ESqlClause.unknown);
            this.setExceptionClause(blockSqlNode.getExceptionClause());
        }


        // Symbols are popped only after the body and the exception clause are parsed, so both can
        // resolve declared names. One pop per declaration matches the pushes and leaves outer
        // entries untouched.
        if (blockSqlNode.getDeclareStmts() != null) {
            for (int i = 0; i < blockSqlNode.getDeclareStmts().size(); i++) {
                this.getTopStatement().getSymbolTable().pop();
            }
        }

        stackFrame.popStack(this.getFrameStack());

        return 0;
    }


    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Empty lists are skipped, and the exception clause is not traversed.
        if (this.getDeclareStatements().size() > 0) {
            this.getDeclareStatements().acceptChildren(v);
        }
        if (this.getBodyStatements().size() > 0) {
            this.getBodyStatements().acceptChildren(v);
        }
        v.postVisit(this);
    }

}
