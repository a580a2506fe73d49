/*
 * Builds a Teradata macro as a stored routine from its TTeradataCreateMacroSqlNode root. It reads
 * the name, records the parameter declarations, and pushes one symbol-table item per parameter
 * onto the top statement. The body statements are then parsed and collected as the body, and
 * exactly as many items are popped afterwards.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.teradata.TTeradataCreateMacroSqlNode;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

/** Teradata CREATE|REPLACE MACRO name [(parameters)] AS (statements); parameters are on the symbol table while the body is parsed. */
public class TTeradataCreateMacro extends TStoredProcedureSqlStatement {
    private TObjectName macroName;

    public TTeradataCreateMacro(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacreatemacro;
    }

    public TObjectName getMacroName() {
        return macroName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (!(rootNode instanceof TTeradataCreateMacroSqlNode)) return -1;
        TTeradataCreateMacroSqlNode node = (TTeradataCreateMacroSqlNode) rootNode;
        super.doParseStatement(psql);
        macroName = node.getMacroName();
        setParameterDeclarations(node.getParameters());
        // n is zero when there are no parameters, so both the push loop and the pop loop then do
        // nothing.
        int n = node.getParameters() == null ? 0 : node.getParameters().size();
        for (int i = 0; i < n; i++) {
            // Each parameter becomes one item with this macro as owner; the pops below must match
            // these pushes in count.
            getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, node.getParameters().getParameterDeclarationItem(i)));
        }
        if (node.getStmts() != null) {
            node.getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < node.getStmts().size(); i++) {
                getBodyStatements().add(node.getStmts().getStatementSqlNode(i).getStmt());
            }
        }
        // Exactly n items are popped, the same count pushed above, so the top statement's table
        // ends as it began; a macro without body statements still reaches this.
        for (int i = 0; i < n; i++) getTopStatement().getSymbolTable().pop();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
