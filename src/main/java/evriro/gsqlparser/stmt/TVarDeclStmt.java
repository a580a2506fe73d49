/*
 * Turns a parsed declaration into a statement that exposes every variable it declares.
 * doParseStatement accepts a root holding either one TDeclareVariable or a list of them, gathers
 * both shapes into variables and keeps the first as declareVariable. It then runs the base parse
 * and parses each declaration with this statement as owner. A statement with no parent finally
 * registers its names in the scope of the frame stack's first element.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TScope;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;

/**
 * A variable declaration of a block or routine: name [CONSTANT] type [:= | DEFAULT value].
 */
public class TVarDeclStmt extends TCustomSqlStatement {
    /**
     * First element of variables; it stays null until doParseStatement runs, so getVariableName
     * needs a successful parse first.
     */
    private TDeclareVariable declareVariable;
    private TPTNodeList<TDeclareVariable> variables = new TPTNodeList<TDeclareVariable>();

    public TVarDeclStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_vardeclstmt;
    }

    public TDeclareVariable getDeclareVariable() {
        return declareVariable;
    }

    /** Every variable declared: DECLARE a, b type and DECLARE @a INT, @b INT declare more than one. */
    public TPTNodeList<TDeclareVariable> getVariables() {
        return variables;
    }

    public TObjectName getVariableName() {
        return declareVariable.getVariableName();
    }

    @SuppressWarnings("unchecked")
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        // A lone declaration is appended to the initially empty list, while a list root replaces
        // that list, so both shapes end up in variables.
        if (rootNode instanceof TDeclareVariable) variables.addElement(rootNode);
        else variables = (TPTNodeList<TDeclareVariable>) rootNode;
        declareVariable = variables.getElement(0);
        super.doParseStatement(psql);
        variables.doParse(this, ESqlClause.unknown);
        // Only a statement without a parent registers its names here; a declaration nested in a
        // block or routine skips this step.
        if (getParentStmt() == null) declareInScript();
        return 0;
    }

    /** A DECLARE of the script itself (BigQuery) makes its variables known to the statements after it. */
    private void declareInScript() {
        TScope script = getFrameStack().firstElement().getScope();
        for (int i = 0; i < variables.size(); i++) {
            script.addSymbol(new TSymbolVariable(variables.getElement(i).getVariableName(), variables.getElement(i), null));
        }
    }
}
