package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The Bigquery grammar: its own statements, over the shared rules.
 */
public class TBigqueryParser extends TBlockParser {

    public TBigqueryParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            default:
                return super.statementRule(stmt);
        }
    }
}
