package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * A variable declaration of a block or routine: name [CONSTANT] type [:= | DEFAULT value].
 */
public class TVarDeclStmt extends TCustomSqlStatement {
    private TDeclareVariable declareVariable;

    public TVarDeclStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_vardeclstmt;
    }

    public TDeclareVariable getDeclareVariable() {
        return declareVariable;
    }

    public TObjectName getVariableName() {
        return declareVariable.getVariableName();
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        declareVariable = (TDeclareVariable) rootNode;
        super.doParseStatement(psql);
        declareVariable.doParse(this, ESqlClause.unknown);
        return 0;
    }
}
