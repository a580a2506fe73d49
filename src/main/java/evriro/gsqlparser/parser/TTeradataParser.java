package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.stmt.TEndTran;

/**
 * The Teradata grammar: its own statements, over the shared rules.
 */
public class TTeradataParser extends TBlockParser {

    public TTeradataParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("END TRANSACTION", TEndTran::new);
        statement("ET", TEndTran::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            default:
                return super.statementRule(stmt);
        }
    }
}
