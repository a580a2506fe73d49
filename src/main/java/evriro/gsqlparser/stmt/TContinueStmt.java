/*
 * Reads the label and the optional WHEN condition of a CONTINUE out of the parse node. Only the
 * condition is resolved, so that its references are linked in the context of this statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TContinueSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * CONTINUE [label] [WHEN condition].
 */
public class TContinueStmt extends TCustomSqlStatement {
    private TObjectName labelName;
    private TExpression condition;

    public TContinueStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_continuestmt;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public TExpression getCondition() {
        return condition;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node nothing is parsed, -1 signals failure, and both fields stay null.
        if (rootNode == null) return -1;
        TContinueSqlNode node = (TContinueSqlNode) rootNode;
        super.doParseStatement(psql);
        labelName = node.getLableName();
        condition = node.getCondition();
        // The condition is parsed after super has set up this statement, so the statement's state
        // is ready when the condition is resolved; the label is only stored.
        if (condition != null) condition.doParse(this, ESqlClause.unknown);
        return 0;
    }
}
