package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;

/**
 * A variable declaration of a block or routine: name [CONSTANT] type [:= | DEFAULT value].
 */
public class TVarDeclStmt extends TCustomSqlStatement {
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
        if (rootNode instanceof TDeclareVariable) variables.addElement(rootNode);
        else variables = (TPTNodeList<TDeclareVariable>) rootNode;
        declareVariable = variables.getElement(0);
        super.doParseStatement(psql);
        variables.doParse(this, ESqlClause.unknown);
        return 0;
    }
}
